/*
 * Provides Android entry points for sharing. A new builder or handler is built on each call, and a
 * handler is set up from the application that ShareContextProvider holds. The share panel opens
 * through a new SharePanel with the default config. Call initializeShareHandler before using a
 * handler, because setup is skipped when no application is available.
 */
package com.sx.framework.kotlin.multiplatform.share.manager

import com.sx.framework.kotlin.multiplatform.share.ShareContextProvider
import com.sx.framework.kotlin.multiplatform.share.builder.ShareBuilder
import com.sx.framework.kotlin.multiplatform.share.builder.ShareBuilderImpl
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.content.ShareContent
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.ui.SharePanel
import com.sx.framework.kotlin.multiplatform.share.ui.SharePanelConfig
import com.sx.framework.kotlin.multiplatform.share.util.ShareLogger

fun createShareBuilder(): ShareBuilder = ShareBuilderImpl()

fun createShareHandler(): ShareHandler = ShareHandler()

fun initializeShareHandler(handler: ShareHandler) {
    ShareLogger.debug("ShareManager", "initializeShareHandler() called with handler=$handler")
    // 从 ShareContextProvider 获取全局 Application context
    val context = ShareContextProvider.getApplication()
    // With no application registered, the handler stays uninitialized and only an error is logged;
    // nothing is thrown, so the caller gets no signal.
    if (context != null) {
        handler.initialize(context)
    } else {
        ShareLogger.error("ShareManager", "initializeShareHandler: context is null, cannot initialize ShareHandler")
    }
}

fun showSharePanel(
    content: ShareContent,
    platforms: List<SharePlatform>,
    callback: ShareCallback?
) {
    SharePanel().shareLegacy(
        content = content,
        platforms = platforms,
        config = SharePanelConfig(),
        callback = callback
    )
}
