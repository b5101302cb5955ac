/*
 * Renders a title, an optional subtitle and Markdown text into one tall bitmap, then hands it to
 * the album for saving or sharing. generate parses the Markdown once with Markwon and sizes the
 * bitmap with measureTotalHeight. It then paints the background, body and bottom logo, in that
 * order, onto one Canvas. Because the bitmap height is fixed before anything is drawn,
 * measureTotalHeight and drawBody must add the same gaps and use the same text width. saveImage
 * and shareImage wrap generate, turn any thrown exception into an error message for their
 * callbacks, and pass the bitmap to AlbumManager under a timestamped file name.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint

import com.sx.aikeyboard.ktx.dp2px
import com.sx.android.framework.core.album.AlbumManager
import com.sx.android.framework.core.album.save.AlbumSaveCallback
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.ime.AppResources as R

import io.noties.markwon.Markwon
import io.noties.markwon.image.ImagesPlugin

/**
 * Markdown 长图生成器
 */
object LongImageGenerator {
    /**
     * Tag for every log call in this object; ShareSaveCallback logs under the same literal string.
     */
    const val TAG = "MarkdownLongImageGenerator"

    /**
     * 长图生成配置
     */
    data class LongImageConfig(
        val maxWidth: Int = 1080,  // 最大宽度
        val contentMargin: Int = 15.dp2px(),  // 内容区域左右边距
        val contentPadding: Int = 15.dp2px(),  // 内容区域内边距
        val backgroundColor: Int = android.graphics.Color.WHITE,  // 背景色
        val textBackgroundColor: Int = android.graphics.Color.parseColor("#FFFFF9E6"),  // 文字背景色
        val textColor: Int = android.graphics.Color.parseColor("#333333"),  // 文字颜色
        val titleColor: Int = android.graphics.Color.parseColor("#FFF96600"),  // 标题颜色
        val subtitleColor: Int = android.graphics.Color.parseColor("#FFB6AEA8"),  // 副标题颜色
        val titleSize: Float = 23.dp2px().toFloat(),  // 标题字体大小
        val subtitleSize: Float = 12.dp2px().toFloat(),  // 副标题字体大小
        val contentTextSize: Float = 16.dp2px().toFloat(),  // 内容文字大小
        val titleTopMargin: Int = 65.dp2px(),  // 标题顶部边距
        val contentRoundRadius: Float = 15.dp2px().toFloat(),  // 内容圆角半径
        val contentMinHeight: Int = 211.dp2px(),  // 内容最小高度
        val bottomLogoMarginTop: Int = 22.dp2px(),  // 底部logo顶部边距
        val bottomLogoMarginBottom: Int = 50.dp2px()  // 底部logo底部边距
    )

    /**
     * 绘制 MarkdownContent
     */
    fun drawMarkdownContent(
        canvas: Canvas,
        spanned: Spanned,
        x: Float,
        y: Float,
        width: Int,
        config: LongImageConfig
    ): Float {
        Log.debug(TAG, "绘制 MarkdownContent，位置: ($x, $y)，宽度: $width，文本长度: ${spanned.length}")

        /**
         * The text size must equal the one measureContentHeight was given (drawBody passes
         * config.contentTextSize to both), or the drawn text would not fit the height reserved for
         * it.
         */
        val textPaint = TextPaint().apply {
            color = config.textColor
            textSize = config.contentTextSize
            typeface = Typeface.DEFAULT
            isAntiAlias = true
        }

        /**
         * Built with the same width, alignment, line spacing and padding setting as in
         * measureContentHeight, so lines wrap the same way and the height matches the space
         * drawBody reserved.
         */
        val staticLayout: StaticLayout? = StaticLayout.Builder.obtain(
            spanned, 0, spanned.length, textPaint, width
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .build()

        val layout = staticLayout!!
        Log.debug(TAG, "StaticLayout 创建完成，高度: ${layout.height}，行数: ${layout.lineCount}")

        /**
         * Translating lets the layout draw from its own origin at (x, y); restore removes the
         * shift so later draws, such as the bottom logo, use plain bitmap coordinates.
         */
        canvas.save()
        canvas.translate(x, y)
        layout.draw(canvas)
        canvas.restore()

        Log.debug(TAG, "MarkdownContent 绘制完成，返回高度: ${layout.height}")
        return layout.height.toFloat()
    }

    /**
     * 绘制副标题
     */
    fun drawSubtitle(
        canvas: Canvas,
        subtitle: String,
        y: Float,
        config: LongImageConfig
    ): Float {
        // With center alignment, the x passed to drawText is the horizontal center of the text,
        // here the middle of the bitmap.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = config.subtitleColor
            textSize = config.subtitleSize
            typeface = Typeface.DEFAULT
            textAlign = Paint.Align.CENTER
        }

        // drawText takes the baseline, so adding subtitleSize puts the baseline one font size
        // below y; the returned size is how far drawBody moves down.
        canvas.drawText(subtitle, config.maxWidth / 2f, y + config.subtitleSize, paint)
        return config.subtitleSize
    }

