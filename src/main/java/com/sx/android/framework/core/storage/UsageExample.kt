/*
 * Shows how the storage API is meant to be called: each method takes a Context, registers one or
 * more backends with StorageManager or builds them with StorageFactory, and then writes and reads
 * sample values. The methods share no state inside the class. They do share StorageManager's
 * registry, and several register again under the same names, such as "default", "mmkv" and "file".
 * In every method, registration comes before the first put or get that uses that storage. Values
 * are plain strings, numbers, booleans, lists and one local data class, so the serializing
 * backends get both simple and nested input.
 */
package com.sx.android.framework.core.storage

import android.content.Context
import com.sx.android.framework.core.storage.util.JsonSerializer

/**
 * 存储模块使用示例
 * 演示如何使用统一存储接口管理不同类型的数据持久化
 */
class UsageExample {
    
    /**
     * 示例1：基础存储操作
     * 演示统一存储接口的基本增删改查操作
     */
    @Throws(JsonSerializer.SerializationException::class)
    fun demonstrateBasicStorage(context: Context) {
        // 注册默认存储
        StorageManager.registerMmkvStorage("default", context)
        
        // 存储不同类型的数据
        StorageManager.put("username", "张三")
        // Ints and booleans go through the same generic put as strings, so the stored form depends
        // on the registered backend and not on a typed setter.
        StorageManager.put("age", 25)
        StorageManager.put("isLogin", true)
        
        // 读取数据
        val username = StorageManager.getValueAs("username", String::class.java)
        // Int::class.javaObjectType is java.lang.Integer, while Int::class.java would be the
        // primitive int class. A generic lookup that returns a nullable object needs the boxed
        // class, and the same holds for Boolean on the next line.
        val age = StorageManager.getValueAs("age", Int::class.javaObjectType)
        val isLogin = StorageManager.getValueAs("isLogin", Boolean::class.javaObjectType)
        
        println("用户名: $username, 年龄: $age, 是否登录: $isLogin")
    }
    
    /**
     * 示例2：批量操作
     * 演示批量存储、读取和删除数据的方法
     */
    @Throws(JsonSerializer.SerializationException::class)
    fun demonstrateBatchOperations(context: Context) {
        // 注册存储
        StorageManager.registerMmkvStorage("default", context)
        
        // 批量存储
        val userData = mapOf(
            "name" to "王五",
            "age" to 30,
            "city" to "北京",
            "hobbies" to listOf("读书", "游泳", "编程")
        )
        
        // The map mixes String, Int and List values, and the result is printed whole, so each
        // key's outcome appears in the output instead of a single success flag.
        val storeResults = StorageManager.putAll(userData)
        println("批量存储结果: $storeResults")
        
        // 批量读取
        val keys = listOf("name", "age", "city", "hobbies")
        // All four keys written above are read back in one call, including the list under
        // "hobbies".
        val readResults = StorageManager.getValues(keys)
        println("批量获取结果: $readResults")
        
        // 批量删除
        val removeKeys = listOf("age", "city")
        // Only "age" and "city" are removed, so "name" and "hobbies" stay stored after this method
        // returns.
        val removeResults = StorageManager.removeValues(removeKeys)
        println("批量删除结果: $removeResults")
    }
    
    /**
     * 示例3：复杂对象存储
     * 演示存储和读取复杂对象的方法
     */
    @Throws(JsonSerializer.SerializationException::class)
    fun complexObjectStorageExample(context: Context) {
        // 注册存储
        StorageManager.registerMmkvStorage("default", context)
        
        // 定义用户数据类
        data class User(
            val id: Int,
            val name: String,
            val email: String,
            val preferences: Map<String, Any>
        )
        
        // 创建复杂对象
        val user = User(
            id = 1,
            name = "李四",
            email = "lisi@example.com",
            preferences = mapOf(
                "theme" to "dark",
                "language" to "zh-CN",
                "notifications" to true
            )
        )
        
        // 存储对象
        StorageManager.put("current_user", user)
        
        // 读取对象
        val storedUser = StorageManager.getValueAs("current_user", User::class.java)
        // User is a local class declared inside this method, so only code in this method can name
        // it when asking for the stored value back as User::class.java.
        println("用户信息: $storedUser")
    }
    
    /**
     * 示例4：多存储后端使用
     * 演示如何同时使用多种存储后端
     */
    @Throws(JsonSerializer.SerializationException::class)
    fun demonstrateMultipleStorages(context: Context) {
        // 注册不同类型的存储
        val mmkvConfig = StorageConfig(StorageType.MMKV, "my_mmkv")
        // This config turns on both encryption and compression and sets a namespace, so keys
        // written through it share the storage with a name prefix instead of a separate store.
        val fileConfig = StorageConfig(StorageType.FILE, "encrypted_storage", encrypt = true, compress = true, namespace = "user_data")
        val memoryConfig = StorageConfig(StorageType.MEMORY, maxSize = 500, ttl = 1800000) // 30分钟
        
        // 注册存储
        val mmkvStorage = StorageManager.registerFromConfig("mmkv", mmkvConfig, context)
        // Each registerFromConfig call returns its instance directly, so writes below go straight to
        // that backend without a name lookup.
        val fileStorage = StorageManager.registerFromConfig("file", fileConfig, context)
        val memoryStorage = StorageManager.registerFromConfig("memory", memoryConfig, context)
        
        // 使用不同的存储后端
        mmkvStorage.putObject("mmkv_key", "MMKV 数据")
        // The file backend is configured with encrypt and compress, so this string is serialized,
        // compressed and encrypted before it is written.
        fileStorage.putObject("file_key", "加密压缩数据")
        memoryStorage.putObject("memory_key", "临时数据")
    }
    
