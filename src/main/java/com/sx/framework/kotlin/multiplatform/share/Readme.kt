/*
 * Shows, as standalone functions, how calling code drives the sharing library through the
 * ShareManager.shared singleton. configureShare builds a ShareConfig and passes it to initialize;
 * the other functions check platforms, list them for a content object, or share. Each share takes
 * a content object (web, text, image or mini program). The outcome comes back either through a
 * three-method ShareCallback or, in the suspend variants, as a ShareResult with Success, Failure
 * and Cancel cases. Every function only prints outcomes and returns nothing.
 */
package com.sx.framework.kotlin.multiplatform.share

import com.sx.framework.kotlin.multiplatform.share.config.ShareConfig
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.content.ImageShareContent
import com.sx.framework.kotlin.multiplatform.share.content.MiniProgramShareContent
import com.sx.framework.kotlin.multiplatform.share.content.TextShareContent
import com.sx.framework.kotlin.multiplatform.share.content.WebShareContent
import com.sx.framework.kotlin.multiplatform.share.manager.ShareManager
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback

/**
 * =====================================
 * KMM-Share 使用示例
 *
 * 本文件提供 KMM-Share 分享库的使用示例
 * 展示如何在项目中集成和使用分享功能
 * =====================================
 */
object Readme {
    
    /**
     * 示例1: 配置分享平台
     */
    fun configureShare() {
        // config refers to the ShareConfig object itself, and that object is what is later passed
        // to initialize.
        val config = ShareConfig
        // The chain sets credentials per platform: an app ID and secret for WeChat, an app ID and
        // key for QQ, an app key and redirect URL for Weibo, and an app key plus a second string
        // for Umeng.
        config.createBuilder()
            .setWechatConfig(
                "your_wechat_app_id",
                "your_wechat_app_secret"
            )
            .setQqConfig(
                "your_qq_app_id",
                "your_qq_app_key"
            )
            .setWeiboConfig(
                "your_weibo_app_key",
                "your_weibo_redirect_url"
            )
            .setUmengConfig(
                "your_umeng_app_key",
                "default"
            )
            .setDebugMode(true)
            .build()

        // 使用配置初始化ShareManager
        ShareManager.shared.initialize(config)
    }
    
    /**
     * 示例2: 校验平台是否已安装
     */
    fun checkPlatformsInstalled() {
        // Only WECHAT_SESSION, QQ and SINA_WEIBO are in this local list, so no other platform is
        // queried here.
        val platformsToCheck = listOf(
            SharePlatform.WECHAT_SESSION,
            SharePlatform.QQ,
            SharePlatform.SINA_WEIBO
        )
        
        // isPlatformReady is called once per platform, and its boolean is printed next to the
        // platform's string form.
        platformsToCheck.forEach { platform ->
            val isInstalled = ShareManager.shared.isPlatformReady(platform)
            println("$platform 是否已安装: $isInstalled")
        }
    }
    
    /**
     * 示例3: 获取可用平台
     */
    fun getAvailablePlatforms() {
        // getAvailablePlatforms takes a content object, so a minimal web content with only a
        // title, a description and a URL is built to ask with.
        val content = WebShareContent(
            title = "测试",
            description = "测试",
            webUrl = "https://example.com"
        )

        val availablePlatforms = ShareManager.shared.getAvailablePlatforms(content)
        println("可用平台: $availablePlatforms")
    }
    
    /**
     * 示例4: 分享网页到微信
     */
    fun shareWebToWechat() {
        // Unlike the content in getAvailablePlatforms, this one also carries a thumbnail image
        // URL.
        val content = WebShareContent(
            title = "分享标题",
            description = "分享描述",
            thumbImageUrl = "https://example.com/thumb.jpg",
            webUrl = "https://example.com"
        )

        // share takes a platform, a content object and a ShareCallback; the outcome arrives
        // through onSuccess, onFailure or onCancel rather than as a return value, and each method
        // is given the platform.
        ShareManager.shared.share(
            SharePlatform.WECHAT_SESSION,
            content,
            object : ShareCallback {
                override fun onSuccess(platform: SharePlatform, message: String?) {
                    println("分享成功: $platform")
                }

                // onFailure also receives a message and an optional Throwable cause; this sample
                // prints only the platform and the ShareError.
                override fun onFailure(platform: SharePlatform, error: com.sx.framework.kotlin.multiplatform.share.result.ShareError, message: String?, cause: Throwable?) {
                    println("分享失败: $platform, 错误: $error")
                }

                override fun onCancel(platform: SharePlatform, message: String?) {
                    println("用户取消分享: $platform")
                }
            }
        )
    }
    
    /**
     * 示例5: 分享文本到微博
     */
    fun shareTextToWeibo() {
        // Text content sets description and text as separate fields, here to different strings.
        val content = TextShareContent(
            description = "这是一段文本内容",
            text = "分享的文本内容"
        )

        // Same callback shape as the web example, aimed at SINA_WEIBO.
        ShareManager.shared.share(
            SharePlatform.SINA_WEIBO,
            content,
            object : ShareCallback {
                override fun onSuccess(platform: SharePlatform, message: String?) {
                    println("文本分享成功: $platform")
                }

                override fun onFailure(platform: SharePlatform, error: com.sx.framework.kotlin.multiplatform.share.result.ShareError, message: String?, cause: Throwable?) {
                    println("文本分享失败: $platform, 错误: $error")
                }

                override fun onCancel(platform: SharePlatform, message: String?) {
                    println("用户取消文本分享: $platform")
                }
            }
        )
    }
    