    /**
     * 测量文本高度
     */
    fun measureContentHeight(spanned: Spanned, textSize: Float, width: Int): Float {
        // Color has no effect on measuring; only text size, typeface and width decide line breaks
        // and height.
        val textPaint = TextPaint().apply {
            color = Color.BLACK
            this.textSize = textSize
            typeface = Typeface.DEFAULT
            isAntiAlias = true
        }

        val staticLayout: StaticLayout? = StaticLayout.Builder.obtain(
            spanned, 0, spanned.length, textPaint, width
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .build()

        // Pixel height of all wrapped lines, with a spacing multiplier of 1 and no extra top or
        // bottom font padding.
        return staticLayout!!.height.toFloat()
    }

    /**
     * 计算内容总高度
     */
    fun measureTotalHeight(
        context: Context,
        title: String,
        situation: String,
        spanned: Spanned?,
        config: LongImageConfig
    ): Int {
        // Adds up the same blocks that drawBody stacks from the top: top margin, title, subtitle,
        // content box and logo area.
        var height = config.titleTopMargin

        if (title.isNotEmpty()) {
            // The same 10.dp2px() gap that drawBody adds after the title.
            height += config.titleSize.toInt() + 10.dp2px()
        }

        if (situation.isNotEmpty()) {
            // The same 20.dp2px() gap that drawBody adds after the subtitle.
            height += config.subtitleSize.toInt() + 20.dp2px()
        }

        // 内容区域高度
        val contentWidth = config.maxWidth - config.contentMargin * 2 - config.contentPadding * 2
        // The box always counts its top and bottom padding, so with null or empty Markdown this
        // area is still max(2 × padding, contentMinHeight) tall, though drawBody then draws no box
        // there.
        var contentHeight = config.contentPadding * 2

        spanned?.let {
            if (it.isNotEmpty()) {
                // Measured at the inner text width: if 15dp is 45px, 1080 − 2×45 − 2×45 = 900px,
                // the same value drawBody computes as textWidth.
                val textHeight = measureContentHeight(it, config.contentTextSize, contentWidth)
                contentHeight += textHeight.toInt()
            }
        }

        // The box never falls below contentMinHeight; for example, 100px of text plus 2×45px of
        // padding is 190px, which is then raised to contentMinHeight.
        height += maxOf(contentHeight, config.contentMinHeight)
        // Reserves 60.dp2px() for the logo, but drawBottomLogo positions it from the bottom edge
        // using its real bitmap height, not this value.
        height += config.bottomLogoMarginTop + 60.dp2px() + config.bottomLogoMarginBottom

        return height
    }


    /**
     * 生成 Markdown 长图
     */
    fun generate(
        context: Context,
        title: String,
        situation: String,
        content: String,
        config: LongImageConfig = LongImageConfig()
    ): android.graphics.Bitmap {
        Log.debug(TAG, "开始生成长图 - 标题: $title, 场景: $situation, 内容长度: ${content.length}")

        // 解析 Markdown
        val markwon = createMarkwon(context)
        // Empty content gives null, so drawBody skips the content box; the same spanned is used
        // for both measuring and drawing, so both see identical text.
        val spanned = if (content.isNotEmpty()) {
            markwon.toMarkdown(content)
        } else {
            null
        }

        // 计算总高度
        val totalHeight = measureTotalHeight(context, title, situation, spanned, config)

        // 创建 Bitmap
        val bitmap = Bitmap.createBitmap(
            config.maxWidth,
            totalHeight,
            Bitmap.Config.ARGB_8888
        )
        // The canvas draws straight into the returned bitmap, and each later step paints over
        // earlier pixels: background first, then body, then logo on top.
        val canvas = Canvas(bitmap)

        // 绘制背景
        drawBackground(canvas, context, config, totalHeight)

        // 绘制内容
        drawBody(canvas, title, situation, spanned, config)

        // 绘制底部 logo
        drawBottomLogo(canvas, context, config, totalHeight)

        Log.debug(TAG, "长图生成完成，尺寸: ${config.maxWidth} x $totalHeight")
        return bitmap
    }


    /**
     * 创建 Markwon 实例
     */
    fun createMarkwon(context: Context): Markwon {
        // ImagesPlugin is the only plugin added, so image syntax is the one Markdown feature with
        // extra handling beyond the core.
        return Markwon.builder(context)
            .usePlugin(ImagesPlugin.create())  // 支持图片
            .build()
    }

    /**
     * 绘制背景
     */
    fun drawBackground(
        canvas: Canvas,
        context: Context,
        config: LongImageConfig,
        totalHeight: Int
    ) {
        // The white fill comes first, so any area the scaled background image does not cover stays
        // white, and so does the whole bitmap if decoding fails.
        canvas.drawColor(Color.WHITE)
        try {
            val bgDrawable = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.bg_generate_image
            )
            bgDrawable?.let { original ->
                val originalWidth = original.width
                val originalHeight = original.height
                // Scales to full width and keeps the aspect ratio: a 540×960 image gives a ratio
                // of 2.0 and is drawn at 1080×1920 from the top. It is not stretched to
                // totalHeight, so a shorter image leaves white below it.
                val scaleRatio = config.maxWidth.toFloat() / originalWidth
                val scaledHeight = (originalHeight * scaleRatio).toInt()
                val scaledBitmap = Bitmap.createScaledBitmap(original, config.maxWidth, scaledHeight, true)
                canvas.drawBitmap(scaledBitmap, 0f, 0f, null)

                // If createScaledBitmap returned a new bitmap, the decoded original is recycled
                // too; either way both are released after their pixels are copied onto the canvas.
                if (scaledBitmap != original) {
                    original.recycle()
                }
                scaledBitmap.recycle()

                Log.debug(TAG, "背景图片绘制完成，原始尺寸: ${originalWidth}x${originalHeight}，缩放后: ${config.maxWidth}x$scaledHeight")
            } ?: run {
                Log.verbose(TAG, "背景图片资源未找到，使用纯白色背景")
            }
        } catch (e: Exception) {
            // Decoding or scaling failures are logged and swallowed, which leaves the white fill.
            Log.error(TAG, "加载背景图片失败，使用纯白色背景", e)
        }
    }

