package com.sx.business.domain.model.payment

/**
 * 充值弹窗数据
 * @param price 价格（分）
 * @param usageCount 使用次数
 * @param productId 商品ID
 * @param remainingTime 剩余时间
 */
data class RechargePopup(
    val price: Long?,
    val usageCount: String?,
    val productId: String?,
    val remainingTime: Long = 0L
) {
    fun toRmb(): String {
        // A null price displays as "0".
        val amount = price?.let { it / 100.0 } ?: 0.0
        return if (amount % 1 == 0.0) {
            String.format("%.0f", amount)
        } else {
            // Trailing zeros are stripped from two decimals: 1250 gives "12.5", 1999 gives
            // "19.99".
            String.format("%.2f", amount).trimEnd('0').trimEnd('.')
        }
    }
}
