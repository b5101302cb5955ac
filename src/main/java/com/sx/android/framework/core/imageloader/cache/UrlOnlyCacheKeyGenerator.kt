/*
 * Builds Glide cache keys from the request model alone and ignores the options. A String is used
 * as is, a GlideUrl through toStringUrl, and any other model through toString. The memory key
 * wraps that string in an ObjectKey, and the disk key feeds its bytes in Key.CHARSET into the
 * digest, so requests for the same URL with different options share entries.
 */
package com.sx.android.framework.core.imageloader.cache

import android.net.Uri
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.signature.ObjectKey
import java.security.MessageDigest

/**
 * 基于 URL 的缓存键生成器
 */
class UrlOnlyCacheKeyGenerator : ICacheKeyGenerator {
    
    override fun getCacheKey(model: Any, options: Options): Key {
        return ObjectKey(extractUrl(model))
    }
    
    override fun updateDiskCacheKey(messageDigest: MessageDigest, model: Any, options: Options) {
        val url = extractUrl(model)
        messageDigest.update(url.toByteArray(Key.CHARSET))
    }
    
    /**
     * 从模型中提取 URL
     */
    private fun extractUrl(model: Any): String {
        return when (model) {
            is String -> model
            is GlideUrl -> model.toStringUrl()
            is Uri -> model.toString()
            else -> model.toString()
        }
    }
    
    companion object {
        /**
         * 创建实例
         */
        @JvmStatic
        fun create(): UrlOnlyCacheKeyGenerator {
            return UrlOnlyCacheKeyGenerator()
        }
    }
}
