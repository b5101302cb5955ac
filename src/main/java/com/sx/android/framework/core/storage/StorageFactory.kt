package com.sx.android.framework.core.storage

import android.content.Context
import com.sx.android.framework.core.storage.impl.FileStorage
import com.sx.android.framework.core.storage.impl.MMKVStorage
import com.sx.android.framework.core.storage.impl.MemoryStorage
import com.sx.android.framework.core.storage.impl.SharedPreferencesStorage

/**
 * 存储工厂类
 * 
 * 根据配置创建不同类型的存储实例
 */
object StorageFactory {
    
    /**
     * 根据配置创建存储实例
     * 
     * @param config 存储配置
     * @param context 应用上下文
     * @return 存储实例
     */
    fun create(config: StorageConfig, context: Context): Storage {
        // There is no else branch, so adding a StorageType value fails compilation until it is
        // handled here.
        return when (config.type) {
            StorageType.MMKV -> {
                // Only config.name is used for MMKV. The mode is always 1, and encrypt, compress,
                // maxSize, ttl and namespace are ignored.
                createMmkvStorage(
                    context = context,
                    name = config.name,
                    mode = 1
                )
            }
            
            StorageType.SHARED_PREFS -> {
                // A null name becomes "default_storage", so every unnamed SHARED_PREFS config gets
                // that same name.
                createSharedPrefsStorage(
                    context = context,
                    name = config.name ?: "default_storage"
                )
            }
            
            StorageType.FILE -> {
                // A null name becomes the directory "storage". Encrypt and compress pass through
                // independently, so both can be true here, unlike createEncrypted and
                // createCompressed, which each set exactly one.
                createFileStorage(
                    context = context,
                    storageDir = config.name ?: "storage",
                    encrypt = config.encrypt,
                    compress = config.compress,
                    namespace = config.namespace
                )
            }
            
            StorageType.MEMORY -> {
                // maxSize and ttl are read only for MEMORY. With the config default ttl of -1,
                // entries never expire.
                createMemoryStorage(
                    maxSize = config.maxSize,
                    ttl = config.ttl
                )
            }
        }
    }
    
    /**
     * 创建 MMKV 存储实例
     * 
     * @param context 应用上下文
     * @param name 存储实例名称（可选）
     * @param mode MMKV 模式（默认为 1）
     * @return MMKV 存储实例
     */
    fun createMmkvStorage(
        context: Context,
        name: String? = null,
        mode: Int = 1
    ): Storage {
        return MMKVStorage(
            context = context,
            mmkvId = name,
            mode = mode
        )
    }
    
    /**
     * 创建 SharedPreferences 存储实例
     * 
     * @param context 应用上下文
     * @param name SharedPreferences 名称
     * @return SharedPreferences 存储实例
     */
    fun createSharedPrefsStorage(
        context: Context,
        name: String = "default_storage"
    ): Storage {
        return SharedPreferencesStorage(
            context = context,
            prefsName = name
        )
    }
    
    /**
     * 创建文件存储实例
     * 
     * @param context 应用上下文
     * @param storageDir 存储目录名称（默认为 "storage"）
     * @param encrypt 是否加密（默认为 false）
     * @param compress 是否压缩（默认为 false）
     * @param namespace 存储命名空间（默认为 null）
     * @return 文件存储实例
     */
    fun createFileStorage(
        context: Context,
        storageDir: String = "storage",
        encrypt: Boolean = false,
        compress: Boolean = false,
        namespace: String? = null
    ): Storage {
        return FileStorage(
            context = context,
            storageDir = storageDir,
            encrypt = encrypt,
            compress = compress,
            namespace = namespace
        )
    }
    
    /**
     * 创建内存存储实例
     * 
     * @param maxSize 最大存储条目数（默认为 1000）
     * @param ttl 默认 TTL（毫秒，-1 表示永不过期，默认为 -1）
     * @return 内存存储实例
     */
    fun createMemoryStorage(
        maxSize: Int = 1000,
        ttl: Long = -1
    ): Storage {
        return MemoryStorage(
            maxSize = maxSize,
            ttl = ttl
        )
    }
    
    /**
     * 创建默认存储实例（MMKV）
     * 
     * @param context 应用上下文
     * @return MMKV 存储实例
     */
    fun createDefault(context: Context): Storage {
        // The default is MMKV with a null mmapID and mode 1.
        return createMmkvStorage(context)
    }
    
    /**
     * 创建加密文件存储实例
     * 
     * @param context 应用上下文
     * @param storageDir 存储目录名称（默认为 "encrypted_storage"）
     * @param namespace 存储命名空间（默认为 null）
     * @return 加密文件存储实例
     */
    fun createEncrypted(
        context: Context,
        storageDir: String = "encrypted_storage",
        namespace: String? = null
    ): Storage {
        // The default directory differs from plain file storage's "storage", so encrypted files
        // are kept apart unless the caller passes the same name.
        return createFileStorage(
            context = context,
            storageDir = storageDir,
            encrypt = true,
            compress = false,
            namespace = namespace
        )
    }
    
    /**
     * 创建压缩文件存储实例
     * 
     * @param context 应用上下文
     * @param storageDir 存储目录名称（默认为 "compressed_storage"）
     * @param namespace 存储命名空间（默认为 null）
     * @return 压缩文件存储实例
     */
    fun createCompressed(
        context: Context,
        storageDir: String = "compressed_storage",
        namespace: String? = null
    ): Storage {
        return createFileStorage(
            context = context,
            storageDir = storageDir,
            encrypt = false,
            compress = true,
            namespace = namespace
        )
    }
    
    /**
     * 创建带 TTL 的内存存储实例
     * 
     * @param defaultTtl 默认 TTL（毫秒，默认为 1 小时）
     * @return 内存存储实例
     */
    fun createMemoryStorageWithTtl(defaultTtl: Long = 3600000L): Storage {
        // The cap is fixed at 100 entries, not the usual 1000. The default TTL 3600000 ms is 60 ×
        // 60 × 1000, one hour.
        return createMemoryStorage(
            maxSize = 100,
            ttl = defaultTtl
        )
    }
}
