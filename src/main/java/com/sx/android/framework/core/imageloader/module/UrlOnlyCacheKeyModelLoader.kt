package com.sx.android.framework.core.imageloader.module

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

/**
 * 仅基于 URL 的缓存 Key ModelLoader
 *
 * 核心作用：Glide 磁盘/内存缓存仅按 URL 生成 Key，不受请求头（header）影响。
 *
 * 做法：通过自定义 ModelLoader 返回 [ObjectKey]，显式以图片 URL 作为缓存 Key，同时网络请求仍透传原始
 * [com.bumptech.glide.load.model.GlideUrl]（包含请求头）。
 */
internal class UrlOnlyCacheKeyModelLoader(
    private val defaultLoader: ModelLoader<GlideUrl, InputStream>
) : ModelLoader<GlideUrl, InputStream> {

    /**
     * 构建加载数据
     *
     * 该方法会先复用 Glide 默认 ModelLoader（defaultLoader）构建真实网络拉取的数据，然后替换缓存 Key：
     * - `defaultLoader.buildLoadData(...).fetcher`：负责实际的网络/本地读取（保持原有行为不变）
     * - `ObjectKey(model.toStringUrl())`：只用原始 URL 生成缓存 Key（避免请求头影响命中）
     */
    override fun buildLoadData(
        model: GlideUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // Null from the wrapped loader means it cannot load this model. Returning null keeps that
        // answer instead of building LoadData without a fetcher.
        val original = defaultLoader.buildLoadData(
            model,
            width,
            height,
            options
        ) ?: return null
        // The key holds only model.toStringUrl(), not the whole GlideUrl, so models with equal URLs share one
        // cache entry. The fetcher still receives the full model.
        return ModelLoader.LoadData(
            ObjectKey(model.toStringUrl()),
            original.fetcher
        )
    }

    /**
     * 声明是否处理该模型
     */
    override fun handles(model: GlideUrl): Boolean {
        // Delegating keeps the accepted models identical to those of the wrapped loader.
        return defaultLoader.handles(model)
    }

    /**
     * ModelLoaderFactory：用于 Glide 注册自定义 ModelLoader
     *
     * 构建时从 registry 取出默认 `GlideUrl -> InputStream` 的 ModelLoader，并包一层
     * [UrlOnlyCacheKeyModelLoader] 来改变缓存 Key 语义。
     */
    class Factory : ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * 创建 ModelLoader
         */
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            // The delegate is resolved when Glide builds this loader, from whatever
            // GlideUrl-to-InputStream loaders are registered at that moment.
            val delegate = multiFactory.build(
                GlideUrl::class.java,
                InputStream::class.java
            )
            return UrlOnlyCacheKeyModelLoader(delegate)
        }

        /**
         * 清理资源
         */
        override fun teardown() {
            // no-op：factory 本身不持有需要释放的资源
        }
    }
}
