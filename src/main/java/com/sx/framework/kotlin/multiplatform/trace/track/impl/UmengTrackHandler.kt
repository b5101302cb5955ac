/*
 * Sends analytics events to Umeng through MobclickAgent after cleaning them. trackEvent drops
 * blank names and rewrites the name with normalizeEventName. It then turns every property into a
 * string with normalizeProperties, substitutes defaultProperties when nothing is left, and only
 * then makes the Umeng call. normalizeProperties runs keys through the same name rules, so keys
 * and event names share one character set and length limit. Exceptions while preparing or sending
 * are caught and logged, never thrown to the caller.
 */
package com.sx.framework.kotlin.multiplatform.trace.track.impl

import android.content.Context
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.track.TrackHandler
import com.umeng.analytics.MobclickAgent

/**
 * 友盟埋点上报处理器
 * 
 * 负责处理友盟平台的埋点数据上报
 * 
 * 功能特性：
 * - 事件名称验证和规范化
 * - 属性验证和规范化
 * - 空值事件过滤
 * - 默认属性补充
 * 
 * @param context Android 上下文
 */
class UmengTrackHandler(
    private val context: Context
) : TrackHandler {
    
    companion object {
        private const val TAG = "UmengTrackHandler"
    }
    
    override fun getPlatformName(): String = "Umeng"
    
    override fun trackEvent(eventName: String, properties: Map<String, Any?>) {
        Log.d(TAG, "准备上报友盟埋点 - eventName: $eventName, properties: $properties")
        
        // Everything, the Umeng call included, runs inside this try, so a failure loses the event
        // and is only logged with the original name.
        try {
            // 检查事件名称是否为空
            if (eventName.isBlank()) {
                Log.v(TAG, "事件名称为空，跳过上报")
                return
            }
            
            // 规范化事件名称（简化版）
            val normalizedEventName = normalizeEventName(eventName)
            if (normalizedEventName != eventName) {
                Log.v(TAG, "事件名称不符合友盟规范，已自动转换: '$eventName' -> '$normalizedEventName'")
            }
            
            // 规范化属性（简化版）
            var normalizedProperties = normalizeProperties(properties)
            
            // 如果属性为空，添加默认属性
            if (normalizedProperties.isEmpty()) {
                // An empty map here also follows when every property failed conversion, not only
                // when the caller passed none; the two generated entries then stand in.
                normalizedProperties = defaultProperties()
                Log.d(TAG, "事件无属性，已添加默认属性: $normalizedProperties")
            }
            
            // The cast changes only the static type: both possible sources build maps whose values
            // are non-null strings.
            MobclickAgent.onEventObject(context, normalizedEventName, normalizedProperties as Map<String, Any>)
            
            Log.d(TAG, "友盟埋点上报成功 - eventName: $normalizedEventName, propertiesCount: ${normalizedProperties.size}")
            
        } catch (e: Exception) {
            Log.e(TAG, "友盟埋点上报失败 - eventName: $eventName, error: ${e.message}", e, true)
        }
    }
    
    /**
     * 返回默认属性
     */
    fun defaultProperties(): HashMap<String, String> {
        // A new map is built per call, so the timestamp records when this event was prepared.
        return hashMapOf<String, String>().apply {
            put("_timestamp", System.currentTimeMillis().toString()) // 时间戳
            put("_auto_added", "true") // 标记自动添加
        }
    }

    /**
     * 规范化友盟事件名称（简化版）
     * 
     * 简化处理：
     * - 转换为小写
     * - 非字母数字下划线字符替换为下划线
     * - 以数字开头时前面加下划线
     * - 限制长度为128
     * - 去掉连续的下划线和首尾下划线
     * 
     * @param eventName 原始事件名称
     * @return 规范化后的事件名称
     */
    fun normalizeEventName(eventName: String): String {
        // Blank input comes back as it is rather than becoming the fallback name; trackEvent
        // filters blank names first, but a blank property key reaches here and is stored
        // unchanged.
        if (eventName.isBlank()) return eventName
        
        // 1. 转换为小写
        val normalized = eventName.lowercase()
        
        // 2. 替换非字母数字下划线字符为下划线
        var cleaned = normalized.replace(Regex("[^a-z0-9_]"), "_")
        
        // 3. 以数字开头时前面加下划线
        if (cleaned.isNotEmpty() && cleaned[0].isDigit()) {
            cleaned = "_$cleaned"
        }
        
        // 4. 限制长度为128
        if (cleaned.length > 128) {
            // Cutting happens before collapsing and trimming, so the final name may be shorter
            // than 128 characters.
            cleaned = cleaned.substring(0, 128)
            Log.v(TAG, "事件名称超过128字符，已截断: $eventName")
        }
        
        // 5. 去掉连续的下划线
        cleaned = cleaned.replace(Regex("_{2,}"), "_")
        
        // 6. 去掉首尾下划线
        cleaned = cleaned.trim('_')
        // The trim removed the underscore added for a leading digit, so it is put back: '3D Touch'
        // becomes '3d_touch', then '_3d_touch', trimmed to '3d_touch', and finally '_3d_touch'.
        if (cleaned.isNotEmpty() && cleaned[0].isDigit()) {
            cleaned = "_$cleaned"
        }
        
        // 如果处理后为空，返回默认名称
        if (cleaned.isEmpty()) {
            Log.v(TAG, "事件名称转换后为空，使用默认名称: $eventName")
            // Reached when only disallowed characters were given, e.g. '!!!' becomes '___',
            // collapses to '_', and trims to ''.
            return "invalid_event_name"
        }
        
        return cleaned
    }
    
    /**
     * 规范化属性Map（简化版）
     * 
     * 简化处理：
     * - 规范化key名称
     * - 转换value为String类型
     * - 限制value长度为255
     * 
     * @param properties 原始属性Map
     * @return 规范化后的属性Map
     */
    fun normalizeProperties(properties: Map<String, Any?>): HashMap<String, String> {
        val result = hashMapOf<String, String>()
        
        // Keys that normalize alike, such as 'User Id' and 'user_id', end in one entry, and the
        // one iterated later wins.
        properties.forEach { (key, value) ->
            try {
                // 规范化key（使用简化版规范化）
                val normalizedKey = normalizeEventName(key)
                if (normalizedKey != key) {
                    Log.v(TAG, "属性key不符合友盟规范，已自动转换: '$key' -> '$normalizedKey'")
                }
                
                // 转换value为String类型
                val stringValue = when (value) {
                    is String -> value
                    is Number -> value.toString()
                    is Boolean -> if (value) "true" else "false"
                    // Null is stored as the text null, not dropped.
                    null -> "null"
                    else -> value.toString()
                }
                
                // 限制value长度为255
                val limitedValue = if (stringValue.length > 255) {
                    Log.v(TAG, "属性value超过255字符，已截断: key=$normalizedKey, originalLength=${stringValue.length}")
                    stringValue.substring(0, 255)
                } else {
                    stringValue
                }
                
                result[normalizedKey] = limitedValue
                
                if (value !is String) {
                    Log.d(TAG, "属性值类型转换: key=$normalizedKey, 原始类型=${value?.javaClass?.simpleName}, 转换后='$limitedValue'")
                }
                
            } catch (e: Exception) {
                // A failing entry is logged and left out while the loop goes on with the rest.
                Log.v(TAG, "属性转换失败 - key: $key, value: $value (类型: ${value?.javaClass?.simpleName}), error: ${e.message}")
            }
        }
        
        // Keys merged by normalization also shrink the result, so this message can appear even
        // when nothing threw.
        if (result.size != properties.size) {
            Log.v(TAG, "部分属性转换失败 - 原始属性数: ${properties.size}, 有效属性数: ${result.size}")
        }
        
        return result
    }
}
