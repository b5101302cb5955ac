package com.sx.android.framework.core.imageloader.cache;

/**
 * 缓存管理器接口
 */
public interface ICacheManager {
    /**
     * 设置缓存策略
     * 
     * @param strategy 缓存策略
     */
    void setCacheStrategy(@org.jetbrains.annotations.NotNull CacheStrategy strategy);

    /**
     * 获取缓存策略
     * 
     * @return 缓存策略
     */
    @org.jetbrains.annotations.NotNull
    CacheStrategy getCacheStrategy();

    /**
     * 清除内存缓存
     */
    void clearMemoryCache(@org.jetbrains.annotations.NotNull android.content.Context context);

    /**
     * 清除磁盘缓存
     */
    void clearDiskCache(@org.jetbrains.annotations.NotNull android.content.Context context);

    /**
     * 清除指定 URL 的缓存
     * 
     * @param url 图片 URL
     */
    void clearUrlCache(@org.jetbrains.annotations.NotNull android.content.Context context, @org.jetbrains.annotations.NotNull String url);

    /**
     * 获取缓存大小（内存）
     * 
     * @return 缓存大小（字节）
     */
    long getMemoryCacheSize(@org.jetbrains.annotations.NotNull android.content.Context context);

    /**
     * 获取缓存大小（磁盘）
     * 
     * @return 缓存大小（字节）
     */
    long getDiskCacheSize(@org.jetbrains.annotations.NotNull android.content.Context context);

    /**
     * 暂停请求
     */
    void pauseRequests(@org.jetbrains.annotations.NotNull android.content.Context context);

    /**
     * 恢复请求
     */
    void resumeRequests(@org.jetbrains.annotations.NotNull android.content.Context context);
}
