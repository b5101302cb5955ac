/*
 * Formats money amounts as short strings. Each numeric overload converts its input to yuan as a
 * Double, dividing by 100 for FEN, and passes it to formatAmount, which drops a zero fraction.
 */
package com.sx.android.framework.base.ktx

/**
 * 价格相关扩展方法
 * 统一的价格格式化逻辑，支持元和分两种输入单位
 */

/**
 * 格式化金额数值（移除小数点后的零）
 *
 * @param value 金额数值（元）
 * @return 格式化后的字符串，小数点后若全为零则不显示小数点
 */
internal fun formatAmount(value: Double): String {
    // 检查是否是整数
    return if (value % 1.0 == 0.0) {
        // 如果是整数，不显示小数部分
        value.toLong().toString()
    } else {
        // 如果有小数部分，显示最多2位小数
        String.format("%.2f", value).trimEnd('0').trimEnd('.')
    }
}

/**
 * 格式化价格（支持元和分两种输入）
 *
 * @param unit 输入单位，默认为分
 * @return 格式化后的金额字符串
 */
fun Double.formatPrice(unit: PriceUnit = PriceUnit.FEN): String {
    // For example, 1250 fen becomes 12.5, which formats as "12.50" and is trimmed to "12.5". 1200
    // fen becomes 12.0 and prints "12".
    val value = if (unit == PriceUnit.FEN) this / 100.0 else this
    return formatAmount(value)
}

/**
 * 格式化价格（Float）
 */
fun Float.formatPrice(unit: PriceUnit = PriceUnit.FEN): String {
    val value = if (unit == PriceUnit.FEN) this / 100.0 else this.toDouble()
    return formatAmount(value)
}

/**
 * 格式化价格（Int）
 */
fun Int.formatPrice(unit: PriceUnit = PriceUnit.FEN): String {
    // Dividing by 100.0 keeps the fraction, so 1999 gives 19.99 rather than 19.
    val value = if (unit == PriceUnit.FEN) this / 100.0 else this.toDouble()
    return formatAmount(value)
}

/**
 * 格式化价格（Long）
 */
fun Long.formatPrice(unit: PriceUnit = PriceUnit.FEN): String {
    val value = if (unit == PriceUnit.FEN) this / 100.0 else this.toDouble()
    return formatAmount(value)
}

/**
 * 格式化价格（String）
 * 先转换为Double再格式化
 */
fun String.parseAndFormatPrice(unit: PriceUnit = PriceUnit.FEN): String {
    // Text that is not a number returns an empty string instead of throwing.
    return try {
        val value = this.toDouble()
        value.formatPrice(unit)
    } catch (e: Exception) {
        ""
    }
}
