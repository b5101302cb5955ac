/*
 * Forwards toast requests from shared code to the framework's showToast helper; the short and long
 * variants both call that helper.
 */
package com.sx.aikeyboard.multiplatform.delegates

import com.sx.android.framework.base.ktx.showDebugToast
import com.sx.android.framework.base.ktx.showToast
import com.sx.multiplatform.base.multiplatform.delegates.IToastDelegate

/**
 * Toast 代理实现 (Android)
 */
class ToastDelegateImpl : IToastDelegate {

    override fun showShortToast(text: String) {
        showToast(text)
    }

    override fun showLongToast(text: String) {
        showToast(text)
    }
}
