package com.sx.aikeyboard.ui.register

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.sx.aikeyboard.multiplatform.trackEnterSelectGenderPage
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RegisterGenderScreen : AbstractScreen(), KoinComponent {
    @Composable
    override fun Content() {
        val registerUseCase: RegisterUseCase by inject()

        RegisterGenderScreenContent(registerUseCase)
        // LaunchedEffect(Unit) fires once when Content enters composition, not on each
        // recomposition, so the page-enter event is not repeated.
        LaunchedEffect(Unit) {
            trackEnterSelectGenderPage()
        }
    }
}
