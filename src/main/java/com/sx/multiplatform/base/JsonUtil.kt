package com.sx.multiplatform.base

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Json工具类
 *
 * Json构造器, 如果需要在Java环境使用属性选项
 *
 * @return Json ignoreUnknownKeys = true
 *              encodeDefaults = false
 *              prettyPrint = true
 *              coerceInputValues = true
 *              explicitNulls = false
 *              isLenient = true
 *              coerceInputValues = true
 */
object JsonUtil {
    /**
     * Json实例
     */
    val json = Json {
        configureJson(this)
    }

    /**
     * 配置json
     */
    private fun configureJson(builder: JsonBuilder) {
        builder.apply {
            // Extra JSON keys are skipped rather than throwing.
            ignoreUnknownKeys = true
            encodeDefaults = false
            prettyPrint = true
            // Missing or null input for a non-nullable field with a default, and unknown enum
            // values, fall back to the default instead of failing.
            coerceInputValues = true
            // Null properties are left out when encoding, and missing nullable fields decode as
            // null.
            explicitNulls = false
            isLenient = true
            coerceInputValues = true
        }
    }
}
