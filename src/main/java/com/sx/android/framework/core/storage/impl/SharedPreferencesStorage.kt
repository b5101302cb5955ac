/*
 * Implements the Storage interface on one Android SharedPreferences file named by prefsName, which
 * is opened lazily on first use. Writers build an editor and call commit, so each put, remove or
 * clear is written synchronously and reports success as a Boolean; most writers turn exceptions
 * into false. Readers check contains before a typed read, so an absent key gives null or the
 * caller's default, and a value of the wrong type is caught and treated like an absent one. Byte
 * arrays are stored as Base64 strings, and objects other than primitives, strings and sets go
 * through JsonSerializer as JSON strings.
 */
package com.sx.android.framework.core.storage.impl

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.sx.android.framework.core.storage.Storage
import com.sx.android.framework.core.storage.util.JsonSerializer

/**
 * SharedPreferences存储实现类
 * 基于Android的SharedPreferences API
 */
class SharedPreferencesStorage(
    private val context: Context,
    private val prefsName: String = "default_storage"
) : Storage {
    
    /**
     * SharedPreferences实例
     */
    private val sharedPreferences: SharedPreferences by lazy {
        // Runs on the first access to sharedPreferences, not in the constructor; MODE_PRIVATE
        // limits the file to this app.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }
    
    override fun putString(key: String, value: String?): Boolean {
        return try {
            val editor = sharedPreferences.edit()
            // A null value deletes the key instead of storing null, so a later getString returns
            // null because the key is absent.
            if (value == null) {
                editor.remove(key)
            } else {
                editor.putString(key, value)
            }
            // commit writes synchronously and returns whether the write succeeded; a false result
            // and an exception both reach the caller as false.
            editor.commit()
        } catch (e: Exception) {
            false
        }
    }
    
    override fun getString(key: String): String? {
        return try {
            // getString throws ClassCastException when the key holds a non-String value such as an
            // Int, and the catch turns that into null.
            sharedPreferences.getString(key, null)
        } catch (e: Exception) {
            null
        }
    }
    
    override fun getString(key: String, default: String?): String? {
        // The default covers both an absent key and a value of another type; for example, a key
        // holding 3 read with default "x" returns "x".
        return getString(key) ?: default
    }
    
    override fun putInt(key: String, value: Int): Boolean {
        return try {
            sharedPreferences.edit().putInt(key, value).commit()
        } catch (e: Exception) {
            false
        }
    }
    
    override fun getInt(key: String, default: Int): Int {
        // Relies on getIntegerOrNull to tell an absent key from a stored 0; a key holding the Long
        // 5L makes getInt throw inside it, so getInt(key, 7) returns 7.
        return getIntegerOrNull(key) ?: default
    }
    
    override fun putLong(key: String, value: Long): Boolean {
        return try {
            sharedPreferences.edit().putLong(key, value).commit()
        } catch (e: Exception) {
            false
        }
    }
    
    override fun getLong(key: String, default: Long): Long {
        return getLongOrNull(key) ?: default
    }
    
    override fun putFloat(key: String, value: Float): Boolean {
        return try {
            sharedPreferences.edit().putFloat(key, value).commit()
        } catch (e: Exception) {
            false
        }
    }
    
    override fun getFloat(key: String, default: Float): Float {
        return getFloatOrNull(key) ?: default
    }
    
    override fun putBoolean(key: String, value: Boolean): Boolean {
        return try {
            sharedPreferences.edit().putBoolean(key, value).commit()
        } catch (e: Exception) {
            false
        }
    }
    
    override fun getBoolean(key: String, default: Boolean): Boolean {
        return getBooleanOrNull(key) ?: default
    }
    
    override fun putObject(key: String, value: Any?): Boolean {
        val editor = sharedPreferences.edit()
        // Dispatches on the runtime type so each value lands in the matching typed slot, which
        // lets a stored Int be read back with getInt.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Set<*> -> @Suppress("UNCHECKED_CAST") editor.putStringSet(key, value as Set<String>)
            // null removes the key, as putString and putBytes also do.
            null -> editor.remove(key)
            else -> {
                // 对于复杂对象，使用JSON序列化
                val json = JsonSerializer.serialize(value)
                // The object is stored as a JSON string, so getString on this key returns the JSON
                // text and getObject with the object's class parses it back.
                editor.putString(key, json)
            }
        }
        // Unlike the typed putters, this method has no try/catch, so a SerializationException from
        // the else branch reaches the caller.
        return editor.commit()
    }
    
    override fun <T : Any> getObject(key: String, type: Class<T>): T? {
        // Reads through the all map, which returns the raw stored value without a typed getter
        // that could throw; an absent key returns null at once.
        val rawValue = sharedPreferences.all[key] ?: return null
        
        // 基础类型转换
        return when (type) {
            String::class.java -> rawValue as? T
            Int::class.java -> rawValue as? T
            Long::class.java -> rawValue as? T
            Float::class.java -> rawValue as? T
            Boolean::class.java -> rawValue as? T
            Set::class.java -> rawValue as? T
            else -> {
                // 复杂对象反序列化
                if (rawValue is String) {
                    // A stored String is parsed by Gson into the requested class; malformed JSON
                    // or a mismatched shape is swallowed and control falls through to null, as it
                    // does for a non-String raw value.
                    try {
                        @Suppress("UNCHECKED_CAST")
                        return JsonSerializer.gson.fromJson(rawValue, type)
                    } catch (e: Exception) {
                        // 解析失败时返回null
                    }
                }
                null
            }
        }
    }
    
    override fun remove(key: String): Boolean {
        return sharedPreferences.edit().remove(key).commit()
    }
    
    override fun clear(): Boolean {
        return sharedPreferences.edit().clear().commit()
    }
    
    override fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }
    
    override fun getSize(): Long {
        // Counts stored entries, not bytes; an empty file gives 0.
        return sharedPreferences.all.size.toLong()
    }
    
    override fun getBytes(key: String): ByteArray? {
        return try {
            // 对于SharedPreferences，我们需要将字节数组存储为Base64字符串
            val encodedString = sharedPreferences.getString(key, null)
            // Expects the Base64 text that putBytes writes; a non-String value
            // (ClassCastException) or text that is not valid Base64 (IllegalArgumentException) is
            // caught and gives null.
            encodedString?.let { Base64.decode(it, Base64.DEFAULT) }
        } catch (e: Exception) {
            null
        }
    }
    
    override fun putBytes(key: String, bytes: ByteArray?): Boolean {
        return try {
            val editor = sharedPreferences.edit()
            if (bytes == null) {
                editor.remove(key)
            } else {
                // 将字节数组编码为Base64字符串存储
                val encodedString = Base64.encodeToString(bytes, Base64.DEFAULT)
                // Encodes with Base64.DEFAULT, the same flag that getBytes decodes with.
                editor.putString(key, encodedString)
            }
            editor.commit()
        } catch (e: Exception) {
            false
        }
    }


    override fun getAllKeys(): Set<String>? {
        return sharedPreferences.all.keys
    }
    
    override fun getLongOrNull(key: String): Long? {
        return try {
            // contains is checked first because getLong needs a fallback value; without the check,
            // an absent key and a stored 0L would both return 0L.
            if (sharedPreferences.contains(key)) {
                sharedPreferences.getLong(key, 0L)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
    
    override fun getBooleanOrNull(key: String): Boolean? {
        return try {
            if (sharedPreferences.contains(key)) {
                // For example, a stored false returns false, while an absent key returns null from
                // the else branch.
                sharedPreferences.getBoolean(key, false)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getFloatOrNull(key: String): Float? {
        return try {
            if (sharedPreferences.contains(key)) {
                sharedPreferences.getFloat(key, 0f)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getIntegerOrNull(key: String): Int? {
        return try {
            if (sharedPreferences.contains(key)) {
                // A key written by putLong makes getInt throw ClassCastException, which gives null
                // here.
                sharedPreferences.getInt(key, 0)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
    
    override fun getStringMap(keys: List<String>): Map<String, String?> {
        // Every requested key appears in the result, mapped to null when it is absent or holds a
        // non-String value; duplicate entries in keys collapse to one.
        return keys.associateWith { key ->
            getString(key)
        }
    }
    
    fun getBooleanMap(data: Map<String, String>): Map<String, Boolean> {
        return data.mapValues { (key, value) ->
            putString(key, value)
        }
    }

    override fun hasValueOfType(key: String, type: Class<*>): Boolean {
        return try {
            if (!sharedPreferences.contains(key)) {
                return false
            }

            when (type) {
                // getString throws on a non-String value, so the catch below returns false in that
                // case.
                String::class.java -> sharedPreferences.getString(key, null) != null
                // The numeric and boolean branches match only the primitive class objects from
                // javaPrimitiveType; any other Class, including the boxed types, reaches else and
                // gives false.
                Int::class.javaPrimitiveType -> sharedPreferences.all[key] is Int
                Long::class.javaPrimitiveType -> sharedPreferences.all[key] is Long
                Float::class.javaPrimitiveType -> sharedPreferences.all[key] is Float
                Boolean::class.javaPrimitiveType -> sharedPreferences.all[key] is Boolean
                ByteArray::class.java -> {
                    // 检查字节数组是否存在（存储的是Base64字符串）
                    val encoded = sharedPreferences.getString(key, null)
                    // Checks only that a String is stored; the text is not decoded, so any String
                    // value passes.
                    encoded != null
                }
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun get(key: String): Any? {
        // Returns the raw stored object, such as an Int, String or Set, without conversion; an
        // absent key gives null.
        return sharedPreferences.all[key]
    }

    override fun close() {

    }

}
