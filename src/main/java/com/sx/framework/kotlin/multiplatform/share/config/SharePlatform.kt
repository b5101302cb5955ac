/*
 * Lists the share targets, each carrying a Chinese display label in displayName.
 */
package com.sx.framework.kotlin.multiplatform.share.config

/**
 * 分享平台
 */
enum class SharePlatform(val displayName: String) {
    WECHAT_SESSION("微信好友"),
    WECHAT_TIMELINE("微信朋友圈"),
    WECHAT_FAVORITE("微信收藏"),
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA_WEIBO("新浪微博"),
    DINGTALK("钉钉"),
    ALIPAY("支付宝"),
    SYSTEM("系统分享"),
    SMS("短信"),
    EMAIL("邮件"),
    COPY_LINK("复制链接")
}