    /**
     * 示例5：存储键管理
     * 演示如何检查存储结果和键是否存在
     */
    @Throws(JsonSerializer.SerializationException::class)
    fun demonstrateKeyExistence(context: Context) {
        // Registration must come first, because the put and getValue calls below do not name a
        // storage.
        StorageManager.registerMmkvStorage("default", context)
        
        // 检查存储操作是否成功
        if (StorageManager.put("test_key", "test_value")) {
            // put returns a Boolean, so a failed write is reported here rather than thrown.
            println("存储成功")
        } else {
            println("存储失败")
        }
        
        // 检查键是否存在
        if (StorageManager.getValue("non_existent_key") == null) {
            // A null result counts as "missing" here. With a backend such as FileStorage, whose
            // get also returns null when reading or parsing fails, null alone does not tell the
            // two cases apart.
            println("键不存在")
        }
    }
    
    /**
     * 示例6：不同存储类型对比
     * 演示各种存储类型的特性和用途
     */
    @Throws(JsonSerializer.SerializationException::class)
    fun demonstrateStorageTypes(context: Context) {
        // 1. MMKV 存储 - 用于高频读写的配置数据
        val mmkvStorage = StorageManager.registerMmkvStorage("mmkv", context)
        
        // 2. SharedPreferences - 用于传统配置数据
        val prefsStorage = StorageManager.registerSharedPrefsStorage("prefs", context)
        
        // 3. 文件存储 - 用于大对象或需要加密的数据
        val fileStorage = StorageManager.registerFileStorage("file", context, encrypt = true)
        
        // 4. 内存存储 - 用于临时缓存数据
        val memoryStorage = StorageManager.registerMemoryStorage("memory", maxSize = 100)
        
        // 使用示例
        mmkvStorage.putObject("mmkv_key", "MMKV 数据")
        // Each call writes straight to its own instance, so the four values go to four different
        // backends under different keys.
        prefsStorage.putObject("prefs_key", "SharedPreferences 数据")
        fileStorage.putObject("file_key", "加密文件数据")
        memoryStorage.putObject("memory_key", "内存数据")
        
        // 读取数据
        val mmkvValue = mmkvStorage.get("mmkv_key")
        // get returns Any?, so each value prints in whatever form its backend hands back after
        // decoding.
        val prefsValue = prefsStorage.get("prefs_key")
        val fileValue = fileStorage.get("file_key")
        val memoryValue = memoryStorage.get("memory_key")
        
        println("MMKV: $mmkvValue, Prefs: $prefsValue, File: $fileValue, Memory: $memoryValue")
    }
    
    /**
     * 示例7：工厂模式使用
     * 演示如何使用 StorageFactory 创建不同类型的存储
     */
    @Throws(JsonSerializer.SerializationException::class)
    fun demonstrateStorageFactory(context: Context) {
        // 使用工厂方法创建存储
        val mmkvStorage = StorageFactory.createMmkvStorage(context, "my_mmkv")
        // Factory methods only build instances. Nothing is in StorageManager's registry until the
        // registerStorage calls at the end, so the writes below go to the instances directly.
        val prefsStorage = StorageFactory.createSharedPrefsStorage(context, "my_prefs")
        val encryptedFileStorage = StorageFactory.createEncrypted(context, "encrypted_data")
        val compressedFileStorage = StorageFactory.createCompressed(context, "compressed_data")
        val memoryStorage = StorageFactory.createMemoryStorageWithTtl(3600000) // 1小时
        
        // 使用存储
        mmkvStorage.putObject("mmkv_key", "MMKV 数据")
        prefsStorage.putObject("prefs_key", "SharedPreferences 数据")
        encryptedFileStorage.putObject("encrypted_key", "加密数据")
        compressedFileStorage.putObject("compressed_key", "压缩数据")
        memoryStorage.putObject("temp_key", "临时数据")
        
        // 注册到管理器
        StorageManager.registerStorage("mmkv", mmkvStorage)
        // Instances made elsewhere are registered by reference under new names, and the data
        // written above stays in them.
        StorageManager.registerStorage("prefs", prefsStorage)
        StorageManager.registerStorage("encrypted", encryptedFileStorage)
        StorageManager.registerStorage("compressed", compressedFileStorage)
        StorageManager.registerStorage("temp", memoryStorage)
    }
    
    /**
     * 示例8：存储管理操作
     * 演示如何管理多个存储实例
     */
    @Throws(JsonSerializer.SerializationException::class)
    fun demonstrateStorageManagement(context: Context) {
        // 注册多个存储
        StorageManager.registerMmkvStorage("user_data", context)
        StorageManager.registerSharedPrefsStorage("settings", context)
        StorageManager.registerFileStorage("cache", context)
        
        // 获取所有存储名称
        val storageNames = StorageManager.getAllStorageNames()
        // The list holds every name registered in StorageManager at this point, which can include
        // names from earlier examples as well as the three just added.
        println("所有存储: $storageNames")
        
        // 获取特定存储
        val userDataStorage = StorageManager.getStorage("user_data")
        // getStorage returns a nullable result, and the safe call skips the write when no storage
        // is registered under "user_data".
        userDataStorage?.putObject("user_id", 12345)
        
        // 移除存储
        val removedStorage = StorageManager.unregister("cache")
        // unregister hands back the removed instance or null, and only whether it was present is
        // printed.
        println("移除的存储: ${removedStorage != null}")
        
        // 关闭所有存储
        StorageManager.closeAll()
    }
}
