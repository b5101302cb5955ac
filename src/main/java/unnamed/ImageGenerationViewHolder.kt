/*
 * Binds one image-generation chat item in a RecyclerView to one of four states: welcome text,
 * generating, success or failed. It does this by hiding every child view in resetViews and then
 * showing only the views of the state passed to bind. While generating, a handler loop on the main
 * thread raises a fake percentage by 1 to 3 every 300 ms, up to 99. A companion map keyed by
 * message id keeps that number, so a rebound holder resumes where it stopped. On success the image
 * is read from an internal file named by an MD5 hash of its URL, or downloaded to that name first.
 * It is then decoded off the main thread to choose a scale type and corner radii before loading.
 * boundMessageId ties async results to the item currently shown, so a finished download or decode
 * for another message is dropped.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.ai.components.media.ImagePreviewer
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.aikeyboard.coroutines.launchMain
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.aikeyboard.ktx.dp2px
import com.sx.android.framework.base.download.DownloadListener
import com.sx.android.framework.base.download.DownloadManager
import com.sx.android.framework.base.download.DownloadPathType
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.setDebouncedClickListener
import com.sx.android.framework.base.ktx.showToast
import com.sx.android.framework.base.widget.CornerCardView
import com.sx.android.framework.core.imageloader.load
import com.sx.android.framework.core.imageloader.loadDrawableForCornerType
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.ime.AppResources as R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.io.File
import java.net.URL
import java.security.MessageDigest
import java.util.Locale

class ImageGenerationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * Shared by all holders for as long as the class is loaded. It maps a message id to the
         * last fake percentage reached, and only clearCache empties it.
         */
        private val progressCache = mutableMapOf<String, Int>()

        /**
         * Inflates with attachToRoot false because RecyclerView adds the item view to the parent
         * itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): ImageGenerationViewHolder {
            val view = inflater.inflate(R.layout.item_ai_chat_image_generation, parent, false)
            return ImageGenerationViewHolder(view)
        }

        /**
         * Drops every saved percentage, so a later startProgress for any message begins again at
         * 0.
         */
        fun clearCache() {
            progressCache.clear()
        }
    }

    /**
     * Typed non-null, so the layout must contain this id or construction fails.
     */
    private val rootView: View = itemView.findViewById(R.id.ll_root)
    /**
     * The remaining views are nullable, and every use goes through ?., so a layout lacking one of
     * them skips that step.
     */
    private val welcomeText: TextView? = itemView.findViewById(R.id.tv_welcome)
    private val generatingContainer: View? = itemView.findViewById(R.id.fl_generating)
    private val generatingProgressText: TextView? = itemView.findViewById(R.id.tv_generating_process)
    private val generatingText: TextView? = itemView.findViewById(R.id.tv_generating)
    private val successContainer: View? = itemView.findViewById(R.id.fl_success)
    private val successText: TextView? = itemView.findViewById(R.id.tv_success_text)
    private val generatedImage: ImageView? = itemView.findViewById(R.id.iv_generated_image)
    private val cardView: CornerCardView? = itemView.findViewById(R.id.card_view)
    private val generatedBlurImage: ImageView? = itemView.findViewById(R.id.iv_generated_blur)
    private val imagePreviewArea: View? = itemView.findViewById(R.id.view_image_preview_area)
    private val buttonsLayout: View? = itemView.findViewById(R.id.ll_buttons)
    private val saveButton: View? = itemView.findViewById(R.id.btn_save)
    private val shareButton: View? = itemView.findViewById(R.id.btn_share)
    private val progressBar: ProgressBar? = itemView.findViewById(R.id.progress_bar)
    private val failedContainer: View? = itemView.findViewById(R.id.fl_failed)
    private val failedText: TextView? = itemView.findViewById(R.id.tv_failed)
    private val retryLayout: View? = itemView.findViewById(R.id.ll_retry_generate)

    /**
     * Lazy, so the Handler is made at the first progress loop; it posts to the main looper, so
     * ticks and text updates run on the UI thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var progressRunnable: Runnable? = null
    private var progressAnimator: android.animation.ValueAnimator? = null
    /**
     * Last whole percentage reached by the tick loop, 0 to 99; the label may briefly trail it
     * while the animator catches up.
     */
    private var currentProgress = 0
    /**
     * Message whose percentage the tick loop writes to the cache; set by startProgress and left as
     * is by resetViews.
     */
    private var currentMessageId: String? = null
    /**
     * Set only while a success item is shown, and nulled by resetViews. Async callbacks compare it
     * with their own message id before touching views.
     */
    private var boundMessageId: String? = null

    /**
     * Stops any running loop first, so each holder has at most one posted runnable, then resumes
     * from the cache. Example: the cache holds 40 for the id, the label shows 40%, and the first
     * tick runs at once via post rather than after 300 ms.
     */
    fun startProgress(messageId: String) {
        stopProgress()
        currentMessageId = messageId
        currentProgress = progressCache[messageId] ?: 0
        logDebug("ImageGenerationViewHolder: 从缓存恢复进度, messageId=$messageId, progress=$currentProgress")
        generatingProgressText?.text = "$currentProgress%"

        progressRunnable = object : Runnable {
            override fun run() {
                // Each tick adds 1 to 3 and clamps at 99, so this loop never shows 100%; from 98,
                // a roll of 3 gives 99.
                val increment = (1..3).random()
                val newProgress = minOf(currentProgress + increment, 99)
                // At 99 the clamp yields no change, so there is no animation and no cache write.
                if (newProgress != currentProgress) {
                    animateProgressFromTo(currentProgress, newProgress)
                    currentProgress = newProgress
                    currentMessageId?.let { id ->
                        progressCache[id] = currentProgress
                        logDebug("ImageGenerationViewHolder: 保存进度到缓存, messageId=$id, progress=$currentProgress")
                    }
                }
                // Rescheduling stops at 99; otherwise the same object is posted again, which is
                // why stopProgress can cancel it by reference.
                if (currentProgress < 99) {
                    mainHandler.postDelayed(this, 300)
                }
            }
        }
        progressRunnable?.let { mainHandler.post(it) }
    }

    /**
     * removeCallbacks needs the same Runnable instance that was posted, so the reference is
     * cleared only after removal. Cancelling the animator keeps a stale count-up from overwriting
     * the label of the next bound item.
     */
    private fun stopProgress() {
        progressRunnable?.let { mainHandler.removeCallbacks(it) }
        progressRunnable = null
        progressAnimator?.cancel()
    }

    /**
     * Counts the label from the old value to the new one over 200 ms, slowing toward the end. The
     * previous animator is cancelled first so two never write the label at once.
     */
    private fun animateProgressFromTo(from: Int, to: Int) {
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofInt(from, to).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                generatingProgressText?.text = "$value%"
            }
            start()
        }
    }

    /**
     * Has no effect until startProgress has set a message id.
     */
    fun saveProgress() {
        currentMessageId?.let { messageId ->
            progressCache[messageId] = currentProgress
        }
    }

    /**
     * Builds the name with the same rule startDownload uses, so a URL downloaded once is reused on
     * later binds.
     */
    private fun getCachedImagePath(context: Context, imageUrl: String): String? {
        val fileName = buildCacheFileName(imageUrl)
        val cacheFile = File(context.filesDir, "image_generation_$fileName")
        return if (cacheFile.exists()) cacheFile.absolutePath else null
    }

    /**
     * The name is the lowercase hex MD5 of the URL's UTF-8 bytes (32 characters), a dot, and an
     * extension taken from the URL path without its query. Example: a path ending in /a/pic.PNG
     * gives png. A path with no dot, an extension over 5 characters, or a string that does not
     * parse as a URL gives jpg.
     */
    private fun buildCacheFileName(url: String): String {
        val hash = MessageDigest.getInstance("MD5")
            .digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val extension = try {
            val path = URL(url).path
            val dotIndex = path.lastIndexOf('.')
            // dotIndex > 0 rejects a dot at the start of the path, and the upper bound rejects a
            // trailing dot that would leave an empty extension.
            if (dotIndex > 0 && dotIndex < path.length - 1) {
                path.substring(dotIndex + 1).lowercase(Locale.ROOT).takeIf { it.length <= 5 } ?: "jpg"
            } else {
                "jpg"
            }
        } catch (e: Exception) {
            "jpg"
        }
        return "$hash.$extension"
    }

    private fun startDownload(
        context: Context,
        imageUrl: String,
        messageId: String,
        onSave: ((messageId: String, imagePath: String) -> Unit)?,
        onShare: ((messageId: String, imagePath: String) -> Unit)?
    ) {
        val fileName = "image_generation_${this.buildCacheFileName(imageUrl)}"
        // The id includes the current time in milliseconds, so repeated calls for one message get
        // different ids unless they fall in the same millisecond.
        val taskId = "image_gen_${System.currentTimeMillis()}_${messageId}"

        logDebug("ImageGenerationViewHolder: 开始下载图片, imageUrl=$imageUrl, taskId=$taskId, fileName=$fileName")

        DownloadManager.requireInstance().let { manager ->
            manager.startTask(
                manager.createTaskBuilder()
                    .url(imageUrl)
                    .taskId(taskId)
                    .pathType(DownloadPathType.INTERNAL_FILES)
                    .fileName(fileName)
                    .listener(object : DownloadListener {
                        // itemView.post moves the work to the UI thread. The id check drops the
                        // result if the holder now shows another item.
                        override fun onComplete(taskId: String, file: File) {
                            logDebug("ImageGenerationViewHolder: 下载完成, taskId=$taskId, file=${file.absolutePath}")
                            itemView.post {
                                if (boundMessageId == messageId) {
                                    showGeneratedImage(file.absolutePath, messageId, onSave, onShare)
                                }
                            }
                        }

                        // Hides the spinner and shows a toast on the UI thread; the placeholder
                        // and hidden buttons stay as showSuccess left them.
                        override fun onError(taskId: String, error: String, e: Throwable?) {
                            logDebug("ImageGenerationViewHolder: 下载失败, taskId=$taskId, error=$error")
                            itemView.post {
                                progressBar?.makeGone()
                                showToast("图片加载失败")
                            }
                        }

                        // Only logged; no view reflects download progress.
                        override fun onProgress(taskId: String, currentBytes: Long, totalBytes: Long, progress: Int) {
                            logDebug("ImageGenerationViewHolder: 下载进度, taskId=$taskId, progress=$progress%")
                        }
                    })
                    .build()
            )
        }
    }

    /**
     * Resets every view and the progress loop first, so nothing carries over from the previous
     * item, then shows the one state matching the message type. A Welcome item with showWelcome
     * false leaves the item blank. Null callbacks still show their buttons, but clicks do nothing.
     */
    fun bind(
        promptMessage: AIToolsDetailMessageItem.PromptMessage,
        onSave: ((messageId: String, imagePath: String) -> Unit)? = null,
        onShare: ((messageId: String, imagePath: String) -> Unit)? = null,
        onRetry: ((messageId: String, prompt: String) -> Unit)? = null,
        showWelcome: Boolean = true
    ) {
        resetViews()


        when (promptMessage) {
            is AIToolsDetailMessageItem.PromptMessage.Welcome -> {
                if (showWelcome) showText(promptMessage.welcomeText)
            }

            is AIToolsDetailMessageItem.PromptMessage.Generating -> {
                showGenerating(promptMessage.messageId)
            }

            is AIToolsDetailMessageItem.PromptMessage.Success -> {
                showSuccess(
                    promptMessage.imageUrl,
                    promptMessage.messageId,
                    onSave,
                    onShare
                )
            }

            is AIToolsDetailMessageItem.PromptMessage.Failed -> {
                showFailed(promptMessage.error, promptMessage.messageId, promptMessage.prompt, onRetry)
            }
        }
    }

    private fun showGenerating(messageId: String) {
        generatingContainer?.makeVisible()
        generatingText?.text = "正在生成图片..."
        startProgress(messageId)
    }

    /**
     * boundMessageId is set before any async work starts, so callbacks can check it. The spinner
     * stays until showGeneratedImage hides it: at once for a cached file, or after the download
     * completes.
     */
    private fun showSuccess(
        imageUrl: String,
        messageId: String,
        onSave: ((messageId: String, imagePath: String) -> Unit)?,
        onShare: ((messageId: String, imagePath: String) -> Unit)?
    ) {
        successText?.let {
            it.makeVisible()
            it.text = "照片生成成功！"
        }
        successContainer?.makeVisible()
        boundMessageId = messageId
        buttonsLayout?.makeGone()
        generatedImage?.makeGone()
        generatedBlurImage?.makeGone()
        progressBar?.makeVisible()

        val context = itemView.context
        val cachedPath = getCachedImagePath(context, imageUrl)

        // A file removed between the two checks falls through to a new download.
        if (cachedPath != null && File(cachedPath).exists()) {
            showGeneratedImage(cachedPath, messageId, onSave, onShare)
        } else {
            startDownload(context, imageUrl, messageId, onSave, onShare)
        }
    }

    /**
     * Retry clicks are debounced to 200 ms and hand back the original prompt with the message id,
     * so the caller can resubmit it.
     */
    private fun showFailed(
        error: String?,
        messageId: String,
        prompt: String,
        onRetry: ((messageId: String, prompt: String) -> Unit)?
    ) {
        failedContainer?.makeVisible()
        // A null error becomes the text null through toString.
        failedText?.text = error.toString()
        retryLayout?.let {
            it.makeVisible()
            it.addPressVibrateAndAnimate()
            it.setDebouncedClickListener(200) {
                onRetry?.invoke(messageId, prompt)
            }
        }
    }

    private fun showText(text: String) {
        welcomeText?.let {
            it.makeVisible()
            it.text = text
        }
    }

    /**
     * Wires save and share to the given path and shows a placeholder drawable. It then decodes the
     * file on an IO coroutine only to learn its size, and loads it into the view on the main
     * thread.
     */
    private fun showGeneratedImage(
        imagePath: String,
        messageId: String,
        onSave: ((messageId: String, imagePath: String) -> Unit)?,
        onShare: ((messageId: String, imagePath: String) -> Unit)?
    ) {
        progressBar?.makeGone()
        buttonsLayout?.makeVisible()
        saveButton?.let {
            it.makeVisible()
            it.addPressVibrateAndAnimate()
            it.setDebouncedClickListener(200) {
                onSave?.invoke(messageId, imagePath)
            }
        }
        shareButton?.let {
            it.makeVisible()
            it.addPressVibrateAndAnimate()
            it.setDebouncedClickListener(200) {
                onShare?.invoke(messageId, imagePath)
            }
        }
        generatedBlurImage?.let {
            it.makeVisible()
            it.loadDrawableForCornerType(
                R.drawable.bg_video_scan, 12.dp2px(), RoundedCornersTransformation.CornerType.TOP
            )
        }
        // 在 IO 线程解码图片
        launchIo {
            generatedImage?.let { imageView ->
                imageView.context ?: return@launchIo
                // Decodes the whole bitmap just to read its width and height. A file that is not a
                // readable image gives null, which takes the FIT_CENTER branch.
                val bitmap = BitmapFactory.decodeFile(imagePath)
                launchMain {
                    // Checked again after the IO hop because the holder may have been rebound
                    // while decoding.
                    if (boundMessageId != messageId) return@launchMain
                    // 宽高比大于 2:3 时裁剪填充并保留顶部圆角
                    if (bitmap != null && bitmap.width > 0 && bitmap.height > 0 && bitmap.width * 3 > bitmap.height * 2) {
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        cardView?.setTopLeftRadius(12.dp2px().toFloat())
                        cardView?.setTopRightRadius(12.dp2px().toFloat())
                    } else {
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        cardView?.setCornerRadiusAll(0f)
                    }
                    imageView.load(imagePath)
                    imageView.makeVisible()
                }
            }
        }
        (imagePreviewArea ?: generatedImage)?.setOnClickListener {
            ImagePreviewer.showImage(imagePath)
        }
    }

    /**
     * Hides every state's views and nulls boundMessageId, so pending callbacks from the previous
     * item see a mismatch and stop.
     */
    private fun resetViews() {
        stopProgress()
        boundMessageId = null
        welcomeText?.makeGone()
        generatingContainer?.makeGone()
        successText?.makeGone()
        successContainer?.makeGone()
        failedContainer?.makeGone()
        retryLayout?.makeGone()
        buttonsLayout?.makeGone()
        generatedImage?.makeGone()
        generatedBlurImage?.makeGone()
        progressBar?.makeGone()
        imagePreviewArea?.setOnClickListener(null)
    }
}
