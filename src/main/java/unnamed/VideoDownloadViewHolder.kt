/*
 * Binds one download-chat message to a RecyclerView row, turning on only the views for that
 * message's subtype: welcome text, the user's link, parsing, parsing failure with retry, download
 * progress, download failure with retry, a success text, or a video preview card. bind first hides
 * every state view through hideAllStates and then a when over the subtype shows the matching ones,
 * so a recycled row does not keep the previous message's state. Click handlers pass the message
 * id, plus the local video path for save and share, to callbacks given to bind. The preview loads
 * its thumbnail with Glide and keeps the message id in the image view's tag, which an inner
 * listener checks to skip repeat loads and drop stale results before setting scale type and card
 * corners from the bitmap's shape.
 */
package unnamed

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sx.aikeyboard.ai.components.media.VideoPreviewer
import com.sx.aikeyboard.coroutines.launchMain
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.aikeyboard.ktx.dp2px
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.setDebouncedClickListener
import com.sx.android.framework.base.widget.CornerCardView
import com.sx.android.framework.core.imageloader.loadDrawableForCornerType
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.ime.AppResources as R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.AIToolsDetailMessageItem.DownloadMessage as ChatMessage

/**
 * Views are looked up once per holder. findViewById returns null for an id the layout lacks, so
 * most are typed nullable and every use goes through a safe call, which skips views that are not
 * there.
 */
class VideoDownloadViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): VideoDownloadViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself. Passing parent
            // still lets the row's layout params resolve against it.
            val v = inflater.inflate(
                R.layout.item_ai_chat_video_download,
                parent,
                false
            )
            return VideoDownloadViewHolder(v)
        }

        private fun openLink(videoPath: String?, videoUrl: String?, it: View) {
            // A non-blank local path wins over the remote URL. For example, path "" with a URL
            // plays the URL, and if both are blank nothing plays.
            val link = if (!videoPath.isNullOrBlank()) videoPath else videoUrl
            if (!link.isNullOrBlank()) {
                VideoPreviewer.playVideo(link)
            }
        }

        private fun saveClick(
            onSave: ((String, String) -> Unit)?,
            id: String,
            path: String,
            it: View
        ) {
            // With a null callback the tap does nothing. Otherwise it receives the message id
            // first and the video path second.
            onSave?.invoke(id, path)
        }

        private fun shareClick(
            onShare: ((String, String) -> Unit)?,
            id: String,
            path: String,
            it: View
        ) {
            onShare?.invoke(id, path)
        }

        /**
         * Both retry helpers pass only the message id, so the callback tells parse retries from
         * download retries by the message state it holds.
         */
        private fun retryParsingClick(onRetry: ((String) -> Unit)?, id: String, it: View) {
            onRetry?.invoke(id)
        }

        private fun retryDownloadClick(onRetry: ((String) -> Unit)?, id: String, it: View) {
            onRetry?.invoke(id)
        }
    }

    private val rootLayout: View = itemView.findViewById(R.id.ll_root)

    private val welcomeText: TextView? = itemView.findViewById(R.id.tv_welcome)

    private val userLinkText: TextView? = itemView.findViewById(R.id.tv_user_link)

    private val parsingContainer: View? = itemView.findViewById(R.id.fl_parsing)

    private val parsingText: TextView? = itemView.findViewById(R.id.tv_parsing)

    private val parsingFailedContainer: View? = itemView.findViewById(R.id.fl_parsing_failed)

    private val parsingFailedText: TextView? = itemView.findViewById(R.id.tv_parsing_failed)

    private val retryParsingButton: TextView? =
        itemView.findViewById(R.id.btn_retry_parsing)

    private val downloadingContainer: View? = itemView.findViewById(R.id.fl_downloading)

    private val downloadingText: TextView? = itemView.findViewById(R.id.tv_downloading)

    private val downloadFailedContainer: View? = itemView.findViewById(R.id.fl_download_failed)

    private val downloadFailedText: TextView? = itemView.findViewById(R.id.tv_download_failed)

    private val retryDownloadButton: TextView? =
        itemView.findViewById(R.id.ll_retry_download)

    private val downloadSuccessText: TextView? =
        itemView.findViewById(R.id.tv_download_success_text)

    private val downloadSuccessContainer: View? =
        itemView.findViewById(R.id.fl_download_success_image)

    private val thumbnailImage: ImageView? =
        itemView.findViewById(R.id.iv_thumbnail)

    private val cardView: CornerCardView? =
        itemView.findViewById(R.id.card_view)

    private val imageContainer: ConstraintLayout? =
        itemView.findViewById(R.id.cl_image)

    private val blurImage: ImageView? =
        itemView.findViewById(R.id.iv_blur)

    private val saveButton: View? = itemView.findViewById(R.id.btn_save)

    private val shareButton: View? = itemView.findViewById(R.id.btn_share)

    /**
     * All callbacks default to null, so a caller may bind without handlers and the matching
     * buttons still show but do nothing.
     */
    fun bind(
        message: ChatMessage,
        onSave: ((String, String) -> Unit)? = null,
        onShare: ((String, String) -> Unit)? = null,
        onRetry: ((String) -> Unit)? = null,
        showWelcomeText: Boolean = true
    ) {
        // Hiding first is what makes each branch below responsible only for what it shows. Without
        // it, a recycled row would keep views from the message it showed before.
        hideAllStates()

        when (message) {

            is ChatMessage.Welcome -> {
                // With showWelcomeText false, a Welcome message leaves the row with no visible
                // state view.
                if (showWelcomeText) {
                    showWelcome(message.welcomeText)
                } else {
                    hideWelcome()
                }
            }

            is ChatMessage.UserLink -> {
                showUserLink(message.url)
            }

            is ChatMessage.Parsing -> {
                showParsing()
            }

            is ChatMessage.ParsingFailed -> {
                showParsingFailed(
                    message.error,
                    message.messageId,
                    onRetry
                )
            }

            is ChatMessage.Downloading -> {
                showDownloadProgress(message.progress)
            }

            is ChatMessage.DownloadFailed -> {
                showDownloadFailed(
                    message.error,
                    message.messageId,
                    onRetry
                )
            }

            is ChatMessage.DownloadSuccessText -> {
                showDownloadSuccess()
            }

            is ChatMessage.DownloadSuccessImage -> {
                // Null paths become empty strings, which openLink treats as blank. Save and share
                // then receive that empty path.
                showVideoPreview(
                    message.thumbnailPath,
                    message.videoPath ?: "",
                    message.videoUrl ?: "",
                    message.messageId,
                    onSave,
                    onShare
                )
            }
        }
    }

    /**
     * Only containers and standalone views are hidden here. Texts inside containers keep their old
     * values until the next show call overwrites them, and the save and share buttons are not
     * touched.
     */
    private fun hideAllStates() {
        welcomeText?.let(View::makeGone)
        userLinkText?.let(View::makeGone)
        parsingContainer?.let(View::makeGone)
        parsingFailedContainer?.let(View::makeGone)
        retryParsingButton?.let(View::makeGone)
        downloadingContainer?.let(View::makeGone)
        downloadFailedContainer?.let(View::makeGone)
        retryDownloadButton?.let(View::makeGone)
        downloadSuccessText?.let(View::makeGone)
        downloadSuccessContainer?.let(View::makeGone)
    }

    private fun hideWelcome() {
        welcomeText?.let(View::makeGone)
    }

    private fun showWelcome(text: String) {
        welcomeText?.let {
            it.makeVisible()
            it.text = text
        }
    }

    private fun showUserLink(url: String) {
        userLinkText?.let {
            it.makeVisible()
            it.text = url
        }
    }

    private fun showParsing() {
        parsingContainer?.let(View::makeVisible)
        parsingText?.text = "正在解析视频链接..."
    }

    private fun showParsingFailed(
        error: String,
        messageId: String,
        onRetry: ((String) -> Unit)?
    ) {
        parsingFailedContainer?.let(View::makeVisible)
        // The error text is appended as given, after a fixed prefix.
        parsingFailedText?.text = "解析失败：$error"
        retryParsingButton?.let { button ->
            button.makeVisible()
            button.addPressVibrateAndAnimate()
            // The listener is set on every bind, so it captures this bind's messageId and onRetry
            // rather than those of a message the row showed earlier.
            button.setDebouncedClickListener(200L) {
                retryParsingClick(onRetry, messageId, it)
            }
        }
    }

    private fun showDownloadProgress(progress: Int) {
        downloadingContainer?.let(View::makeVisible)
        // Progress is printed as is, with no clamping. For example, 42 shows as "42%".
        downloadingText?.text = "$progress%"
    }

    private fun showDownloadFailed(
        error: String,
        messageId: String,
        onRetry: ((String) -> Unit)?
    ) {
        downloadFailedContainer?.let(View::makeVisible)
        downloadFailedText?.text = "下载失败：$error"
        retryDownloadButton?.let { button ->
            button.makeVisible()
            button.addPressVibrateAndAnimate()
            button.setDebouncedClickListener(200L) {
                retryDownloadClick(onRetry, messageId, it)
            }
        }
    }

    private fun showDownloadSuccess() {
        downloadSuccessText?.let {
            it.makeVisible()
            it.text = "视频下载成功！"
        }
    }

    private fun showVideoPreview(
        thumbnailPath: String,
        videoPath: String,
        videoUrl: String,
        messageId: String,
        onSave: ((String, String) -> Unit)?,
        onShare: ((String, String) -> Unit)?
    ) {
        downloadSuccessContainer?.let(View::makeVisible)

        // The scan background reloads on every bind with 12dp rounding on the top corners only.
        // Unlike the thumbnail, it is not guarded by the tag.
        blurImage?.let { view ->
            view.loadDrawableForCornerType(
                R.drawable.bg_video_scan,
                12.dp2px(),
                RoundedCornersTransformation.CornerType.TOP
            )
        }

        thumbnailImage?.let { view ->
            if (view.tag == messageId) {
                logDebug("VideoDownloadViewHolder: 相同消息，跳过加载, messageId=$messageId")
                return@let
            }

            // The tag is set before the request starts so that ImageLoadListener can compare it
            // when the bitmap arrives.
            view.tag = messageId

            Glide.with(view)
                .asBitmap()
                .load(thumbnailPath)
                .listener(ImageLoadListener(view, messageId))
                .into(view)
        }

        // This uses a plain click listener, not the debounced one, and it captures this bind's
        // paths.
        imageContainer?.setOnClickListener {
            openLink(videoPath, videoUrl, it)
        }

        saveButton?.let { button ->
            button.makeVisible()
            button.addPressVibrateAndAnimate()
            button.setDebouncedClickListener(200L) {
                saveClick(onSave, messageId, videoPath, it)
            }
        }

        shareButton?.let { button ->
            button.makeVisible()
            button.addPressVibrateAndAnimate()
            button.setDebouncedClickListener(200L) {
                shareClick(onShare, messageId, videoPath, it)
            }
        }
    }

    // 封面加载监听器：按宽高比设置缩放方式和圆角，tag 不匹配时丢弃结果
    private inner class ImageLoadListener(
        private val imageView: ImageView,
        private val messageId: String
    ) : RequestListener<Bitmap> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap?>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves failure handling to Glide's normal target behaviour. The tag
            // stays set to this message id.
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap?>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {

            val tag = imageView.tag
            // If the row was rebound to another message while loading, its tag no longer matches
            // this listener's id, and the bitmap belongs to the old message.
            if (tag != messageId) {
                logDebug(
                    "VideoDownloadViewHolder: tag 不匹配，丢弃加载结果, " +
                            "currentTag=$tag, messageId=$messageId"
                )
                // Returning true tells Glide the result was consumed, so the stale bitmap is not
                // put into the view.
                return true
            }

            val w = resource.width
            val h = resource.height
            // The image counts as wide when width/height is above 2/3. For example, 1920x1080
            // gives 5760 > 2160, which is wide. 1080x1920 gives 3240 vs 3840, which is not wide.
            // 720x1080 ties at 2160 and is also not wide. A zero dimension always counts as not
            // wide.
            val need = w > 0 && h > 0 && w * 3 > h * 2

            // Scale type and corner changes are posted through launchMain rather than applied
            // inside the Glide callback.
            launchMain {
                if (need) {
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    // Wide images are cropped to fill the card, and only its top corners get 12dp
                    // rounding.
                    cardView?.setCornerRadii(
                        topLeft = 12.dp2px().toFloat(),
                        topRight = 12.dp2px().toFloat(),
                        bottomLeft = 0f,
                        bottomRight = 0f
                    )
                } else {
                    // Other images are shown whole inside the card, with all corners square.
                    imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    cardView?.setCornerRadiusAll(0f)
                }
            }

            // Returning false lets Glide place the bitmap into the view as usual. The launched
            // block applies its layout changes separately.
            return false
        }
    }
}
