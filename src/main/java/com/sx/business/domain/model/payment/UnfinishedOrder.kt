/*
 * Holds a payment attempt that did not complete; both time checks compare the system clock with
 * createTime, in milliseconds, against one 20-minute window, and the save decision comes from
 * orderType.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

/**
 * 未完成订单数据模型
 */
@Serializable
data class UnfinishedOrder(
    val productId: String,
    val paymentMethod: String,
    val createTime: Long,
    val failureReason: String,
    val userId: String? = null, // 用户ID
    val orderType: OrderType = OrderType.NORMAL // 订单类型
) {
    /**
     * 获取剩余时间（毫秒）
     */
    fun getRemainingTime(): Long {
        val elapsed = System.currentTimeMillis() - createTime
        val timeout = 20 * 60 * 1000L // 20分钟
        // At 25 minutes, 1,200,000 − 1,500,000 is clamped to 0.
        return maxOf(0, timeout - elapsed)
    }

    /**
     * 检查订单是否在有效期内
     */
    fun isWithinValidityPeriod(): Boolean {
        // Exactly 20 minutes still counts as valid.
        return System.currentTimeMillis() - createTime <= 20 * 60 * 1000L
    }

    /**
     * 检查订单是否需要保存记录
     */
    fun shouldSave(): Boolean = orderType.shouldSave
}
