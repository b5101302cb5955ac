/*
 * Kinds of share failure. Each carries a fixed Chinese description, and getMessage is the way to
 * read it because the message property is private.
 */
package com.sx.framework.kotlin.multiplatform.share.result

/**
 * 分享错误类型
 */
enum class ShareError(private val message: String) {
    CONFIG_ERROR("平台配置错误"),
    CONTENT_INVALID("分享内容无效"),
    FILE_NOT_FOUND("文件不存在"),
    PARAMETER_ERROR("参数错误"),
    PLATFORM_NOT_INSTALLED("平台应用未安装"),
    PLATFORM_NOT_SUPPORTED("平台不支持"),
    PLATFORM_VERSION_TOO_LOW("平台应用版本过低"),
    SHARE_FAILED("分享失败");

    fun getMessage(): String = message
}
