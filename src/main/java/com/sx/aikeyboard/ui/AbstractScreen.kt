package com.sx.aikeyboard.ui

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import org.koin.core.component.KoinComponent

/**
 * Base of the app's Compose screens: a Voyager screen that can inject from Koin.
 */
abstract class AbstractScreen : Screen, KoinComponent {

    @Composable
    abstract override fun Content()

    /**
     * The frame WelcomeScreen.java draws its content in (it calls ComposeDefaultImpls.Scaffold
     * with the six leading slots left at their defaults). Only the content slot is known from
     * that caller, so the frame draws just the content.
     */
    object ComposeDefaultImpls {
        @JvmStatic
        @Composable
        fun Scaffold(
            slot1: Any? = null, slot2: Any? = null, slot3: Any? = null,
            slot4: Any? = null, slot5: Any? = null, slot6: Any? = null,
            content: @Composable () -> Unit,
            screen: AbstractScreen,
        ) {
            content()
        }
    }
}
