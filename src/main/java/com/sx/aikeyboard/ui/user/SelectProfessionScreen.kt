/*
 * Shows the profession-selection UI for the given profession string, pulling AppUseCase from Koin
 * and passing both to SelectProfessionContent.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.Composable
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.multiplatform.domain.usecase.AppUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SelectProfessionScreen(
    val profession: String
) : AbstractScreen(), KoinComponent {

    @Composable
    override fun Content() {
        // Koin resolves this lazily on first read, which happens on the next line.
        val appUseCase: AppUseCase by inject()

        SelectProfessionContent(appUseCase, profession)
    }

}
