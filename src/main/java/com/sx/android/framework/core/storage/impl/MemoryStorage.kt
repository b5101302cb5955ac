/*
 * Keeps values in a process-local map with an optional time limit per entry and a size cap. When a
 * new key would go past maxSize, the least recently used key is evicted. Typed puts all go through
 * putObject, and typed gets through get, which checks expiry, drops a stale entry on the spot and
 * moves a live key to the end of accessOrder. cache and accessOrder are meant to hold the same
 * keys, so each removal path here touches both. Expired entries stay until a read reaches them or
 * getAllKeys or getSize sweeps the whole map.
 */
package com.sx.android.framework.core.storage.impl

import com.sx.android.framework.core.storage.Storage

/**
 * 内存存储实现
 *
 * 使用LinkedHashMap实现，适合临时缓存
 * 不支持持久化，进程退出后数据丢失
 *
 * @property maxSize 最大容量
 * @property ttl 默认TTL（毫秒）
 */
class MemoryStorage(
    private val maxSize: Int = 1000,
    private val ttl: Long = -1L // -1表示永不过期
) : Storage {

    /**
     * 缓存项
     */
    private data class CacheEntry(
        val value: Any,
        val timestamp: Long,
        val ttl: Long
    )

    /**
     * 内存存储
     */
    private val cache = LinkedHashMap<String, CacheEntry>()

    /**
     * 访问顺序队列（用于LRU淘汰）
     */
    private val accessOrder = mutableListOf<String>()

    override fun putString(key: String, value: String?): Boolean {
        return putObject(key, value)
    }

    override fun getString(key: String): String? {
        return get(key) as? String
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return getString(key) ?: defaultValue
    }

    override fun getStringMap(keys: List<String>): Map<String, String?> {
        return keys.associateWith { getString(it) }
    }

    fun putStringMap(values: Map<String, String?>): Map<String, Boolean> {
        return values.mapValues { (key, value) -> putString(key, value) }
    }

    override fun putInt(key: String, value: Int): Boolean {
        return putObject(key, value)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return getIntegerOrNull(key) ?: defaultValue
    }

    override fun getIntegerOrNull(key: String): Int? {
        return get(key) as? Int
    }

    override fun putLong(key: String, value: Long): Boolean {
        return putObject(key, value)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return getLongOrNull(key) ?: defaultValue
    }

    override fun getLongOrNull(key: String): Long? {
        return get(key) as? Long
    }

    override fun putFloat(key: String, value: Float): Boolean {
        return putObject(key, value)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return getFloatOrNull(key) ?: defaultValue
    }

    override fun getFloatOrNull(key: String): Float? {
        return get(key) as? Float
    }

    override fun putBoolean(key: String, value: Boolean): Boolean {
        return putObject(key, value)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getBooleanOrNull(key) ?: defaultValue
    }

    override fun getBooleanOrNull(key: String): Boolean? {
        return get(key) as? Boolean
    }

    override fun putBytes(key: String, value: ByteArray?): Boolean {
        return putObject(key, value)
    }

    override fun getBytes(key: String): ByteArray? {
        return get(key) as? ByteArray
    }

    override fun putObject(key: String, value: Any?): Boolean {
        // A null value deletes the key. The result is false when there was nothing to delete,
        // while a non-null write always returns true.
        if (value == null) return remove(key)

        // Every entry takes the storage-wide ttl, and rewriting a key restarts its clock from now.
        val entry = CacheEntry(value, System.currentTimeMillis(), ttl)

        // 检查容量
        if (cache.size >= maxSize && !cache.containsKey(key)) {
            // Only a new key can push the map past the cap; overwriting an existing key never
            // evicts. With maxSize 2, the sequence put(a), put(b), get(a), put(c) evicts b,
            // because get(a) moved a behind b in accessOrder.
            evictOldest()
        }

        cache[key] = entry
        // Moving the key to the tail of accessOrder marks it as most recently used.
        markAccessed(key)
        return true
    }

    override fun <T : Any> getObject(key: String, clazz: Class<T>): T? {
        // javaObjectType maps a primitive class such as Int::class.java to its boxed form, so
        // isInstance matches the boxed Integer actually stored. A wrong type gives null, but the
        // read still counts as an access.
        return get(key)?.takeIf { clazz.kotlin.javaObjectType.isInstance(it) } as T?
    }

    override fun contains(key: String): Boolean {
        val entry = cache[key]
        // contains refreshes the key's recency as a read does. An expired entry found here is
        // removed from both structures.
        val result = entry != null && !isExpired(entry)
        if (result) {
            markAccessed(key)
        } else {
            if (entry != null) {
                cache.remove(key)
                accessOrder.remove(key)
            }
        }
        return result
    }

    override fun getAllKeys(): Set<String>? {
        removeExpired()
        // Expired entries are swept first, so neither the key set nor the count includes them. The
        // returned set is a copy.
        return cache.keys.toSet()
    }

    override fun getSize(): Long {
        removeExpired()
        return cache.size.toLong()
    }

    override fun hasValueOfType(key: String, type: Class<*>): Boolean {
        return try {
            // contains and get each mark the key as accessed. type is compared with Kotlin's
            // primitive classes, so a boxed class such as Integer's reports false.
            if (!contains(key)) return false
            val value = get(key)
            when (type) {
                String::class.java -> value is String
                Int::class.java -> value is Int
                Long::class.java -> value is Long
                Float::class.java -> value is Float
                Boolean::class.java -> value is Boolean
                ByteArray::class.java -> value is ByteArray
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun remove(key: String): Boolean {
        // Returns whether an entry existed. An expired entry that has not yet been swept still
        // counts.
        val result = cache.remove(key) != null
        accessOrder.remove(key)
        return result
    }

    override fun clear(): Boolean {
        cache.clear()
        accessOrder.clear()
        return true
    }

    override fun close() {
        // close empties the store, but the instance stays usable for new writes afterwards.
        cache.clear()
        accessOrder.clear()
    }

    /**
     * 获取值
     */
    override fun get(key: String): Any? {
        val entry = cache[key] ?: return null
        if (isExpired(entry)) {
            cache.remove(key)
            accessOrder.remove(key)
            return null
        }
        markAccessed(key)
        return entry.value
    }

    /**
     * 检查是否过期
     */
    private fun isExpired(entry: CacheEntry): Boolean {
        // A ttl of zero or below never expires. With ttl 1000 and timestamp 5000, the entry is
        // still live at 6000 (elapsed 1000 is not greater) and expired from 6001.
        return entry.ttl > 0 && (System.currentTimeMillis() - entry.timestamp) > entry.ttl
    }

    /**
     * 标记为已访问
     */
    private fun markAccessed(key: String) {
        // Removing before re-adding keeps each key in accessOrder only once.
        accessOrder.remove(key)
        accessOrder.add(key)
    }

    /**
     * 淘汰最老的项
     */
    private fun evictOldest() {
        if (accessOrder.isNotEmpty()) {
            // Index 0 holds the key least recently written or read. With an empty list nothing is
            // evicted.
            val oldestKey = accessOrder.removeAt(0)
            cache.remove(oldestKey)
        }
    }

    /**
     * 移除过期项
     */
    private fun removeExpired() {
        // Keys are collected first and removed afterwards, because removing from cache while
        // iterating its entries would throw ConcurrentModificationException.
        val expiredKeys = cache.entries
            .filter { isExpired(it.value) }
            .map { it.key }
        expiredKeys.forEach {
            cache.remove(it)
            accessOrder.remove(it)
        }
    }
}
