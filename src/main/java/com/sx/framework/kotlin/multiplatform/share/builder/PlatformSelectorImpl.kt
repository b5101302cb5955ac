/*
 * Hands its single ShareData to a new QQ, WeChat or system platform object on each call, so one
 * content can reach several targets.
 */
package com.sx.framework.kotlin.multiplatform.share.builder

/**
 * 平台选择器实现
 */
internal class PlatformSelectorImpl(private val shareData: ShareData) : PlatformSelector {

    override fun qq(): QQSharePlatform = QQSharePlatformImpl(shareData)

    override fun wechat(): WechatSharePlatform = WechatSharePlatformImpl(shareData)

    override fun system(): SystemSharePlatform = SystemSharePlatformImpl(shareData)
}
