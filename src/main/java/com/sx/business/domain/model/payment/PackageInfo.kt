package com.sx.business.domain.model.payment

/**
 * 套餐信息
 * @param productId: String? 套餐id
 * @param name: String? 名称
 * @param originalPrice: Long? 原价
 * @param currentPrice: Long? 现价
 * @param discountText: String? 折扣文案
 * @param shareRedPacket: ShareRedPacket? 分享红包配置
 */
class PackageInfo(
    val productId: String?,
    val name: String?,
    val originalPrice: Long?,
    val currentPrice: Long?,
    val discountText: String?,
    val shareRedPacket: ShareRedPacket?
) {
    /**
     * Null counts as zero. Amounts are in cents, e.g. 1250 gives "12.5" and 1200 gives "12".
     */
    fun toRmb(number: Long?): String {
        // 以分为单位的金额换算为元
        val value = number?.let { it / 100.0 } ?: 0.0
        return if (value % 1 == 0.0) {
            // 如果是整数，显示为整数（去掉小数点）
            String.format("%.0f", value)
        } else {
            // 如果有小数部分，显示两位小数，但去掉末尾的0
            val formatted = String.format("%.2f", value)
            // Only reached with a nonzero fraction, so a digit always stays after the point.
            formatted.trimEnd('0').trimEnd('.')
        }
    }

    fun hasShareRedPacket(): Boolean{
        return shareRedPacket != null
    }
}
