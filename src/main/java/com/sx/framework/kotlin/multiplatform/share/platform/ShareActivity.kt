/*
 * Holds pending share callbacks in a process-wide singleton and resolves them when a platform
 * reports a result. Callers register a callback under a request code, or under a WeChat
 * transaction string, before the share starts. The matching on*Result method maps the result code
 * to onSuccess, onCancel or onFailure, then drops the entry. A WeChat transaction result flushes
 * every pending callback in both maps.
 */
package com.sx.framework.kotlin.multiplatform.share.platform

import android.app.Activity
import android.content.Intent
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError

/**
 * 分享结果回调
 *
 * 用于接收各平台的分享回调
 */
class ShareActivity {

    /**
     * Reusing a request code replaces the earlier callback, which then never gets a result. A
     * stored null counts as absent during lookup.
     */
    private val callbacks = mutableMapOf<Int, ShareCallback?>()
    private val transactionCallbacks = mutableMapOf<String, ShareCallback?>()

    companion object {
        // Double-checked locking: @Volatile lets threads that skip the lock see the instance
        // published inside synchronized.
        @Volatile
        private var INSTANCE: ShareActivity? = null

        fun getInstance(): ShareActivity {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ShareActivity().also { INSTANCE = it }
            }
        }
    }

    /**
     * 注册回调
     */
    fun registerCallback(requestCode: Int, callback: ShareCallback?) {
        callbacks[requestCode] = callback
    }

    /**
     * 注册事务回调
     */
    fun registerTransactionCallback(transaction: String, callback: ShareCallback?) {
        transactionCallbacks[transaction] = callback
    }

    /**
     * 取消注册回调
     */
    fun unregisterCallback(requestCode: Int) {
        // Only the request-code map is touched; transaction entries are cleared only by
        // onWeChatTransactionResult.
        callbacks.remove(requestCode)
    }

    /**
     * 处理QQ分享结果
     */
    @Suppress("UNUSED_PARAMETER")
    fun onQQResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A missing or null callback means the result is ignored and nothing is removed. Example:
        // RESULT_OK for a registered code gives onSuccess(QQ) and drops the entry.
        val callback = callbacks[requestCode]
        if (callback != null) {
            when (resultCode) {
                Activity.RESULT_OK -> callback.onSuccess(SharePlatform.QQ, "QQ分享成功")
                Activity.RESULT_CANCELED -> callback.onCancel(SharePlatform.QQ, "用户取消QQ分享")
                else -> callback.onFailure(SharePlatform.QQ, ShareError.SHARE_FAILED, "QQ分享失败")
            }
            callbacks.remove(requestCode)
        }
    }

    /**
     * 处理微信分享结果
     */
    @Suppress("UNUSED_PARAMETER")
    fun onWeChatResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = callbacks[requestCode]
        if (callback != null) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // This path always reports WECHAT_SESSION as the platform.
                    callback.onSuccess(SharePlatform.WECHAT_SESSION, "微信分享成功")
                }
                Activity.RESULT_CANCELED -> {
                    callback.onCancel(SharePlatform.WECHAT_SESSION, "用户取消微信分享")
                }
                else -> {
                    callback.onFailure(SharePlatform.WECHAT_SESSION, ShareError.SHARE_FAILED, "微信分享失败")
                }
            }
            callbacks.remove(requestCode)
        }
    }

    /**
     * 处理微信事务回调
     *
     * 将结果分发给所有已注册的回调并清空。
     */
    fun onWeChatTransactionResult(errCode: Int, errStr: String?) {
        // Each map is copied and cleared before its callbacks run, so a callback that registers
        // during dispatch keeps its new entry, and a repeated result finds nothing left to notify.
        val pendingTransactionCallbacks = transactionCallbacks.toList()
        transactionCallbacks.clear()

        pendingTransactionCallbacks.forEach { (_, callback) ->
            if (callback == null) return@forEach
            // 0 maps to success and -2 to cancel; any other code is a failure that carries errStr,
            // or a default text when it is null. Example: -1 with a null errStr gives onFailure
            // with the default message.
            when (errCode) {
                0 -> {
                    callback.onSuccess(SharePlatform.WECHAT_SESSION, "微信分享成功")
                }
                -2 -> {
                    callback.onCancel(SharePlatform.WECHAT_SESSION, "用户取消微信分享")
                }
                else -> {
                    callback.onFailure(
                        SharePlatform.WECHAT_SESSION,
                        ShareError.SHARE_FAILED,
                        errStr ?: "微信分享失败"
                    )
                }
            }
        }

        // Request-code callbacks are flushed as well, so a QQ, Weibo or system share still waiting
        // is also resolved and is reported as WECHAT_SESSION.
        val entries = callbacks.toList()
        callbacks.clear()
        entries.forEach { (_, callback) ->
            if (callback == null) return@forEach
            when (errCode) {
                0 -> callback.onSuccess(SharePlatform.WECHAT_SESSION, "微信分享成功")
                -2 -> callback.onCancel(SharePlatform.WECHAT_SESSION, "用户取消微信分享")
                else -> callback.onFailure(
                    SharePlatform.WECHAT_SESSION,
                    ShareError.SHARE_FAILED,
                    errStr ?: "微信分享失败"
                )
            }
        }
    }

    /**
     * 处理微博分享结果
     */
    @Suppress("UNUSED_PARAMETER")
    fun onWeiboResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = callbacks[requestCode]
        if (callback != null) {
            when (resultCode) {
                Activity.RESULT_OK -> callback.onSuccess(SharePlatform.SINA_WEIBO, "微博分享成功")
                Activity.RESULT_CANCELED -> callback.onCancel(SharePlatform.SINA_WEIBO, "用户取消微博分享")
                else -> callback.onFailure(SharePlatform.SINA_WEIBO, ShareError.SHARE_FAILED, "微博分享失败")
            }
            callbacks.remove(requestCode)
        }
    }

    /**
     * 处理系统分享结果
     */
    @Suppress("UNUSED_PARAMETER")
    fun onSystemResult(requestCode: Int, resultCode: Int, data: Any?) {
        // Only resultCode decides the outcome here, and the platform is always SYSTEM.
        val callback = callbacks[requestCode]
        if (callback != null) {

            when (resultCode) {
                Activity.RESULT_OK -> {
                    callback.onSuccess(SharePlatform.SYSTEM, "分享成功")
                }

                Activity.RESULT_CANCELED -> {
                    callback.onCancel(SharePlatform.SYSTEM, "用户取消分享")
                }

                else -> {
                    callback.onFailure(SharePlatform.SYSTEM, ShareError.SHARE_FAILED, "分享失败")
                }
            }
            callbacks.remove(requestCode)
        }
    }
}
