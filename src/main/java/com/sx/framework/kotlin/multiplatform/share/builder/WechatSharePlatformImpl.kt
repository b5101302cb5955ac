/*
 * Shares the held ShareData to one of three WeChat targets. Each public entry point fixes a
 * SharePlatform value and calls share. share gets the application context and passes the whole
 * ShareData, unchanged, to WechatShareHandler with that target. No content type is filtered here;
 * that is left to the handler.
 */
package com.sx.framework.kotlin.multiplatform.share.builder

import com.sx.framework.kotlin.multiplatform.share.ShareContextProvider
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.platform.WechatShareHandler
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError

/**
 * 微信分享平台实现类
 * 内部使用，不对外暴露
 * 实际分享操作委托给 WechatShareHandler
 */
internal class WechatSharePlatformImpl(
    private val shareData: ShareData
) : WechatSharePlatform {
    
    override fun shareToTimeline(callback: ShareCallback?) {
        share(SharePlatform.WECHAT_TIMELINE, callback)
    }
    
    override fun shareToFriend(callback: ShareCallback?) {
        share(SharePlatform.WECHAT_SESSION, callback)
    }
    
    override fun shareToFavorite(callback: ShareCallback?) {
        share(SharePlatform.WECHAT_FAVORITE, callback)
    }
    
    /**
     * This is public and not an override, so callers may also call it directly with any
     * SharePlatform as the target.
     */
    fun share(platform: SharePlatform, callback: ShareCallback?) {
        val context = ShareContextProvider.getApplication()?.applicationContext
        
        // The failure carries the requested target. For example, shareToFavorite with no context
        // reports WECHAT_FAVORITE.
        if (context == null) {
            callback?.onFailure(
                platform,
                ShareError.PARAMETER_ERROR,
                "无法获取当前 APP Context"
            )
            return
        }
        
        WechatShareHandler.share(
            context = context,
            shareData = shareData,
            target = platform,
            callback = callback
        )
    }
}
