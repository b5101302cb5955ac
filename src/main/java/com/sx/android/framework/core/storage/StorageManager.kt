package com.sx.android.framework.core.storage

import android.content.Context
import com.sx.android.framework.core.storage.util.JsonSerializer

/**
 * 存储管理器
 * 
 * 统一管理多种存储实例，提供默认存储实例和工厂方法
 */
object StorageManager {
    
    /**
     * 存储实例注册表
     */
    private val storages = mutableMapOf<String, Storage>()
    
    /**
     * 注册存储实例
     * 
     * @param name 存储实例的唯一标识
     * @param storage 存储实例
     */
    fun registerStorage(name: String, storage: Storage) {
        // The registry is a plain map with no locking, so callers must serialize access
        // themselves. A name already present is replaced without closing the old instance; only
        // unregister and closeAll close anything.
        storages[name] = storage
    }
    
    /**
     * 获取存储实例
     * 
     * @param name 存储实例的唯一标识
     * @return 存储实例，如果不存在则返回 null
     */
    fun getStorage(name: String): Storage? {
        return storages[name]
    }
    
    /**
     * 注销存储实例
     * 
     * @param name 存储实例的唯一标识
     * @return 被注销的存储实例，如果不存在则返回 null
     */
    fun unregister(name: String): Storage? {
        // close runs only when the name was registered, and the returned instance is already
        // closed.
        return storages.remove(name)?.also { it.close() }
    }
    
    /**
     * 关闭所有存储实例并清空注册表
     */
    fun closeAll() {
        // Each instance is closed before the map is cleared. If one close throws, the rest stay
        // open and the map keeps every entry.
        storages.values.forEach { it.close() }
        storages.clear()
    }
    
    /**
     * 注册 MMKV 存储实例
     * 
     * @param name 存储实例的唯一标识
     * @param context 应用上下文
     * @param mmapID 存储实例 ID（可选）
     * @return MMKV 存储实例
     */
    fun registerMmkvStorage(
        name: String,
        context: Context,
        mmapID: String? = null
    ): Storage {
        val storage = StorageFactory.createMmkvStorage(context, mmapID)
        registerStorage(name, storage)
        return storage
    }
    
    /**
     * 注册 SharedPreferences 存储实例
     * 
     * @param name 存储实例的唯一标识
     * @param context 应用上下文
     * @param prefsName SharedPreferences 名称（为 null 时使用 name）
     * @return SharedPreferences 存储实例
     */
    fun registerSharedPrefsStorage(
        name: String,
        context: Context,
        prefsName: String? = null
    ): Storage {
        // A null prefsName uses the registry name as the preferences name, not the factory default
        // "default_storage".
        val storage = StorageFactory.createSharedPrefsStorage(context, prefsName ?: name)
        registerStorage(name, storage)
        return storage
    }
    
    /**
     * 注册文件存储实例
     * 
     * @param name 存储实例的唯一标识
     * @param context 应用上下文
     * @param storageDir 存储目录名称
     * @param encrypt 是否加密
     * @param compress 是否压缩
     * @param namespace 存储命名空间
     * @return 文件存储实例
     */
    fun registerFileStorage(
        name: String,
        context: Context,
        storageDir: String = "storage",
        encrypt: Boolean = false,
        compress: Boolean = false,
        namespace: String? = null
    ): Storage {
        val storage = StorageFactory.createFileStorage(context, storageDir, encrypt, compress, namespace)
        registerStorage(name, storage)
        return storage
    }
    
    /**
     * 注册内存存储实例
     * 
     * @param name 存储实例的唯一标识
     * @param maxSize 最大存储条目数
     * @param ttl 默认 TTL（毫秒）
     * @return 内存存储实例
     */
    fun registerMemoryStorage(
        name: String,
        maxSize: Int = 1000,
        ttl: Long = -1
    ): Storage {
        val storage = StorageFactory.createMemoryStorage(maxSize, ttl)
        registerStorage(name, storage)
        return storage
    }
    
