package com.sx.aikeyboard.utils

import android.content.Context
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.concurrent.atomic.AtomicReference

/**
 * Heights are kept in process-wide AtomicReferences, so every caller shares one cached value.
 */
private val statusBarHeightState: AtomicReference<Dp> by lazy { createStatusBarHeightState() }

private val navigationBarHeightState: AtomicReference<Dp> by lazy { createNavigationBarHeightState() }

fun createStatusBarHeightState(): AtomicReference<Dp> {
    // 0 dp marks a height that has not been measured yet.
    return AtomicReference(0.dp)
}

// The height is measured once from the window insets and cached while it is non-zero
@Composable
fun getStatusBarHeight(): Dp {
    // A real height of 0 dp, for example with no status bar, looks the same as unset, so the
    // insets are read again on every call.
    if (statusBarHeightState.get() == 0.dp) {
        // The top padding of the status-bar insets is taken as its height.
        statusBarHeightState.set(WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
    }
    // The value is read back from the shared reference, so a height cached by any caller is
    // returned.
    return statusBarHeightState.get()
}

fun initStatusBarHeight() {
}

/**
 * The status bar height in pixels, from the system's status_bar_height dimension (0 when it has none), for
 * View-based pages.
 */
fun getStatusBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}

fun createNavigationBarHeightState(): AtomicReference<Dp> {
    return AtomicReference(0.dp)
}

@Composable
fun getNavigationBarHeight(): Dp {
    // As with the status bar, 0 dp means unmeasured and triggers a fresh read of the insets.
    if (navigationBarHeightState.get() == 0.dp) {
        // The bottom padding of the navigation-bar insets is taken as its height.
        navigationBarHeightState.set(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
    }
    return navigationBarHeightState.get()
}

fun initNavigationBarHeight() {
}
