/*
 * Turns payment data into analytics field values: cents become yuan, error text is masked and
 * shortened, and method names, share-platform labels and a package parameter map are produced. The
 * functions keep no state and do not depend on each other.
 */
package com.sx.aikeyboard.ui.payment.membership

import com.sx.business.domain.model.payment.MembershipPackage
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * 支付打点辅助工具类
 *
 * 职责：
 * - 打点数据转换和格式化
 * - 根据 PaymentMethod 生成打点字段值
 */
object PaymentTrackingHelper {

    /**
     * 转换为元单位
     * @param cents 支付金额，单位为分
     * @return 元单位金额
     */
    fun toYuan(cents: Int): Double = cents / 100.0

    /**
     * 清理错误消息中的敏感信息
     */
    fun sanitizeMessage(message: String?): String {
        // Null or blank input yields the placeholder instead of an empty field.
        if (message.isNullOrBlank()) return "未知错误"

        // Matching ignores case and replaces the value after token, password or key plus = or : up
        // to the next whitespace or &. The output always uses =, so "Token:abc&x=1" becomes
        // "token=***&x=1".
        var sanitized = message
            .replace(Regex("token[=:][^\\s&]+", RegexOption.IGNORE_CASE), "token=***")
            .replace(Regex("password[=:][^\\s&]+", RegexOption.IGNORE_CASE), "password=***")
            .replace(Regex("key[=:][^\\s&]+", RegexOption.IGNORE_CASE), "key=***")

        // 限制消息长度
        if (sanitized.length > 100) {
            // Truncation runs after masking, so the result is at most 103 characters: the first
            // 100 plus the ellipsis.
            sanitized = sanitized.substring(0, 100) + "..."
        }

        return sanitized
    }

    /**
     * 将 PaymentMethod 转换为小写字符串（用于打点）
     */
    fun toLowerMethodValue(paymentMethod: PaymentMethod): String = paymentMethod.value.lowercase()

    /**
     * 将分享平台转换为打点字段值
     */
    fun getPlatformName(platform: SharePlatform): String {
        // The four listed platforms get fixed lowercase labels; any other platform falls back to
        // its enum constant name, unchanged.
        return when (platform) {
            SharePlatform.WECHAT_SESSION -> "wechat_session"
            SharePlatform.WECHAT_TIMELINE -> "wechat_timeline"
            SharePlatform.QQ -> "qq"
            SharePlatform.QZONE -> "qzone"
            else -> platform.name
        }
    }

    /**
     * 构建套餐相关的打点参数
     * @param membershipPackage 套餐信息
     * @return 打点参数映射
     */
    fun buildAnalyticsParams(membershipPackage: MembershipPackage): Map<String, Any?> {
        // amount is the current price passed through toYuan, so 1990 cents is reported as 19.9.
        return mapOf(
            "product_id" to membershipPackage.productId,
            "package_name" to membershipPackage.name,
            "amount" to toYuan(membershipPackage.currentPrice)
        )
    }
}
