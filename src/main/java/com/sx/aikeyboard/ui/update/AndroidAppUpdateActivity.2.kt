package com.sx.aikeyboard.ui.update

import androidx.compose.runtime.Composable

/**
 * Each run of this lambda builds a fresh AppUpdateScreen.
 */
internal fun getAppUpdateScreenLambda() : @Composable () -> Unit = { AppUpdateScreen().Content() }
