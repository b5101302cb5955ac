package com.sx.aikeyboard.ui.register

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.sx.aikeyboard.multiplatform.trackEnterSelectAgePage
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RegisterAgeScreen() : AbstractScreen(), KoinComponent {

    @Composable
    override fun Content() {
        val useCase by inject<RegisterUseCase>()
        RegisterAgeScreenContent(useCase)

        // The Unit key runs this once each time Content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            trackEnterSelectAgePage()
        }
    }

}
