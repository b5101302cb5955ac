/*
 * Keeps one lazily built Gson, configured to write null fields and to leave HTML characters
 * unescaped, and uses it to turn objects into JSON and back. Every Gson failure is rethrown as
 * SerializationException with its cause attached.
 */
package com.sx.android.framework.core.storage.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * JSON序列化工具类
 * 用于存储对象的序列化和反序列化
 */
object JsonSerializer {
    /**
     * Gson实例
     */
    val gson: Gson by lazy {
        createGson()
    }
    
    /**
     * JSON序列化异常类
     */
    class SerializationException(message: String, cause: Throwable? = null) : Exception(message, cause)
    
    /**
     * 创建Gson配置
     */
    private fun createGson(): Gson {
        return GsonBuilder()
                .serializeNulls()
                .disableHtmlEscaping()
                .create()
    }
    
    /**
     * 序列化对象为JSON字符串
     */
    fun serialize(obj: Any?): String {
        return try {
            // serialize(null) returns the text null rather than throwing.
            gson.toJson(obj)
        } catch (e: Exception) {
            throw SerializationException("Failed to serialize object: ${e.message}", e)
        }
    }
    
    /**
     * 反序列化JSON字符串为指定类型对象
     */
    inline fun <reified T> deserialize(json: String): T {
        return try {
            // Because T is reified, the anonymous TypeToken captures the full generic type, so
            // deserialize<List<Item>> keeps the element type instead of giving raw maps.
            val type = object : TypeToken<T>() {}.type
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            throw SerializationException("Failed to deserialize to type ${T::class.java.simpleName}: ${e.message}", e)
        }
    }
    inline fun <reified T> deserialize(json: String, type: Type): T {
        return try {
            // Parses with the caller's Type; T sets only the return type and the type name in the
            // error message.
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            throw SerializationException("Failed to deserialize to type ${T::class.java.simpleName}: ${e.message}", e)
        }
    }
    
    /**
     * 反序列化JSON字符串为Object
     */
    fun deserializeUntyped(json: String): Any? {
        return try {
            // With Any as the target, Gson builds maps, lists, strings, booleans and Double
            // numbers; for example, {"n":1} gives a map whose n is 1.0.
            gson.fromJson(json, Any::class.java)
        } catch (e: Exception) {
            throw SerializationException("Failed to deserialize JSON: ${e.message}", e)
        }
    }
}
