/*
 * Wraps Glide in a single object for loading images into ImageViews. Each shortcut loader builds a
 * fresh ImageConfig and hands it to load, which turns the config into RequestOptions, attaches the
 * config's listener if there is one, and binds the request to the view. The cache and
 * request-control methods log and then pass the call to ImageCacheManager. Preloading comes in two
 * forms. One starts Glide preload requests and logs their outcome through listeners. The other is
 * a suspend form that runs on the IO dispatcher, blocks on one submitted request at a time and
 * returns how many succeeded. loadWithUrlCache adds an early error path, an optional URL signature
 * and a listener that logs the data source.
 */
package com.sx.android.framework.core.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.sx.android.framework.core.imageloader.cache.ImageCacheManager
import com.sx.android.framework.core.imageloader.internal.ImageLogger
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The object holds no fields, so every call is independent and shares state only through Glide and
 * ImageCacheManager.
 */
object ImageLoader {


    // ==================== 基础加载方法（默认配置） ====================

    fun load(
        context: Context,
        url: Any?,
        imageView: ImageView,
        config: ImageConfig = ImageConfig.builder().build()
    ) {
        // The config is converted before the request is built, so whatever options it carries are
        // applied to this request only.
        val requestOptions = config.toRequestOptions()
        // Glide.with(context) ties the request to that context's lifecycle, so an Activity context
        // stops the load when the Activity is destroyed. url is typed Any? so any model Glide
        // accepts can be passed through unchanged.
        val requestBuilder = Glide.with(context)
            .load(url)
            .apply(requestOptions)

        // The listener is optional. Without one, Glide runs the request with no callbacks from
        // this method.
        config.listener?.let { listener ->
            requestBuilder.listener(listener)
        }

        // into(imageView) starts the request and replaces any earlier Glide request on the same
        // view, which matters when views are recycled.
        requestBuilder.into(imageView)
    }

    // ==================== 快捷加载方法（参数列表 + 可空 drawable） ====================

    /**
     * 加载圆角图片
     */
    fun loadRoundCorner(
        context: Context,
        url: Any?,
        imageView: ImageView,
        radius: Int = 10,
        @DrawableRes placeholder: Int? = null,
        @DrawableRes error: Int? = null
    ) {
        // A new builder per call keeps settings from earlier loads out of this one. The default
        // radius of 10 goes straight to cornerRadius.
        val config = ImageConfig.builder()
            .placeholder(placeholder)
            .error(error)
            .cornerRadius(radius)
            .build()
        load(context, url, imageView, config)
    }

    /**
     * 加载圆形图片
     */
    fun loadCircle(
        context: Context,
        url: Any?,
        imageView: ImageView,
        @DrawableRes placeholder: Int? = null,
        @DrawableRes error: Int? = null
    ) {
        // The circle option is the only transformation requested here, and only placeholder and
        // error are passed along with it.
        val config = ImageConfig.builder()
            .placeholder(placeholder)
            .error(error)
            .circle()
            .build()
        load(context, url, imageView, config)
    }

    /**
     * 加载模糊图片
     */
    fun loadBlur(
        context: Context,
        url: Any?,
        imageView: ImageView,
        radius: Int = 25,
        @DrawableRes placeholder: Int? = null,
        @DrawableRes error: Int? = null
    ) {
        // The blur radius defaults to 25 and is passed unchanged to the builder.
        val config = ImageConfig.builder()
            .placeholder(placeholder)
            .error(error)
            .blur(radius)
            .build()
        load(context, url, imageView, config)
    }

    /**
     * 加载带指定圆角类型的模糊图片
     */
    fun loadBlurForCornerType(
        context: Context,
        url: Any?,
        imageView: ImageView,
        blurRadius: Int = 25,
        cornerRadius: Int = 10,
        cornerType: RoundedCornersTransformation.CornerType,
        @DrawableRes placeholder: Int? = null,
        @DrawableRes error: Int? = null
    ) {
        // Blur and corner settings go into one config. How they are ordered and combined is
        // decided by ImageConfig.toRequestOptions.
        val config = ImageConfig.builder()
            .placeholder(placeholder)
            .error(error)
            .blur(blurRadius)
            .cornerRadius(cornerRadius)
            .cornerType(cornerType)
            .build()
        load(context, url, imageView, config)
    }

