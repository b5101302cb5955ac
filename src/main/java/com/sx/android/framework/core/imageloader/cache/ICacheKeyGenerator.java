package com.sx.android.framework.core.imageloader.cache;

/**
 * 缓存 Key 生成器接口
 */
public interface ICacheKeyGenerator {
    /**
     * 生成缓存 Key
     * 
     * @param url 图片 URL
     * @param options 加载选项
     * @return 缓存 Key
     */
    @org.jetbrains.annotations.NotNull
    com.bumptech.glide.load.Key getCacheKey(@org.jetbrains.annotations.NotNull Object url, @org.jetbrains.annotations.NotNull com.bumptech.glide.load.Options options);

    /**
     * 更新磁盘缓存 Key
     * 
     * @param digest 消息摘要
     * @param url 图片 URL
     * @param options 加载选项
     */
    void updateDiskCacheKey(@org.jetbrains.annotations.NotNull java.security.MessageDigest digest, @org.jetbrains.annotations.NotNull Object url, @org.jetbrains.annotations.NotNull com.bumptech.glide.load.Options options);
}