    /**
     * 绘制正文部分
     */
    fun drawBody(
        canvas: Canvas,
        title: String,
        situation: String,
        spanned: Spanned?,
        config: LongImageConfig
    ) {
        // currentY is the top of the next block; each block moves it down by its own height plus a
        // gap that matches measureTotalHeight.
        var currentY = config.titleTopMargin.toFloat()

        // 标题
        if (title.isNotEmpty()) {
            // drawTitle returns the font size, so currentY advances by the title size plus the
            // 10.dp2px() gap also counted in measureTotalHeight.
            currentY = currentY + drawTitle(canvas, title, currentY, config) + 10.dp2px()
        }

        // 副标题
        if (situation.isNotEmpty()) {
            currentY = currentY + drawSubtitle(canvas, situation, currentY, config) + 20.dp2px()
        }

        // 内容区域
        spanned?.takeIf { it.isNotEmpty() }?.let {
            val contentStartY = currentY
            val contentStartX = config.contentMargin.toFloat()
            // The box spans the full width minus the side margins; the text is inset by another
            // padding on each side.
            val contentWidth = config.maxWidth - config.contentMargin * 2

            val textWidth = contentWidth - config.contentPadding * 2
            val contentHeight = measureContentHeight(it, config.contentTextSize, textWidth)
            // Uses the same minimum-height rule as measureTotalHeight, so the box fills exactly
            // the height reserved for it.
            val totalContentHeight = (contentHeight.toInt() + config.contentPadding * 2).coerceAtLeast(config.contentMinHeight)

            drawRoundedBackground(
                canvas,
                contentStartX,
                contentStartY,
                contentWidth.toFloat(),
                totalContentHeight.toFloat(),
                config
            )

            val contentInnerHeight = (totalContentHeight - config.contentPadding * 2).toFloat()
            // Short text is centered vertically in the box. With padding 45, minimum height 633
            // and 200px of text, the inner height is 543, so the text starts 45 + 171.5 below the
            // box top. Otherwise the text sits right under the top padding.
            val textY = if (contentHeight < contentInnerHeight) {
                contentStartY + config.contentPadding + (contentInnerHeight - contentHeight) / 2f
            } else {
                contentStartY + config.contentPadding
            }

            drawMarkdownContent(
                canvas,
                it,
                contentStartX + config.contentPadding,
                textY,
                contentWidth - config.contentPadding * 2,
                config
            )
        }
    }