    /**
     * 示例6: 分享图片到QQ（挂起函数）
     * 注意：此方法需要在协程中调用，例如在viewModelScope.launch中
     */
    suspend fun shareImageToQq() {
        // imagePath is given a remote https URL here rather than a local file path.
        val content = ImageShareContent(
            title = "图片分享",
            description = "这是一张图片",
            imagePath = "https://example.com/image.jpg"
        )

        // shareAsync suspends and hands back the outcome as a ShareResult, so no callback object
        // is needed; because it is a suspend call, the enclosing function can only run inside a
        // coroutine.
        val result = ShareManager.shared.shareAsync(
            SharePlatform.QQ,
            content
        )

        // The three ShareResult branches mirror the three callback methods, and each one exposes
        // sharePlatform.
        when (result) {
            is com.sx.framework.kotlin.multiplatform.share.result.ShareResult.Success -> {
                println("分享成功: ${result.sharePlatform}")
            }
            is com.sx.framework.kotlin.multiplatform.share.result.ShareResult.Failure -> {
                // On this path the error is read from the result's error field, not from a
                // callback argument.
                println("分享失败: ${result.sharePlatform}, 错误: ${result.error}")
            }
            is com.sx.framework.kotlin.multiplatform.share.result.ShareResult.Cancel -> {
                println("用户取消分享: ${result.sharePlatform}")
            }
        }
    }
    
    /**
     * 示例7: 分享小程序到微信
     */
    fun shareMiniProgramToWechat() {
        // Mini program content keeps the web fields (thumbnail and webUrl) alongside userName,
        // path and a MiniProgramType of RELEASE.
        val content = MiniProgramShareContent(
            title = "小程序分享",
            description = "这是一个小程序",
            thumbImageUrl = "https://example.com/miniprogram_thumb.jpg",
            webUrl = "https://example.com",
            userName = "gh_xxxxxxxxxx", // 小程序原始ID
            path = "pages/index/index", // 小程序页面路径
            miniProgramType = com.sx.framework.kotlin.multiplatform.share.content.MiniProgramType.RELEASE
        )

        // Shared to WECHAT_SESSION with the same callback shape as the other share examples.
        ShareManager.shared.share(
            SharePlatform.WECHAT_SESSION,
            content,
            object : ShareCallback {
                override fun onSuccess(platform: SharePlatform, message: String?) {
                    println("小程序分享成功: $platform")
                }

                override fun onFailure(platform: SharePlatform, error: com.sx.framework.kotlin.multiplatform.share.result.ShareError, message: String?, cause: Throwable?) {
                    println("小程序分享失败: $platform, 错误: $error")
                }

                override fun onCancel(platform: SharePlatform, message: String?) {
                    println("用户取消小程序分享: $platform")
                }
            }
        )
    }
    
    /**
     * 示例8: 显示分享面板
     */
    fun showSharePanel() {
        val content = WebShareContent(
            title = "分享标题",
            description = "分享描述",
            thumbImageUrl = "https://example.com/thumb.jpg",
            webUrl = "https://example.com"
        )

        // Four platforms are offered to the panel: WeChat session, WeChat timeline, QQ and Weibo.
        val platforms = listOf(
            SharePlatform.WECHAT_SESSION,
            SharePlatform.WECHAT_TIMELINE,
            SharePlatform.QQ,
            SharePlatform.SINA_WEIBO
        )

        // One callback object serves every platform in the list, so its methods tell outcomes
        // apart only by their platform argument.
        ShareManager.shared.showSharePanel(
            content = content,
            platforms = platforms,
            callback = object : ShareCallback {
                override fun onSuccess(platform: SharePlatform, message: String?) {
                    println("面板分享成功: $platform")
                }

                override fun onFailure(platform: SharePlatform, error: com.sx.framework.kotlin.multiplatform.share.result.ShareError, message: String?, cause: Throwable?) {
                    println("面板分享失败: $platform, 错误: $error")
                }

                override fun onCancel(platform: SharePlatform, message: String?) {
                    println("用户取消面板分享: $platform")
                }
            }
        )
    }
    
    /**
     * 示例9: 显示分享面板（挂起函数）
     * 注意：此方法需要在协程中调用，例如在viewModelScope.launch中
     */
    suspend fun shareWebToPanel() {
        // Same web content as in showSharePanel, but passed to the suspend panel call.
        val content = WebShareContent(
            title = "分享标题",
            description = "分享描述",
            thumbImageUrl = "https://example.com/thumb.jpg",
            webUrl = "https://example.com"
        )

        // No platform list is passed, so the panel uses whatever default showSharePanelAsync
        // applies.
        val result = ShareManager.shared.showSharePanelAsync(content)

        // The result is matched the same way as in shareImageToQq.
        when (result) {
            is com.sx.framework.kotlin.multiplatform.share.result.ShareResult.Success -> {
                println("面板分享成功: ${result.sharePlatform}")
            }
            is com.sx.framework.kotlin.multiplatform.share.result.ShareResult.Failure -> {
                println("面板分享失败: ${result.sharePlatform}, 错误: ${result.error}")
            }
            is com.sx.framework.kotlin.multiplatform.share.result.ShareResult.Cancel -> {
                println("用户取消面板分享: ${result.sharePlatform}")
            }
        }
    }
}
