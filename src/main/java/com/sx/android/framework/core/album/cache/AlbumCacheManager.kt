/*
 * Caches picture lists and picture counts for each AlbumType in process memory, storing a write
 * timestamp next to each value. Reads check that timestamp, and an expired entry is evicted on
 * that read and reported as a miss. Picture lists expire after one hour and counts after thirty
 * minutes, and clearCache empties both kinds.
 */
package com.sx.android.framework.core.album.cache

import com.sx.android.framework.core.album.model.AlbumType
import com.sx.android.framework.core.album.model.PictureItem

/**
 * 专辑缓存管理器
 * 管理内存缓存和缓存清理策略
 * 添加时间戳机制，自动清理过期缓存
 */
object AlbumCacheManager {

    private const val TAG = "AlbumCacheManager"

    // 专辑图片缓存（内存缓存）
    private val albumCache = mutableMapOf<AlbumType, List<PictureItem>>()

    // 缓存时间戳
    private val albumCacheTime = mutableMapOf<AlbumType, Long>()

    // 缓存过期时间（毫秒），这里设置为1小时
    private val CACHE_VALID_DURATION = 60 * 60 * 1000L // 1小时

    // 专辑数量缓存
    private val albumCountCache = mutableMapOf<AlbumType, Int>()

    // 数量缓存时间戳
    private val albumCountCacheTime = mutableMapOf<AlbumType, Long>()

    // 数量缓存过期时间（毫秒），这里设置为30分钟
    private val COUNT_CACHE_VALID_DURATION = 30 * 60 * 1000L // 30分钟

    /**
     * 获取专辑图片缓存
     * @param albumType 专辑类型
     * @return 缓存的图片列表，如果没有缓存或缓存过期则返回null
     */
    fun getAlbumPictures(albumType: AlbumType): List<PictureItem>? {
        // Presence is decided by the timestamp map, not by albumCache, so the value and its time
        // must always be written and removed together.
        val cacheTime = albumCacheTime[albumType] ?: return null
        // The check is strictly greater-than, so an entry cached at t=0 is still returned at
        // t=3,600,000 and evicted at t=3,600,001.
        if (System.currentTimeMillis() - cacheTime > CACHE_VALID_DURATION) {
            // 缓存过期，移除
            evictAlbumPictures(albumType)
            return null
        }
        // The list handed to cacheAlbumPictures is returned as-is, not copied.
        return albumCache[albumType]
    }

    /**
     * 缓存专辑图片
     * @param albumType 专辑类型
     * @param pictures 图片列表
     */
    fun cacheAlbumPictures(albumType: AlbumType, pictures: List<PictureItem>) {
        albumCache[albumType] = pictures
        // Caching again for the same type overwrites the list and restarts its one-hour window.
        albumCacheTime[albumType] = System.currentTimeMillis()
    }

    /**
     * 清除指定专辑类型的缓存
     * @param albumType 专辑类型
     */
    fun evictAlbumPictures(albumType: AlbumType) {
        albumCache.remove(albumType)
        albumCacheTime.remove(albumType)
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        albumCache.clear()
        albumCacheTime.clear()
        albumCountCache.clear()
        albumCountCacheTime.clear()
    }

    /**
     * 获取专辑数量缓存
     * @param albumType 专辑类型
     * @return 缓存的数量，如果没有缓存或缓存过期则返回null
     */
    fun getAlbumCount(albumType: AlbumType): Int? {
        val cacheTime = albumCountCacheTime[albumType] ?: return null
        // Same rule with a 1,800,000 ms limit: cached at t=0, still returned at t=1,800,000 and
        // evicted one millisecond later.
        if (System.currentTimeMillis() - cacheTime > COUNT_CACHE_VALID_DURATION) {
            // 缓存过期，移除
            evictAlbumCount(albumType)
            return null
        }
        return albumCountCache[albumType]
    }

    /**
     * 缓存专辑数量
     * @param albumType 专辑类型
     * @param count 数量
     */
    fun cacheAlbumCount(albumType: AlbumType, count: Int) {
        albumCountCache[albumType] = count
        // Overwriting a count restarts its thirty-minute window.
        albumCountCacheTime[albumType] = System.currentTimeMillis()
    }

    /**
     * 清除指定专辑类型的数量缓存
     * @param albumType 专辑类型
     */
    fun evictAlbumCount(albumType: AlbumType) {
        albumCountCache.remove(albumType)
        albumCountCacheTime.remove(albumType)
    }
}
