/*
 * Keeps at most one observer on the external image collection and the URIs under it, and every
 * change it sees clears AlbumCacheManager's cache. unregister drops the observer so that a later
 * register installs a new one.
 */
package com.sx.android.framework.core.album.observer

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.sx.android.framework.core.album.cache.AlbumCacheManager

/**
 * 媒体库监听：图片库变化时清除相册缓存
 */
object AlbumObserverManager {

    private var observer: ContentObserver? = null

    fun register(context: Context) {
        if (observer != null) return
        // The main-looper Handler makes onChange, and so the cache clear, run on the main thread.
        val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                AlbumCacheManager.clearCache()
            }
        }
        // notifyForDescendants is true, so changes to single image URIs under the collection also
        // fire.
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver
        )
        observer = contentObserver
    }

    fun unregister(context: Context) {
        observer?.let { context.contentResolver.unregisterContentObserver(it) }
        observer = null
    }
}
