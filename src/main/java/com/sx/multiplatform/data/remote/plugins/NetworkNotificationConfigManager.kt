package com.sx.multiplatform.data.remote.plugins

/**
 * Filters of the network notification plugin: a null filter lets everything through.
 */
class NetworkNotificationConfig {
    var urlFilter: ((String) -> Boolean)? = null
    var statusCodeFilter: ((Int) -> Boolean)? = null
    var includeHeaders: Boolean = false
}

object NetworkNotificationConfigManager {
    private val config = NetworkNotificationConfig()

    fun getConfig(): NetworkNotificationConfig = config
}