    /**
     * 加载带指定圆角类型和半径的圆角图片
     */
    fun loadDrawableForCornerType(
        context: Context,
        url: Any?,
        imageView: ImageView,
        radius: Int = 10,
        cornerType: RoundedCornersTransformation.CornerType,
        @DrawableRes placeholder: Int? = null,
        @DrawableRes error: Int? = null
    ) {
        // Same as loadRoundCorner, except the corner type restricts which corners are rounded.
        val config = ImageConfig.builder()
            .placeholder(placeholder)
            .error(error)
            .cornerRadius(radius)
            .cornerType(cornerType)
            .build()
        load(context, url, imageView, config)
    }

    // ==================== 管理方法 ====================

    /**
     * 清理内存缓存
     */
    fun clearMemory(context: Context) {
        // The log entry is written before the call, so it appears even if clearing throws.
        ImageLogger.logCache("Clearing memory cache")
        ImageCacheManager.clearMemoryCache(context)
    }

    fun clearDiskCache(context: Context) {
        ImageLogger.logCache("Clearing disk cache")
        ImageCacheManager.clearDiskCache(context)
    }

    /**
     * 清理指定URL的缓存
     */
    fun clearUrlCache(context: Context, url: String) {
        // Only the given URL is passed on. Which cache entries it matches is decided by
        // ImageCacheManager.
        ImageLogger.logCache("Clearing cache for URL: $url")
        ImageCacheManager.clearUrlCache(context, url)
    }

    /**
     * 暂停图片请求
     */
    fun pauseRequests(context: Context) {
        // A plain pass-through with no logging, unlike the clear methods.
        ImageCacheManager.pauseRequests(context)
    }

    /**
     * 恢复图片请求
     */
    fun resumeRequests(context: Context) {
        ImageCacheManager.resumeRequests(context)
    }

    /**
     * 获取内存缓存大小
     * @return 内存缓存使用的字节数
     */
    fun getMemoryCacheSize(context: Context): Long {
        // The byte count comes straight from ImageCacheManager, with no conversion here.
        return ImageCacheManager.getMemoryCacheSize(context)
    }

    /**
     * 获取磁盘缓存大小
     * @return 磁盘缓存使用的字节数
     */
    fun getDiskCacheSize(context: Context): Long {
        return ImageCacheManager.getDiskCacheSize(context)
    }

    // ==================== 预加载 ====================

