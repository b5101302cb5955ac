/*
 * Implements Storage on an MMKV instance that is opened lazily on first use, either by the given
 * ID and mode or as the default instance. Typed puts write with MMKV's encode and typed gets read
 * with the matching decode. Most methods catch exceptions and return false, null or 0 instead of
 * throwing. Numeric reads treat the type's MIN_VALUE as "absent", booleans check containsKey
 * first, and other objects are stored as JSON strings through JsonSerializer. The untyped get
 * tries the decoders in a fixed order to work out what a key holds.
 */
package com.sx.android.framework.core.storage.impl

import android.content.Context
import com.sx.android.framework.core.storage.Storage
import com.sx.android.framework.core.storage.util.JsonSerializer
import com.tencent.mmkv.MMKV

/**
 * MMKV存储实现
 *
 * 使用腾讯MMKV作为存储实现
 *
 * @property context 上下文
 * @property mmkvId MMKV实例ID
 * @property mode 访问模式
 */
class MMKVStorage(
    private val context: Context,
    private val mmkvId: String? = null,
    private val mode: Int = MMKV.SINGLE_PROCESS_MODE
) : Storage {

    /**
     * MMKV实例（延迟初始化）
     */
    private val mmkv: MMKV by lazy {
        // The instance is built on first access. The !! turns a null from either factory into a
        // NullPointerException at that moment, which the try/catch in the calling storage method
        // maps to its failure value.
        when {
            mmkvId != null -> MMKV.mmkvWithID(mmkvId, mode)
            else -> MMKV.defaultMMKV()
        }!!
    }

    /**
     * 获取MMKV实例（用于特殊场景）
     */
    fun getMmkvInstance(): MMKV = mmkv

    // ==================== 字符串操作 (String Operations) ====================

    override fun putString(key: String, value: String?): Boolean {
        return try {
            // A null value deletes the key rather than storing anything, and counts as success, so
            // a later getString returns null.
            if (value == null) { mmkv.removeValueForKey(key); true }
            else mmkv.encode(key, value)
        } catch (e: Exception) {
            false
        }
    }

    override fun getString(key: String): String? {
        return try {
            mmkv.decodeString(key)
        } catch (e: Exception) {
            null
        }
    }

    override fun getString(key: String, defaultValue: String?): String? {
        // A stored value always wins; defaultValue is used only when the key is missing or the
        // read fails.
        return getString(key) ?: defaultValue
    }

    override fun getStringMap(keys: List<String>): Map<String, String?> {
        // Duplicate keys in the list collapse into one map entry. Each read is independent, so a
        // failure on one key gives null only for that key.
        return keys.associateWith { getString(it) }
    }

    fun putStringMap(values: Map<String, String?>): Map<String, Boolean> {
        // Each entry is written separately and its success is reported per key. A failure part way
        // leaves the earlier writes in place.
        return values.mapValues { (key, value) ->
            putString(key, value)
        }
    }

    // ==================== 基本类型 (Primitive Types) ====================

    override fun putInt(key: String, value: Int): Boolean {
        return try {
            mmkv.encode(key, value)
        } catch (e: Exception) {
            false
        }
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return getIntegerOrNull(key) ?: defaultValue
    }

    override fun getIntegerOrNull(key: String): Int? {
        return try {
            // Int.MIN_VALUE is the absence marker. MMKV returns it for a missing key, so the
            // result is null. A key that actually holds Int.MIN_VALUE also reads back as null.
            val value = mmkv.decodeInt(key, Int.MIN_VALUE)
            if (value == Int.MIN_VALUE) null else value
        } catch (e: Exception) {
            null
        }
    }

    override fun putLong(key: String, value: Long): Boolean {
        return try {
            mmkv.encode(key, value)
        } catch (e: Exception) {
            false
        }
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return getLongOrNull(key) ?: defaultValue
    }

    override fun getLongOrNull(key: String): Long? {
        return try {
            // Same marker scheme as the Int read, with Long.MIN_VALUE as the value that maps to
            // null.
            val value = mmkv.decodeLong(key, Long.MIN_VALUE)
            if (value == Long.MIN_VALUE) null else value
        } catch (e: Exception) {
            null
        }
    }

    override fun putFloat(key: String, value: Float): Boolean {
        return try {
            mmkv.encode(key, value)
        } catch (e: Exception) {
            false
        }
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return getFloatOrNull(key) ?: defaultValue
    }

    override fun getFloatOrNull(key: String): Float? {
        return try {
            // Float.MIN_VALUE is the smallest positive float (about 1.4e-45), not the most
            // negative one. Only that exact value maps to null; 0f and negative values read back
            // normally.
            val value = mmkv.decodeFloat(key, Float.MIN_VALUE)
            if (value == Float.MIN_VALUE) null else value
        } catch (e: Exception) {
            null
        }
    }

    override fun putBoolean(key: String, value: Boolean): Boolean {
        return try {
            mmkv.encode(key, value)
        } catch (e: Exception) {
            false
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getBooleanOrNull(key) ?: defaultValue
    }

    override fun getBooleanOrNull(key: String): Boolean? {
        // Booleans have no spare value to act as a marker, so presence is checked with containsKey
        // before decoding with false as the fallback.
        return try {
            // 键不存在时返回null，以便调用方使用默认值
            if (!mmkv.containsKey(key)) null
            else mmkv.decodeBool(key, false)
        } catch (e: Exception) {
            null
        }
    }

    // ==================== 字节数组 (Byte Array) ====================

    override fun putBytes(key: String, value: ByteArray?): Boolean {
        return try {
            // A null array deletes the key and reports success, matching putString.
            if (value == null) { mmkv.removeValueForKey(key); true }
            else mmkv.encode(key, value)
        } catch (e: Exception) {
            false
        }
    }

    override fun getBytes(key: String): ByteArray? {
        return try {
            mmkv.decodeBytes(key)
        } catch (e: Exception) {
            null
        }
    }

    // ==================== 对象操作 (Object Operations) ====================

    override fun putObject(key: String, value: Any?): Boolean {
        return try {
            // Strings, numbers, booleans and byte arrays are stored natively so the typed getters
            // can read them back. Anything else becomes a JSON string, so getString on that key
            // returns the raw JSON.
            when (value) {
                is String -> mmkv.encode(key, value)
                is Int -> mmkv.encode(key, value)
                is Long -> mmkv.encode(key, value)
                is Float -> mmkv.encode(key, value)
                is Boolean -> mmkv.encode(key, value)
                is ByteArray -> mmkv.encode(key, value)
                null -> { mmkv.removeValueForKey(key); true }
                else -> {
                    // 其他类型序列化为JSON
                    val json = JsonSerializer.serialize(value)
                    mmkv.encode(key, json)
                }
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun <T : Any> getObject(key: String, clazz: Class<T>): T? {
        return try {
            // The branches compare against Kotlin's primitive classes; Int::class.java is int, not
            // Integer. A boxed class such as Integer's therefore falls through to the JSON branch.
            when (clazz) {
                String::class.java -> mmkv.decodeString(key) as? T
                Int::class.java -> {
                    val value = mmkv.decodeInt(key, Int.MIN_VALUE)
                    if (value == Int.MIN_VALUE) null else value as? T
                }
                Long::class.java -> {
                    val value = mmkv.decodeLong(key, Long.MIN_VALUE)
                    if (value == Long.MIN_VALUE) null else value as? T
                }
                Float::class.java -> {
                    val value = mmkv.decodeFloat(key, Float.MIN_VALUE)
                    if (value == Float.MIN_VALUE) null else value as? T
                }
                // With this class an absent key yields null rather than false.
                Boolean::class.java -> if (!mmkv.containsKey(key)) null else mmkv.decodeBool(key, false) as? T
                ByteArray::class.java -> mmkv.decodeBytes(key) as? T
                else -> {
                    // 尝试JSON反序列化
                    val jsonStr = mmkv.decodeString(key) ?: return null
                    // The JSON is parsed into the requested class. JSON that does not fit it
                    // throws and becomes null below.
                    JsonSerializer.gson.fromJson(jsonStr, clazz)
                }
            }
        } catch (e: Exception) {
            // Any failure, including a JSON parse error, collapses to null, so a caller cannot
            // tell a missing key from data that could not be read.
            null
        }
    }

    // ==================== 键值查询 (Key-Value Queries) ====================

    override fun contains(key: String): Boolean {
        return try {
            mmkv.containsKey(key)
        } catch (e: Exception) {
            false
        }
    }

    override fun getAllKeys(): Set<String>? {
        return try {
            // toSet returns a separate copy, so later writes do not change the set the caller
            // holds. Null comes back both when MMKV gives no key array and when the call throws.
            mmkv.allKeys()?.toSet()
        } catch (e: Exception) {
            null
        }
    }

    override fun getSize(): Long {
        return try {
            // Counts keys, not bytes. An empty store and a failed call both give 0.
            mmkv.allKeys()?.size?.toLong() ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    override fun hasValueOfType(key: String, type: Class<*>): Boolean {
        return try {
            // Uses the same markers as the typed getters. Any class outside the six listed reports
            // false, so objects stored as JSON are never reported here.
            when (type) {
                String::class.java -> mmkv.decodeString(key) != null
                Int::class.java -> mmkv.decodeInt(key, Int.MIN_VALUE) != Int.MIN_VALUE
                Long::class.java -> mmkv.decodeLong(key, Long.MIN_VALUE) != Long.MIN_VALUE
                Float::class.java -> mmkv.decodeFloat(key, Float.MIN_VALUE) != Float.MIN_VALUE
                // This branch reports true whenever the key exists.
                Boolean::class.java -> {
                    mmkv.containsKey(key)
                }
                ByteArray::class.java -> mmkv.decodeBytes(key) != null
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }

    // ==================== 删除操作 (Delete Operations) ====================

    override fun remove(key: String): Boolean {
        return try {
            // Reports true even when the key did not exist, because removing an absent key is not
            // treated as an error.
            mmkv.removeValueForKey(key)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun clear(): Boolean {
        return try {
            // Without an mmkvId this is the default MMKV instance, so every key anyone wrote to
            // the default instance is wiped.
            mmkv.clearAll()
            true
        } catch (e: Exception) {
            false
        }
    }

    // ==================== 其他操作 (Other Operations) ====================

    fun flushSync(): Boolean {
        return try {
            // flushSync returns only after sync(); flushAsync returns without waiting for the
            // flush.
            mmkv.sync()
            true
        } catch (e: Exception) {
            false
        }
    }

    fun flushAsync(): Boolean {
        return try {
            mmkv.async()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Nothing is released, and the MMKV instance stays usable after close.
     */
    override fun close() {
    }

    override fun get(key: String): Any? {
        return try {
            // The containsKey check keeps a missing key from reaching the final boolean branch,
            // which would otherwise report false.
            if (!mmkv.containsKey(key)) return null

            // 依次按 String、Int、Long、Float、ByteArray、Boolean 尝试解码
            when {
                // The first decoder that yields a value other than its marker wins, and that
                // decoder is called again to produce the result. If none matches, the key is read
                // as a Boolean.
                mmkv.decodeString(key) != null -> mmkv.decodeString(key)
                mmkv.decodeInt(key, Int.MIN_VALUE) != Int.MIN_VALUE -> mmkv.decodeInt(key)
                mmkv.decodeLong(key, Long.MIN_VALUE) != Long.MIN_VALUE -> mmkv.decodeLong(key)
                mmkv.decodeFloat(key, Float.MIN_VALUE) != Float.MIN_VALUE -> mmkv.decodeFloat(key)
                mmkv.decodeBytes(key) != null -> mmkv.decodeBytes(key)
                else -> mmkv.decodeBool(key, false)
            }
        } catch (e: Exception) {
            null
        }
    }
}
