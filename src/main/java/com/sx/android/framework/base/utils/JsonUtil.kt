package com.sx.android.framework.base.utils

import kotlinx.serialization.json.Json

/**
 * JSON 工具类
 */
object JsonUtil {

    /**
     * Json 单例实例
     */
    val json: Json = Json {
        // 忽略 JSON 中存在但类中不存在的字段
        ignoreUnknownKeys = true
        // 编码时不写入默认值
        encodeDefaults = false
        // 格式化输出（美化 JSON）
        prettyPrint = true
        // 强制类型转换，处理类型不匹配的情况
        coerceInputValues = true
        // 不序列化 null 值字段
        explicitNulls = false
        // 宽容模式，允许非标准 JSON（如单引号、未引用的字符串等）
        isLenient = true
        // 配置类型强制，处理类型不匹配的情况
        coerceInputValues = true
    }
}
