/*
 * Stores each key as its own file under the app's files directory. A value is turned into JSON,
 * optionally compressed, optionally encrypted, and then written to "<namespace>_<key>.dat", or to
 * "<key>.dat" when there is no namespace. get runs those steps in reverse, and every typed getter,
 * getObject and hasValueOfType sits on top of it. putObject and get must agree on the encrypt and
 * compress flags, because the flags decide which steps run and in what order. Errors never leave
 * this class: each method catches exceptions and returns false, null or 0.
 */
package com.sx.android.framework.core.storage.impl

import android.content.Context
import com.sx.android.framework.core.storage.Storage
import com.sx.android.framework.core.storage.util.CompressUtil
import com.sx.android.framework.core.storage.util.EncryptUtil
import com.sx.android.framework.core.storage.util.JsonSerializer
import java.io.File
import java.io.FileOutputStream
import kotlin.text.Charsets

class FileStorage(
    private val context: Context,
    private val storageDir: String = "storage",
    private val encrypt: Boolean = false,
    private val compress: Boolean = false,
    private val namespace: String? = null
) : Storage {
    
    /**
     * The directory is resolved and created on first use, not when the object is built. Every key,
     * listing and clear call goes through this single directory.
     */
    private val storageDirectory: File by lazy {
        File(context.filesDir, storageDir).apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }
    
    private fun getFile(key: String): File {
        // With namespace "user_data" and key "token", the file is "user_data_token.dat". Two
        // instances that share storageDir but use different namespaces therefore keep separate
        // files in the same directory.
        val fileName = if (namespace != null) "${namespace}_$key" else key
        return File(storageDirectory, "$fileName.dat")
    }
    
    override fun putString(key: String, value: String?): Boolean = putObject(key, value)
    
    override fun getString(key: String): String? = get(key) as? String
    
    override fun getString(key: String, defaultValue: String?): String? {
        return getString(key) ?: defaultValue
    }
    
    override fun putInt(key: String, value: Int): Boolean = putObject(key, value)
    
    override fun getInt(key: String, defaultValue: Int): Int {
        // The default is returned both when the key is missing and when the stored value is not a
        // number.
        return getIntegerOrNull(key) ?: defaultValue
    }
    
    /**
     * Any Number that the deserializer returns is accepted and converted. A stored 2.9 reads back
     * as 2 because toInt truncates, and a non-number reads as null.
     */
    override fun getIntegerOrNull(key: String): Int? {
        return (get(key) as? Number)?.toInt()
    }
    
    override fun putLong(key: String, value: Long): Boolean = putObject(key, value)
    
    override fun getLong(key: String, defaultValue: Long): Long {
        return getLongOrNull(key) ?: defaultValue
    }
    
    override fun getLongOrNull(key: String): Long? {
        return (get(key) as? Number)?.toLong()
    }
    
    override fun putFloat(key: String, value: Float): Boolean = putObject(key, value)
    
    override fun getFloat(key: String, defaultValue: Float): Float {
        return getFloatOrNull(key) ?: defaultValue
    }
    
    override fun getFloatOrNull(key: String): Float? {
        return (get(key) as? Number)?.toFloat()
    }
    
    override fun putBoolean(key: String, value: Boolean): Boolean = putObject(key, value)
    
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getBooleanOrNull(key) ?: defaultValue
    }
    
    /**
     * Only an actual Boolean passes. A stored string "true" or the number 1 gives null, and
     * getBoolean then falls back to its default.
     */
    override fun getBooleanOrNull(key: String): Boolean? {
        return get(key) as? Boolean
    }
    
    override fun putBytes(key: String, value: ByteArray?): Boolean = putObject(key, value)
    
    /**
     * Bytes are read through getObject, so the parsed JSON is converted back into a ByteArray
     * instead of being cast directly.
     */
    override fun getBytes(key: String): ByteArray? = getObject(key, ByteArray::class.java)
    
    override fun putObject(key: String, value: Any?): Boolean {
        return try {
            val file = getFile(key)
            
            // Writing null deletes the key. The result is whether the delete worked, or true if
            // the file was already missing.
            if (value == null) {
                if (file.exists()) {
                    file.delete()
                } else {
                    true
                }
            } else {
                // 序列化对象
                val bytes = if (compress) {
                    // Compression takes the JSON string and returns bytes. Without it, the JSON is
                    // encoded as UTF-8 here, so either way encryption always receives bytes.
                    CompressUtil.compressString(JsonSerializer.serialize(value))
                } else {
                    JsonSerializer.serialize(value).toByteArray(Charsets.UTF_8)
                }
                
                // 加密（如果需要）
                val finalBytes = if (encrypt) {
                    // Encryption is applied last, after compression. get must therefore decrypt
                    // first and decompress second, or the bytes will not decode.
                    EncryptUtil.encrypt(bytes)
                } else {
                    bytes
                }
                
                // 写入文件
                FileOutputStream(file).use { fos ->
                    fos.write(finalBytes)
                }
                // FileOutputStream replaces the whole file, so a new value fully overwrites the
                // old one instead of being appended to it.
                true
            }
        } catch (e: Exception) {
            false
        }
    }
    
    override fun <T : Any> getObject(key: String, clazz: Class<T>): T? {
        // get returns a generic parsed value, such as a map for an object. That value goes back
        // through a Gson JSON tree into clazz, and any mismatch between the two gives null.
        return try {
            get(key)?.let { JsonSerializer.gson.fromJson(JsonSerializer.gson.toJsonTree(it), clazz) }
        } catch (e: Exception) {
            null
        }
    }
    
    fun putStringMap(data: Map<String, String>): Map<String, Boolean> {
        // Keys are written one at a time, so a failure on one key does not stop the others. The
        // result maps each key to its own success flag.
        return data.mapValues { putString(it.key, it.value) }
    }
    
    override fun getStringMap(keys: List<String>): Map<String, String?> {
        return keys.associateWith { getString(it) }
    }
    
    override fun get(key: String): Any? {
        return try {
            val file = getFile(key)
            // A missing file means "no value" and returns null before any decoding is tried.
            if (!file.exists()) return null
            
            val bytes = file.inputStream().use { fis ->
                fis.readBytes()
            }
            
            // 解密（如果需要）
            val decryptedBytes = if (encrypt) {
                // Files written with other encrypt or compress settings than this instance's
                // cannot be read back correctly. Any exception raised by these steps becomes null
                // through the catch below.
                EncryptUtil.decrypt(bytes)
            } else {
                bytes
            }
            
            // 解压缩（如果需要）
            val finalBytes = if (compress) {
                CompressUtil.decompress(decryptedBytes)
            } else {
                decryptedBytes
            }
            
            // 反序列化
            val json = String(finalBytes, Charsets.UTF_8)
            // The JSON is parsed as Any, so the caller gets the deserializer's generic form and
            // not the type that was first stored.
            JsonSerializer.deserialize<Any>(json)
        } catch (e: Exception) {
            null
        }
    }
    
    override fun remove(key: String): Boolean {
        return try {
            val file = getFile(key)
            if (file.exists()) {
                // Like a null put, removing a key that is not there counts as success.
                file.delete()
            } else {
                true
            }
        } catch (e: Exception) {
            false
        }
    }
    
    override fun contains(key: String): Boolean {
        // Only checks that the file exists, without reading it. A corrupt file therefore counts as
        // present even though get returns null for it.
        return getFile(key).exists()
    }
    
    override fun hasValueOfType(key: String, valueType: Class<*>): Boolean {
        return try {
            // The type check only recognizes String, Int, Long, Float, Boolean and ByteArray, and
            // every other class gives false. A key with no file returns false before anything is
            // read.
            if (!contains(key)) return false
            val value = get(key)
            
            // 检查类型是否匹配
            when {
                valueType == String::class.java -> value is String
                valueType == Int::class.java -> value is Int
                valueType == Long::class.java -> value is Long
                valueType == Float::class.java -> value is Float
                valueType == Boolean::class.java -> value is Boolean
                valueType == ByteArray::class.java -> value is ByteArray
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }
    
    override fun getAllKeys(): Set<String>? {
        return try {
            // Names are taken from every file in the directory, with only the extension removed.
            // Keys written under a namespace come back with their prefix, such as
            // "user_data_token", and other namespaces' files are listed too. The result is null
            // when the directory cannot be listed.
            storageDirectory.listFiles()?.map { file ->
                file.nameWithoutExtension
            }?.toSet()
        } catch (e: Exception) {
            null
        }
    }
    
    override fun clear(): Boolean {
        return try {
            var result = true
            storageDirectory.listFiles()?.forEach { file ->
                if (namespace != null && !file.name.startsWith("${namespace}_")) return@forEach
                if (!file.delete()) {
                    // A failed delete does not stop the loop. The other files are still removed,
                    // and the method returns false at the end.
                    result = false
                }
            }
            result
        } catch (e: Exception) {
            false
        }
    }
    
    override fun getSize(): Long {
        return try {
            // Counts files, not bytes, across the whole directory without filtering by namespace.
            // It returns 0 when the directory cannot be listed.
            storageDirectory.listFiles()?.size?.toLong() ?: 0L
        } catch (e: Exception) {
            0L
        }
    }
    
    /**
     * Each read and write opens and closes its own stream through use, so this instance holds
     * nothing open between calls.
     */
    override fun close() {
        // 文件存储不需要关闭操作
    }
}
