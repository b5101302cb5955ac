// Stands in for BDConvert's lifecycle callback (SDK not served), with the members the app overrides.
package com.bytedance.ads.convert.callback

interface BDConvertLifecycleCallback {
    /** Other error. */
    fun a(code: Int, throwable: Throwable?)

    /** Init failure. */
    fun b(reason: Int, throwable: Throwable?)

    /** Init success. */
    fun c()

    /** Event send failure. */
    fun d(eventName: String, reason: Int, requestId: String, throwable: Throwable?)

    /** Event send success. */
    fun e(eventName: String, requestId: String)
}
