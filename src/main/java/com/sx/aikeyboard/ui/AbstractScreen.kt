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
}
