/*
 * Holds one image request's display options for Glide and turns them into a Glide RequestOptions.
 * Instances come only from the nested Builder. Its setters change mutable defaults and return the
 * same builder for chaining, and build() copies the current values into an immutable ImageConfig.
 * toRequestOptions() first applies placeholder, error, cache and size settings. It then assembles
 * an ordered list of bitmap transformations: either a circle crop alone, or a center crop followed
 * by blur and then rounded corners. thumbnail, animate and listener are stored on the config but
 * are not applied by toRequestOptions().
 */
package com.sx.android.framework.core.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType

/**
 * The constructor is private, so Builder.build() is the only way to create a config. A null
 * placeholder or error means the option is left unset.
 */
class ImageConfig private constructor(
        @DrawableRes val placeholder: Int?,
        @DrawableRes val error: Int?,
        val skipMemoryCache: Boolean,
        val diskCacheStrategy: DiskCacheStrategy,
        val isCircle: Boolean,
        val cornerRadius: Int,
        val cornerType: CornerType,
        val blurRadius: Int,
        val width: Int?,
        val height: Int?,
        val thumbnail: Float?,
        val animate: Boolean,
        val listener: RequestListener<Drawable>?
) {

    /**
     * JvmStatic lets Java callers write ImageConfig.builder() instead of going through Companion.
     */
    companion object {
        @JvmStatic
        @NonNull
        fun builder(): Builder = Builder()
    }

    /**
     * 自定义构建者类，提供Java友好的API
     */
    class Builder {
        private var placeholder: Int? = null
        private var error: Int? = null
        /**
         * AUTOMATIC is the default unless diskCacheStrategy() is called.
         */
        private var diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
        private var skipMemoryCache = false
        private var isCircle = false
        private var cornerRadius = 0
        /**
         * Only read when cornerRadius is above 0 and circle() was not called.
         */
        private var cornerType: CornerType = CornerType.ALL
        /**
         * 0 means no blur; only a value above 0 adds a BlurTransformation.
         */
        private var blurRadius = 0
        /**
         * width and height stay null until size() sets both together, so the size override applies
         * only after size().
         */
        private var width: Int? = null
        private var height: Int? = null
        private var thumbnail: Float? = null
        private var animate: Boolean = true
        private var listener: RequestListener<Drawable>? = null

        @NonNull
        fun placeholder(@DrawableRes placeholder: Int?): Builder {
            this.placeholder = placeholder
            return this
        }

        @NonNull
        fun error(@DrawableRes error: Int?): Builder {
            this.error = error
            return this
        }

        @NonNull
        fun diskCacheStrategy(@NonNull strategy: DiskCacheStrategy): Builder {
            this.diskCacheStrategy = strategy
            return this
        }

        @NonNull
        fun skipMemoryCache(skipMemoryCache: Boolean): Builder {
            this.skipMemoryCache = skipMemoryCache
            return this
        }

        /**
         * There is no call that clears this flag. Once it is set, toRequestOptions ignores
         * cornerRadius and blurRadius.
         */
        @NonNull
        fun circle(): Builder {
            isCircle = true
            return this
        }

        @NonNull
        fun cornerRadius(cornerRadius: Int): Builder {
            this.cornerRadius = cornerRadius
            return this
        }

        @NonNull
        fun cornerType(cornerType: CornerType): Builder {
            this.cornerType = cornerType
            return this
        }

        @NonNull
        fun blur(blurRadius: Int): Builder {
            this.blurRadius = blurRadius
            return this
        }

        @NonNull
        fun size(width: Int, height: Int): Builder {
            this.width = width
            this.height = height
            return this
        }

        /**
         * The ratio is stored as given, with no range check.
         */
        @NonNull
        fun thumbnail(thumbnailRatio: Float): Builder {
            this.thumbnail = thumbnailRatio
            return this
        }

        @NonNull
        fun animate(animate: Boolean): Builder {
            this.animate = animate
            return this
        }

        @NonNull
        fun listener(listener: RequestListener<Drawable>): Builder {
            this.listener = listener
            return this
        }

        /**
         * Values are copied when build() runs, so later setter calls on the same builder do not
         * change configs already built. The listener object itself is shared by reference, not
         * copied.
         */
        @NonNull
        fun build(): ImageConfig {
            return ImageConfig(
                    placeholder = placeholder,
                    error = error,
                    skipMemoryCache = skipMemoryCache,
                    diskCacheStrategy = diskCacheStrategy,
                    isCircle = isCircle,
                    cornerRadius = cornerRadius,
                    cornerType = cornerType,
                    blurRadius = blurRadius,
                    width = width,
                    height = height,
                    thumbnail = thumbnail,
                    animate = animate,
                    listener = listener
            )
        }
    }

    fun toRequestOptions(): RequestOptions {
        val options = RequestOptions().apply {
            // A null value skips the call and leaves the RequestOptions default in place.
            placeholder?.let { placeholder(it) }
            error?.let { error(it) }

            this.skipMemoryCache(skipMemoryCache)
            // The receiver is qualified because a bare diskCacheStrategy inside apply would
            // resolve to the RequestOptions getDiskCacheStrategy() getter. That would hand the
            // options their own current value instead of this config's value.
            diskCacheStrategy(this@ImageConfig.diskCacheStrategy)

            // The override is applied only when both values are set. For example, size(200, 100)
            // gives override(200, 100).
            if (width != null && height != null) {
                override(width, height)
            }
        }

        // Order matters because the transformations are applied in list order, each working on the
        // previous result.
        val itemList = mutableListOf<Transformation<Bitmap>>()
        // The circle crop wins outright. isCircle with cornerRadius 16 and blurRadius 10 yields
        // only [CircleCrop].
        if (isCircle) {
            itemList.add(CircleCrop())
        } else {
            // CenterCrop runs first so blur and corners act on a bitmap already cropped to the
            // target size.
            if (cornerRadius > 0 || blurRadius > 0) {
                itemList.add(CenterCrop())
            }
            if (blurRadius > 0) {
                itemList.add(BlurTransformation(blurRadius))
            }

            if (cornerRadius > 0) {
                // The second argument is the margin, fixed at 0. For example, cornerRadius 8 with
                // no blur gives [CenterCrop, RoundedCornersTransformation(8, 0, cornerType)].
                itemList.add(RoundedCornersTransformation(cornerRadius, 0, cornerType))
            }
        }

        // When no transformation applies, transform() is not called and the options keep no
        // explicit transform.
        if (itemList.isNotEmpty()) {
            options.transform(*itemList.toTypedArray())
        }

        return options
    }
}
