/*
 * SharePanel performs no sharing. isAvailable always reports false, and release does nothing.
 * shareLegacy only logs a warning and reports failure to the callback synchronously, before it
 * returns.
 */
package com.sx.framework.kotlin.multiplatform.share.ui

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.content.ShareContent
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError
import com.sx.framework.kotlin.multiplatform.share.util.ShareLogger

/**
 * Android 原生分享面板
 * @deprecated 友盟SDK已移除，请使用新的分享实现
 */
class SharePanel {

    companion object {
        private const val TAG = "SharePanel"
    }

    /**
     * 检查面板是否可用
     */
    fun isAvailable(): Boolean = false

    /**
     * 显示分享面板
     * @deprecated 此方法已废弃
     */
    fun shareLegacy(
        content: ShareContent,
        platforms: List<SharePlatform>,
        config: SharePanelConfig,
        callback: ShareCallback?
    ) {
        // The warning reaches Logcat only while ShareConfig.isDebugMode is true, because
        // ShareLogger checks that flag for every message.
        ShareLogger.warn(TAG, "友盟SDK已移除，SharePanel不再可用，请使用新的建造者API")
        // Failure is always reported as PLATFORM_NOT_SUPPORTED on SYSTEM, whatever platforms were
        // passed. When the callback is null, the caller gets no signal other than the debug-only
        // log line.
        callback?.onFailure(
            SharePlatform.SYSTEM,
            ShareError.PLATFORM_NOT_SUPPORTED,
            "SharePanel已废弃，请使用 ShareManager.builder() API"
        )
    }

    /**
     * 销毁面板
     */
    fun release() {
        // 无需处理
    }
}
