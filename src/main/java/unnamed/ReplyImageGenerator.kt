/*
 * Turns an assistant reply into a bitmap, then either saves it to the photo album or shares it
 * from a cache file. renderReplyImage inflates a layout and fills in the title, a subtitle chosen
 * by tool type, an optional rounded web image, an optional QR code built from the configured share
 * URL, and Markdown content. It then measures the view at a fixed 375dp width with unbounded
 * height and draws it into an ARGB_8888 bitmap. saveReplyImage and shareReplyImage both render
 * inside a coroutine on Dispatchers.IO and report the outcome only through callbacks.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.king.zxing.util.CodeUtils
import com.sx.aikeyboard.ai.common.model.ToolType
import com.sx.aikeyboard.ktx.dp2px
import com.sx.android.framework.core.album.AlbumManager
import com.sx.android.framework.core.album.save.AlbumSaveCallback
import com.sx.framework.kotlin.multiplatform.trace.log.logDebugFor
import com.sx.ime.AppResources as R
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import io.noties.markwon.Markwon
import io.noties.markwon.image.ImagesPlugin
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object ReplyImageGenerator {
    const val TAG = "ReplyImageGenerator"

    // --- Helpers ---
    /**
     * 渲染回复内容为位图（带图片、二维码）
     */
    fun renderReplyImage(
        context: Context,
        title: String,
        toolType: String,
        content: String,
        imageUrl: String? = null,
    ): Bitmap {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_reply_image, null)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val tv_subtitle = view.findViewById<TextView>(R.id.tv_subtitle)
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val iv_reply_image = view.findViewById<ImageView>(R.id.iv_reply_image)
        val iv_qr_code = view.findViewById<ImageView>(R.id.iv_qr_code)
        // These hold the Glide requests so they can be released after drawing; each stays null
        // when its image is not loaded.
        var imageTarget: FutureTarget<Drawable>? = null
        var qrTarget: FutureTarget<Drawable>? = null

        // 设置标题（问题或场景）
        tv_title.text = title
        // 设置副标题
        val toolTypeEnum = ToolType.fromString(toolType)
        // AI_QA and CALORIE_ANALYZE each get their own attribution line, and every other tool type
        // gets the generic one.
        tv_subtitle.text = when (toolTypeEnum) {
            ToolType.AI_QA -> "内容由「嘴替小助-AI问答」提供"
            ToolType.CALORIE_ANALYZE -> "内容由「嘴替小助-卡路里助手」提供"
            else -> "内容由「嘴替小助」提供"
        }
        // 添加图片支持
        if (!imageUrl.isNullOrEmpty()) {
            TAG.logDebugFor("图片: $imageUrl")
            iv_reply_image.visibility = View.VISIBLE
            // A failed download is not fatal: the exception is logged and the ImageView stays
            // visible with no drawable set.
            try {
                // 在IO线程执行图片加载
                val drawable = runBlocking {
                    withContext(Dispatchers.IO) {
                        // submit() returns a FutureTarget, and get() blocks until the download and
                        // the 8dp rounded-corner transform finish. This makes the drawable ready
                        // before the view is measured.
                        Glide.with(context)
                            .load(imageUrl)
                            .transform(
                                RoundedCornersTransformation(
                                    8.dp2px(),
                                    0
                                )
                            )
                            .submit()
                            .also { imageTarget = it }
                            .get()
                    }
                }
                iv_reply_image.setImageDrawable(drawable)
                TAG.logDebugFor("图片加载成功")
            } catch (e: Exception) {
                TAG.logDebugFor("图片加载失败: " + e.message)
            }
        } else {
            iv_reply_image.visibility = View.GONE
        }

        // 设置二维码图片
        val bitmap = AppBaseConfigCache.getFunctionShareUrl()?.let { url ->
            CodeUtils.createQRCode(url, 47.dp2px())
        }
        // bitmap is null when getFunctionShareUrl returns null, which hides the QR view. Otherwise
        // the QR code is 47dp square in pixels.
        TAG.logDebugFor("二维码: $bitmap")
        if (bitmap != null) {
            iv_qr_code.visibility = View.VISIBLE
            try {
                val qrDrawable = runBlocking {
                    withContext(Dispatchers.IO) {
                        // Loading the in-memory QR bitmap through Glide yields a Drawable and a
                        // target that is cleared after drawing, the same way as the web image.
                        Glide.with(context).load(bitmap).submit().also { qrTarget = it }.get()
                    }
                }
                iv_qr_code.setImageDrawable(qrDrawable)
                TAG.logDebugFor("二维码加载成功")
            } catch (e: Exception) {
                TAG.logDebugFor("二维码加载失败: " + e.message)
            }
        } else {
            iv_qr_code.visibility = View.GONE
        }

        // 设置内容 - Markdown解析
        val markwon = createMarkwon(context)
        // Empty content leaves the text as null instead of passing an empty string to Markwon.
        val spanned = if (content.isNotEmpty()) {
            markwon.toMarkdown(content)
        } else {
            null
        }
        tv_content.text = spanned

        // 计算视图宽度（根据密度）
        val width = (375 * context.resources.displayMetrics.density).toInt()

        // 强制测量和布局
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The view was inflated with no parent, so nothing else lays it out. Measuring with an
        // EXACTLY width and an UNSPECIFIED height lets it grow to its full content height, and
        // layout then gives the children real bounds. At density 3 the width is 375 × 3 = 1125 px.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.invalidate()

        // 生成Bitmap
        val replyBitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        // The bitmap matches the measured size, using 4 bytes per pixel. For example, 1125 × 2000
        // px takes about 9 MB, and a measured height of 0 makes createBitmap throw.
        val canvas = Canvas(replyBitmap)
        view.draw(canvas)
        // Clearing happens only after draw because it releases the resources the ImageViews are
        // still showing.
        imageTarget?.let { Glide.with(context).clear(it) }
        qrTarget?.let { Glide.with(context).clear(it) }

        return replyBitmap
    }

    /**
     * 创建带图片插件的Markwon实例
     */
    fun createMarkwon(context: Context): Markwon {
        // Each call builds a new instance, and ImagesPlugin lets Markdown image syntax become
        // image spans.
        return Markwon.builder(context)
            .usePlugin(ImagesPlugin.create())
            .build()
    }

    // --- Public API ---
    /**
     * 保存回复内容为图片到系统相册
     *
     * @param context 上下文
     * @param title 标题（用户问题或场景标签）
     * @param toolType 场景类型
     * @param content 回复内容
     * @param imageUrl 图片URL（可选）
     * @param fileName 文件名
     * @param directory 保存到的子目录
     * @param callback 结果回调
     */
    fun saveReplyImage(
        context: Context,
        title: String,
        toolType: String,
        content: String,
        imageUrl: String? = null,
        fileName: String? = null,
        directory: String? = null,
        callback: AlbumSaveCallback? = null
    ) {
        // Rendering waits for the image download, so it runs off the calling thread, as
        // AlbumManager's saves do; results reach the caller only through callback. Any failure
        // while rendering, including inflation or measuring, reaches onSaveError instead of being
        // thrown.
        CoroutineScope(Dispatchers.IO).launch {
            // When fileName is null, the name is reply_image_ plus the current time in
            // milliseconds and .png, which matches the image/png type passed to saveImage.
            // directory and callback are passed through unchanged.
            try {
                // 渲染回复内容为图片
                val bitmap = renderReplyImage(context, title, toolType, content, imageUrl)

                // 生成文件名
                val finalFileName = fileName ?: "reply_image_${System.currentTimeMillis()}.png"

                // 保存到相册
                AlbumManager.saveImage(context, bitmap, finalFileName, directory, "image/png", callback)
            } catch (e: Exception) {
                TAG.logDebugFor("保存图片到相册失败: ${e.message}")
                // With a null callback, a failure is only logged.
                callback?.onSaveError("生成图片失败: ${e.message}")
            }
        }
    }

    /**
     * 生成并分享回复内容图片
     *
     * @param context 上下文
     * @param title 标题（用户问题或场景标签）
     * @param toolType 场景类型
     * @param content 回复内容
     * @param imageUrl 图片URL（可选）
     * @param shareDescription 分享描述
     * @param onSuccess 成功回调
     * @param onError 失败回调
     */
    fun shareReplyImage(
        context: Context,
        title: String,
        toolType: String,
        content: String,
        imageUrl: String? = null,
        shareDescription: String? = null,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        // Like saveReplyImage, this renders off the calling thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // 渲染回复内容为图片
                val bitmap = renderReplyImage(context, title, toolType, content, imageUrl)

                // 保存为文件
                val fileName = "share_${System.currentTimeMillis()}.png"
                val file = File(context.cacheDir, fileName)
                // use closes the stream even if compress throws. PNG is lossless, so the quality
                // value of 100 has no effect.
                file.outputStream().use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                // 获取文件URI
                val uri = FileUriHelper.getUriForFile(context, file)
                // 分享图片
                ShareHelper.shareImage(context, uri.toString(), title, shareDescription)
                // onSuccess runs on the IO coroutine after shareImage returns, not on the main
                // thread, and onError does too.
                onSuccess?.invoke()
            } catch (e: Exception) {
                TAG.logDebugFor("分享图片失败: ${e.message}")
                // If e.message is null, the string template appends the text null to the message.
                onError?.invoke("生成图片失败: ${e.message}")
            }
        }
    }
}