    /**
     * 绘制标题
     */
    fun drawTitle(
        canvas: Canvas,
        title: String,
        y: Float,
        config: LongImageConfig
    ): Float {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = config.titleColor
            textSize = config.titleSize
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }

        // Bold and centered, with the baseline at y + titleSize like the subtitle; the returned
        // size is how far drawBody moves down.
        canvas.drawText(title, config.maxWidth / 2f, y + config.titleSize, paint)
        return config.titleSize
    }

    /**
     * 绘制圆角背景
     */
    fun drawRoundedBackground(
        canvas: Canvas,
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        config: LongImageConfig
    ) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = config.textBackgroundColor
            style = Paint.Style.FILL
        }
        // The rectangle runs from (x, y) to (x + width, y + height); both corner radii use
        // contentRoundRadius.
        val rect = RectF(x, y, x + width, y + height)
        canvas.drawRoundRect(rect, config.contentRoundRadius, config.contentRoundRadius, paint)
    }

    /**
     * 绘制底部 logo
     */
    fun drawBottomLogo(
        canvas: Canvas,
        context: Context,
        config: LongImageConfig,
        totalHeight: Int
    ) {
        try {
            val logoBitmap = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.ic_generate_image_bottom_logo
            )
            logoBitmap?.let { bitmap ->
                val logoX = (config.maxWidth - bitmap.width) / 2f
                // Centered horizontally, with the logo's bottom edge bottomLogoMarginBottom above
                // the bitmap's bottom edge.
                val logoY = (totalHeight - config.bottomLogoMarginBottom - bitmap.height).toFloat()
                canvas.drawBitmap(bitmap, logoX, logoY, null)
            }
        } catch (e: Exception) {
            Log.error(TAG, "绘制底部logo失败", e)
        }
    }

    /**
     * 保存长图到相册
     *
     * @param context 上下文
     * @param title 标题
     * @param situation 场景
     * @param content Markdown 内容
     * @param fileName 文件名，为 null 时自动生成
     * @param subDir 保存到相册的子目录
     * @param config 长图配置
     * @param callback 保存回调，可选
     */
    fun saveImage(
        context: Context,
        title: String,
        situation: String,
        content: String,
        fileName: String? = null,
        subDir: String? = null,
        config: LongImageConfig = LongImageConfig(),
        callback: AlbumSaveCallback? = null
    ) {
        // Exceptions thrown while generating or starting the save are caught and passed to
        // callback.onSaveError, so the caller learns of failures through the same callback as save
        // results.
        try {
            val bitmap = generate(context, title, situation, content, config)
            // A timestamp in milliseconds gives each auto-named file a name based on when it was
            // made.
            val finalFileName = fileName ?: "markdown_long_image_${System.currentTimeMillis()}.png"

            AlbumManager.saveImage(
                context,
                bitmap,
                finalFileName,
                subDir,
                "image/png",
                callback
            )
        } catch (e: Exception) {
            Log.error(TAG, "保存 Markdown 长图失败", e)
            callback?.onSaveError("生成图片失败: ${e.message}")
        }
    }

    /**
     * 生成长图并分享
     *
     * @param context 上下文
     * @param title 标题
     * @param situation 场景
     * @param content Markdown 内容
     * @param shareTitle 分享标题
     * @param description 分享描述
     * @param config 长图配置
     * @param onShared 分享回调
     * @param onError 错误回调
     */
    fun shareImage(
        context: Context,
        title: String,
        situation: String,
        content: String,
        shareTitle: String = "长图分享",
        description: String? = null,
        config: LongImageConfig = LongImageConfig(),
        onShared: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        // Sharing starts only from ShareSaveCallback.onSaveComplete, using the Uri of the saved
        // image, so nothing is shared if the save fails.
        try {
            // 生成长图
            val bitmap = generate(context, title, situation, content, config)

            // 保存到相册并分享
            val fileName = "share_${System.currentTimeMillis()}.png"
            AlbumManager.saveImage(
                context,
                bitmap,
                fileName,
                null, // 分享图片不指定子目录
                "image/png",
                ShareSaveCallback(
                    shareTitle = shareTitle,
                    description = description,
                    onShared = onShared,
                    onError = onError
                )
            )
        } catch (e: Exception) {
            Log.error(TAG, "生成并分享分离内容长图失败", e)
            // Failures before saving come here; failures during the save reach onError through
            // ShareSaveCallback with a different message prefix.
            onError?.invoke("生成图片失败: ${e.message}")
        }
    }
}