    /**
     * 根据配置注册存储实例
     * 
     * @param name 存储实例的唯一标识
     * @param config 存储配置
     * @param context 应用上下文
     * @return 存储实例
     */
    fun registerFromConfig(
        name: String,
        config: StorageConfig,
        context: Context
    ): Storage {
        val storage = StorageFactory.create(config, context)
        registerStorage(name, storage)
        return storage
    }
    
    /**
     * 存储数据到默认存储实例
     * 
     * @param key 键
     * @param value 值
     * @return 是否存储成功
     */
    @Throws(JsonSerializer.SerializationException::class)
    fun put(key: String, value: Any?): Boolean {
        // Every default-store helper depends on an entry registered under "default", and none
        // creates it. Without one, writes return false and reads return null. putObject may throw
        // SerializationException.
        return getStorage("default")?.putObject(key, value) ?: false
    }
    
    /**
     * 批量存储数据到默认存储实例
     * 
     * @param data 键值对
     * @return 每个键是否存储成功
     */
    @Throws(JsonSerializer.SerializationException::class)
    fun putAll(data: Map<String, Any?>): Map<String, Boolean> {
        // Writes run in map order and stop at the first exception; keys written before it stay
        // stored.
        return data.mapValues { put(it.key, it.value) }
    }
    
    /**
     * 从默认存储实例获取数据
     * 
     * @param key 键
     * @return 获取到的值，如果不存在则返回 null
     */
    fun getValue(key: String): Any? {
        return getStorage("default")?.get(key)
    }
    
    /**
     * 从默认存储实例批量获取数据
     * 
     * @param keys 键列表
     * @return 键到值的映射
     */
    fun getValues(keys: List<String>): Map<String, Any?> {
        // Duplicate keys collapse: ["a", "a"] yields a one-entry map.
        return keys.associateWith { getValue(it) }
    }
    
    /**
     * 从默认存储实例获取数据（泛型版本）
     * 
     * @param key 键
     * @param type 值的类型
     * @return 获取到的值，如果不存在或类型不匹配则返回 null
     */
    fun <T> getValueAs(key: String, type: Class<T>): T? {
        return getStorage("default")?.getObject(key, type)
    }
    
    /**
     * 从默认存储实例获取数据（按具体化类型）
     * 
     * @param key 键
     * @return 获取到的值，如果不存在或类型不匹配则返回 null
     */
    inline fun <reified T> get(key: String): T? {
        // Type arguments of T are erased, so a List<Foo> request is looked up as plain List.
        return getValueAs(key, T::class.java)
    }
    
    /**
     * 检查默认存储实例中是否存在指定的键
     * 
     * @param key 键
     * @return 是否存在
     */
    fun containsKey(key: String): Boolean {
        return getStorage("default")?.contains(key) ?: false
    }
    
    /**
     * 从默认存储实例中删除指定的键
     * 
     * @param key 键
     * @return 是否删除成功
     */
    fun removeValue(key: String): Boolean {
        return getStorage("default")?.remove(key) ?: false
    }
    
    /**
     * 从默认存储实例中批量删除指定的键
     * 
     * @param keys 键列表
     * @return 每个键是否删除成功
     */
    fun removeValues(keys: List<String>): Map<String, Boolean> {
        return keys.associateWith { removeValue(it) }
    }
    
    /**
     * 清空默认存储实例中的所有数据
     * 
     * @return 是否清空成功
     */
    fun clearDefault(): Boolean {
        return getStorage("default")?.clear() ?: false
    }
    
    /**
     * 获取默认存储实例中的所有键
     * 
     * @return 键的集合
     */
    fun getKeys(): Set<String>? {
        // This returns null, not an empty set, when no default store is registered.
        return getStorage("default")?.getAllKeys()
    }
    
    /**
     * 获取默认存储实例中的数据数量
     * 
     * @return 数据数量
     */
    fun getSize(): Long {
        // A missing default store reports 0, the same as an empty one.
        return getStorage("default")?.getSize() ?: 0
    }
    
    /**
     * 获取所有已注册的存储实例名称
     * 
     * @return 存储实例名称集合
     */
    fun getAllStorageNames(): Set<String> {
        // A snapshot copy, so later registrations don't show through and callers cannot edit the
        // registry.
        return storages.keys.toSet()
    }
}
