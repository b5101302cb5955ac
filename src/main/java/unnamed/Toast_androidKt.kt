/*
 * Short and long toast helpers that pass the text to the Android platform delegate's
 * toastDelegate.
 */
package unnamed

import com.sx.multiplatform.base.multiplatform.delegates.AndroidPlatformDelegate

fun showShortToast(text: String) {
    AndroidPlatformDelegate.toastDelegate.showShortToast(text)
}

fun showLongToast(text: String) {
    AndroidPlatformDelegate.toastDelegate.showLongToast(text)
}
