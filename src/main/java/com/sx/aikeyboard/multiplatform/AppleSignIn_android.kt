package com.sx.aikeyboard.multiplatform

import androidx.compose.runtime.Composable

/**
 * Sign in with Apple has no button of its own on Android: the content is empty, and the Button that
 * LoginForApple draws over it takes the taps.
 */
@Composable
fun AppleSignInButtonContent(onClick: () -> Unit) {
}