    /**
     * 预加载图片
     * @param context 上下文
     * @param url 图片URL
     * @param strategy 预加载策略，决定磁盘缓存策略和请求优先级
     */
    @JvmOverloads
    fun preload(
        context: Context,
        url: String,
        strategy: PreloadStrategy = PreloadStrategy.defaultStrategy()
    ) {
        ImageLogger.logLoad("→ Triggering preload: $url (strategy: ${strategy.name})")
        try {
            // preload() fetches and caches the image without a view, using the strategy's disk
            // cache setting and priority.
            Glide.with(context)
                .load(url)
                .diskCacheStrategy(strategy.getDiskCacheStrategy())
                .priority(strategy.getPriority())
                .listener(object : RequestListener<Drawable> {
                    // Returning false from either callback leaves Glide's default handling in
                    // place. The callbacks only log.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        ImageLogger.logError("✗ Preload failed: $url", e)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        ImageLogger.logLoad("✓ Preload success: $url (from: ${dataSource.name})")
                        return false
                    }
                })
                .preload()
        } catch (e: Exception) {
            ImageLogger.logError("✗ Preload exception: $url", e)
        }
    }

    /**
     * 批量预加载图片（无回调）
     * @param context 上下文
     * @param urls 图片URL（可变参数）
     * @param strategy 预加载策略
     */
    @JvmOverloads
    fun preloadImages(
        context: Context,
        vararg urls: String,
        strategy: PreloadStrategy = PreloadStrategy.defaultStrategy()
    ) {
        // The vararg is copied to a list so both overloads share one path.
        preloadImages(context, urls.toList(), strategy)
    }

    /**
     * 批量预加载图片（无回调）
     * @param context 上下文
     * @param urls 图片URL列表
     * @param strategy 预加载策略
     */
    @JvmOverloads
    fun preloadImages(
        context: Context,
        urls: List<String>,
        strategy: PreloadStrategy = PreloadStrategy.defaultStrategy()
    ) {
        // An empty list logs a warning and returns before the start log, so no summary is written.
        if (urls.isEmpty()) {
            ImageLogger.logWarning("Preload images: URL list is empty")
            return
        }

        ImageLogger.logLoad("→ Batch preload start: ${urls.size} images (strategy: ${strategy.name})")
        var successCount = 0
        var failCount = 0

        // Empty strings are skipped without logging and are counted as neither success nor
        // failure. For ["a", "", "b"], the logged total is still 3.
        urls.forEachIndexed { index, url ->
            if (url.isNotEmpty()) {
                try {
                    // index + 1 makes the progress log one-based, for example [1/3] for the first
                    // URL.
                    ImageLogger.logDebug("  [${index + 1}/${urls.size}] Triggering: $url")
                    Glide.with(context)
                        .load(url)
                        .diskCacheStrategy(strategy.getDiskCacheStrategy())
                        .priority(strategy.getPriority())
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The counters are captured by the listener and change whenever
                                // Glide reports this request's outcome.
                                failCount++
                                ImageLogger.logError("  ✗ [${index + 1}/${urls.size}] Failed: $url", e)
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                successCount++
                                ImageLogger.logDebug("  ✓ [${index + 1}/${urls.size}] Success: $url")
                                return false
                            }
                        })
                        .preload()
                } catch (e: Exception) {
                    // A synchronous failure to start the request counts as a failure, just as a
                    // reported load failure does.
                    failCount++
                    ImageLogger.logError("  ✗ [${index + 1}/${urls.size}] Exception: $url", e)
                }
            }
        }

        // The requests finish asynchronously, so this line can run before their listeners fire.
        // The counts cover only outcomes recorded up to this point.
        ImageLogger.logLoad("✓ Batch preload completed: ${urls.size} images (success: $successCount, failed: $failCount)")
    }

    /**
     * 批量预加载图片（真正实现，等待下载完成）
     * @param context 上下文
     * @param urls 图片URL（可变参数）
     * @param strategy 预加载策略
     * @return 成功下载的数量
     */
    suspend fun preloadImagesAsync(
        context: Context,
        vararg urls: String,
        strategy: PreloadStrategy = PreloadStrategy.defaultStrategy()
    ): Int {
        // Delegates to the list overload, which switches to the IO dispatcher itself.
        return preloadImagesAsync(context, urls.toList(), strategy)
    }

    /**
     * 批量预加载图片（真正实现，等待下载完成）
     * @param context 上下文
     * @param urls 图片URL列表
     * @param strategy 预加载策略
     * @return 成功下载的数量
     */
    suspend fun preloadImagesAsync(
        context: Context,
        urls: List<String>,
        strategy: PreloadStrategy = PreloadStrategy.defaultStrategy()
    ): Int = withContext(Dispatchers.IO) {
        // An empty list returns 0 at once, without the start log.
        if (urls.isEmpty()) {
            ImageLogger.logWarning("Preload images async: URL list is empty")
            return@withContext 0
        }

        ImageLogger.logLoad("→ Async batch preload start: ${urls.size} images (strategy: ${strategy.name})")
        var successCount = 0
        var failCount = 0

        // URLs are handled one after another, so each download waits for the one before it. Empty
        // strings are skipped and counted nowhere.
        urls.forEachIndexed { index, url ->
            if (url.isNotEmpty()) {
                try {
                    // submit() without a size asks Glide for the image at its original size, so
                    // the full image is decoded, not just cached.
                    ImageLogger.logDebug("  [${index + 1}/${urls.size}] Triggering download: $url")
                    // 使用 submit 获取 Future，然后同步等待
                    val futureTarget = Glide.with(context)
                        .load(url)
                        .diskCacheStrategy(strategy.getDiskCacheStrategy())
                        .priority(strategy.getPriority())
                        .submit()

                    // get() blocks this IO thread with no timeout until Glide finishes. A load
                    // failure surfaces as an exception caught just below.
                    try {
                        // 等待下载完成
                        futureTarget.get()
                        // A success is counted only after get() returns, so the image has actually
                        // been loaded.
                        successCount++
                        ImageLogger.logDebug("  ✓ [${index + 1}/${urls.size}] Preload success: $url")
                    } catch (e: Exception) {
                        // The finally block clears the future target after success and after
                        // failure alike, so each submitted request is released before the next URL
                        // starts.
                        failCount++
                        ImageLogger.logError("  ✗ [${index + 1}/${urls.size}] Preload failed: $url", e)
                    } finally {
                        // 释放资源
                        Glide.with(context).clear(futureTarget)
                    }
                } catch (e: Exception) {
                    // The outer catch covers failures in Glide.with or submit, before any future
                    // exists to clear.
                    failCount++
                    ImageLogger.logError("  ✗ [${index + 1}/${urls.size}] Submit exception: $url", e)
                }
            }
        }

        ImageLogger.logLoad("✓ Async batch preload completed: success=$successCount, failed=$failCount, total=${urls.size}")
        // Only successes are returned. For ["a", "", "b"] where "b" fails, the result is 1.
        return@withContext successCount
    }

    // ==================== URL缓存支持 ====================

    /**
     * 带URL缓存支持的图片加载方法
     * @param context 上下文
     * @param url 图片URL字符串
     * @param imageView 目标ImageView
     * @param config 图片配置（默认为builder新建）
     */
    fun loadWithUrlCache(
        context: Context,
        url: String?,
        imageView: ImageView,
        config: ImageConfig = ImageConfig.builder().build()
    ) {
        // Glide is not called on this path. The view gets the config's error resource if one is
        // set, and the config's listener is not notified.
        if (url.isNullOrEmpty()) {
            ImageLogger.logWarning("Load failed: URL is null or empty")
            config.error?.let { imageView.setImageResource(it) }
            return
        }

        ImageLogger.logLoad("Loading image with URL cache: $url")

        // 根据缓存策略配置RequestOptions
        val strategy = ImageCacheManager.getCacheStrategy()
        // The strategy is read on every call, so a change in ImageCacheManager applies to the next
        // load without rebuilding configs.
        val requestOptions = config.toRequestOptions()
        // ObjectKey(url) is set as the signature, which Glide mixes into the cache keys for this
        // request.
        if (strategy.useUrlOnlyCacheKey) {
            requestOptions.signature(ObjectKey(url))
            ImageLogger.logDebug("Using URL only cache key for: $url")
        }

        // 创建带调试日志的监听器
        val listener = createDebugListener(url, config.listener)

        // The debug listener is always attached. It wraps config.listener, so the caller's
        // callbacks still run through it.
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .listener(listener)
            .into(imageView)
    }

    /**
     * 创建带调试日志的请求监听器
     */
    private fun createDebugListener(
        url: String,
        userListener: RequestListener<Drawable>?
    ): RequestListener<Drawable> {
        // Each callback logs first and then forwards to the caller's listener. The caller's return
        // value decides whether Glide goes on to set the result or the error drawable.
        return object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>,
                isFirstResource: Boolean
            ): Boolean {
                ImageLogger.logError("Image load failed: $url", e)
                // With no caller listener, false is returned, so Glide shows the error drawable as
                // usual.
                return userListener?.onLoadFailed(e, model, target, isFirstResource) ?: false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable?>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // 记录加载来源
                when (dataSource) {
                    // The branches only choose a log message. The data source does not change what
                    // is returned.
                    DataSource.MEMORY_CACHE -> ImageLogger.logCache("✓ Memory cache hit: $url")
                    // DATA_DISK_CACHE holds the source bytes and RESOURCE_DISK_CACHE holds the
                    // decoded, transformed result. Both are logged as disk hits.
                    DataSource.DATA_DISK_CACHE, DataSource.RESOURCE_DISK_CACHE -> {
                        ImageLogger.logCache("✓ Disk cache hit: $url")
                    }
                    DataSource.REMOTE -> ImageLogger.logLoad("Downloaded from network: $url")
                    DataSource.LOCAL -> ImageLogger.logLoad("Loaded from local: $url")
                }
                // Forwards to the caller's listener. With none, false is returned and Glide sets
                // the drawable on the view.
                return userListener?.onResourceReady(resource, model, target, dataSource, isFirstResource) ?: false
            }
        }
    }
}
