/*
 * Serializable membership package whose helper methods classify it from its duration, name and
 * discount text.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

/**
 * 会员套餐模型
 */
@Serializable
data class MembershipPackage(
    val productId: String,
    val name: String,
    val duration: Int, // 天数
    val originalPrice: Int, // 原价
    val currentPrice: Int, // 现价
    val discountText: String? = null, // 折扣文案（如"新用户优惠"）
    val shareRedPacket: ShareRedPacket? = null,
) {
    /**
     * 是否是新用户优惠
     */
    fun isNewUserOffer(): Boolean {
        // A null discountText yields false rather than null.
        return discountText?.contains("新用户优惠") == true
    }
    
    /**
     * 是否是年度套餐
     */
    fun isYearlyPackage(): Boolean {
        // Any single match is enough: exactly 365 days, or 年 in the name or the discount text.
        return duration == 365 || name.contains("年") || discountText?.contains("年") == true
    }
}
