// Stands in for ByteDance's BDConvert (Ocean Engine ad attribution) SDK, which is not served. Only
// the members StartupTaskManager calls, under the names it calls them by; it reports nothing.
package com.bytedance.ads.convert

import android.app.Application
import com.bytedance.ads.convert.config.BDConvertConfig

object BDConvert {
    var config: BDConvertConfig? = null
        private set

    /** Initialises the SDK with [config]; there is no attribution backend to reach. */
    fun d(application: Application, config: BDConvertConfig) {
        this.config = config
    }

    /** Sends the launch event; there is nothing to send it to. */
    fun h(application: Application) {
    }
}
