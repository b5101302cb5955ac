// Stands in for BDConvert's configuration (SDK not served): keeps what the app sets.
package com.bytedance.ads.convert.config

import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback

class BDConvertConfig {
    var logEnabled: Boolean = false
        private set
    var lifecycleCallback: BDConvertLifecycleCallback? = null
        private set

    /** Log switch. */
    fun i(enabled: Boolean) {
        logEnabled = enabled
    }

    /** Lifecycle callback. */
    fun o(callback: BDConvertLifecycleCallback) {
        lifecycleCallback = callback
    }
}
