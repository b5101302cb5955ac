/*
 * Screen for the tutorial guide: it gets the ProfileViewModel from Koin and draws
 * GuideScreenContent with it.
 */
package com.sx.aikeyboard.ui.guide

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.sx.aikeyboard.multiplatform.trackEnterTutorialPage
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GuideScreen : AbstractScreen(), KoinComponent {

    @Composable
    override fun Content() {
        val viewModel by inject<ProfileViewModel>()
        GuideScreenContent(viewModel = viewModel)

        // The Unit key makes the tracking call run once when the screen enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            trackEnterTutorialPage()
        }
    }




}
