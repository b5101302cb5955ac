/*
 * Declares a key-value store contract. Typed put methods return a boolean success flag, and typed
 * getters either take a default or return null. Object values go through JsonSerializer: putObject
 * declares its SerializationException, while getObject declares none. Callers release the store
 * through close.
 */
package com.sx.android.framework.core.storage;

import com.sx.android.framework.core.storage.util.JsonSerializer;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 存储接口
 * 
 * 提供统一的存储操作接口，支持 JSON 序列化/反序列化
 */
public interface Storage {
    
    /**
     * 获取存储大小（字节）
     */
    long getSize();
    
    /**
     * 清空所有数据
     */
    boolean clear();
    
    /**
     * 删除指定键的数据
     */
    boolean remove(@NotNull String key);
    
    /**
     * 检查键是否存在
     */
    boolean contains(@NotNull String key);
    
    /**
     * 获取所有键
     */
    @Nullable
    Set<String> getAllKeys();

    /**
     * Bulk string lookup for the given keys; the result is declared non-null even when no key
     * matches, so callers test entries rather than the map.
     */
    @NotNull
    Map<String, String> getStringMap(@NotNull List<String> keys);
    
    /**
     * 存储字符串
     */
    boolean putString(@NotNull String key, @Nullable String value);
     /**
     * 存储字节数组
     */
    boolean putBytes(@NotNull String key, @Nullable byte[] value);
     /**
     * 存储布尔值
     */
    boolean putBoolean(@NotNull String key, boolean value);
    
    /**
     * 存储整数
     */
    boolean putInt(@NotNull String key, int value);
    
    /**
     * 存储长整数
     */
    boolean putLong(@NotNull String key, long value);
    
    /**
     * 存储浮点数
     */
    boolean putFloat(@NotNull String key, float value);
    
    /**
     * 获取字符串
     */
    @Nullable
    String getString(@NotNull String key);
    /**
     * Overload that lets the caller choose the fallback; the return stays nullable because
     * defValue itself may be null.
     */
    @Nullable
    String getString(@NotNull String key, @Nullable String defValue);
    /**
     * Reads back bytes by key; the result is declared nullable, so callers must handle null.
     */
    @Nullable
    byte[] getBytes(@NotNull String key);
    /**
     * Primitive getters here have no null form, so a default is always required; the boxed OrNull
     * variants below offer a nullable result instead.
     */
    boolean getBoolean(@NotNull String key, boolean defValue);
    
    /**
     * 获取整数
     */
    int getInt(@NotNull String key, int defValue);
    
    /**
     * 获取长整数
     */
    long getLong(@NotNull String key, long defValue);
    
    /**
     * 获取浮点数
     */
    float getFloat(@NotNull String key, float defValue);
    
    /**
     * 存储对象（使用通用序列化器）
     * 
     * @param key 键名
     * @param value 对象值
     * @return 是否成功
     * @throws JsonSerializer.SerializationException 当序列化失败时，保存失败，上抛异常
     */
    boolean putObject(@NotNull String key, @Nullable Object value) throws JsonSerializer.SerializationException;

    /**
     * 获取对象（使用通用序列化器）
     * 
     * @param key 键名
     * @param clazz 对象类型
     * @param <T> 对象类型
     * @return 对象值，如果不存在返回 null
     */
    @Nullable
    <T> T getObject(@NotNull String key, @NotNull Class<T> clazz);
    
    /**
     * Boxed variant of getInt with no default parameter, where null stands for no usable value.
     */
    @Nullable
    Integer getIntegerOrNull(@NotNull String key);
    
    @Nullable
    Float getFloatOrNull(@NotNull String key);
    
    @Nullable
    Boolean getBooleanOrNull(@NotNull String key);
    
    @Nullable
    Long getLongOrNull(@NotNull String key);
    
    /**
     * Checks the value stored under key against clazz; the primitive boolean result means it
     * answers false rather than null.
     */
    boolean hasValueOfType(@NotNull String key, @NotNull Class<?> clazz);
    
    /**
     * Untyped read returning whatever is stored under key, or null; callers must cast the result
     * themselves.
     */
    @Nullable
    Object get(@NotNull String key);
    /**
     * Ends use of the store; it is declared void, so a failure is not reported through a return
     * value.
     */
    void close();
}
