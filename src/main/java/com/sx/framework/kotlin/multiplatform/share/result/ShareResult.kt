package com.sx.framework.kotlin.multiplatform.share.result

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform

/**
 * 分享结果
 *
 * 表示分享操作的结果，使用密封类确保结果类型安全。
 *
 * ## 结果类型
 *
 * - [Success]：分享成功
 * - [Failure]：分享失败
 * - [Cancel]：用户取消分享
 *
 * @see ShareError 分享错误类型
 * @see ShareCallback 分享回调接口
 */
sealed class ShareResult {

    /**
     * 分享成功
     *
     * @property sharePlatform 目标分享平台
     * @property message 成功消息（可选）
     */
    data class Success(
        val sharePlatform: SharePlatform,
        val message: String? = null
    ) : ShareResult()

    /**
     * 分享失败
     *
     * @property sharePlatform 目标分享平台
     * @property error 错误类型
     * @property message 错误详细信息（可选）
     * @property throwable 异常原因（可选）
     */
    data class Failure(
        val sharePlatform: SharePlatform,
        val error: ShareError,
        val message: String? = null,
        val throwable: Throwable? = null
    ) : ShareResult()

    /**
     * 用户取消分享
     *
     * @property sharePlatform 目标分享平台
     * @property message 取消消息（可选）
     */
    data class Cancel(
        val sharePlatform: SharePlatform,
        val message: String? = "用户取消分享"
    ) : ShareResult()

    /**
     * 判断是否成功
     *
     * @return 如果结果是 [Success] 返回 true，否则返回 false
     */
    fun isSuccess(): Boolean = this is Success

    /**
     * 判断是否失败
     *
     * @return 如果结果是 [Failure] 返回 true，否则返回 false
     */
    fun isFailure(): Boolean = this is Failure

    /**
     * 判断是否取消
     *
     * @return 如果结果是 [Cancel] 返回 true，否则返回 false
     */
    fun isCancel(): Boolean = this is Cancel

    /**
     * 获取错误消息
     *
     * - [Success]：返回 null
     * - [Failure]：返回错误消息或错误类型的默认消息
     * - [Cancel]：返回取消消息
     *
     * @return 错误消息或 null
     */
    fun getErrorMessage(): String? = when (this) {
        is Success -> null
        is Failure -> message ?: error.getMessage()
        is Cancel -> message
    }

    /**
     * 获取成功消息
     *
     * - [Success]：返回成功消息
     * - [Failure] 和 [Cancel]：返回 null
     *
     * @return 成功消息或 null
     */
    fun getSuccessMessage(): String? = when (this) {
        is Success -> message
        else -> null
    }

    /**
     * 获取分享平台
     *
     * @return 目标分享平台
     */
    fun getPlatform(): SharePlatform = when (this) {
        is Success -> sharePlatform
        is Failure -> sharePlatform
        is Cancel -> sharePlatform
    }
}
