package unnamed

import com.sx.multiplatform.base.multiplatform.delegates.AndroidPlatformDelegate

/**
 * Both toast helpers forward the text to the Android platform toast delegate.
 */
actual fun showShortToast(text: String) {
    AndroidPlatformDelegate.toastDelegate.showShort(text)
}

actual fun showLongToast(text: String) {
    AndroidPlatformDelegate.toastDelegate.showLong(text)
}
