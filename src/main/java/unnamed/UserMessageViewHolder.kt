/*
 * Binds one user chat row, showing either a text bubble or an uploaded image with an optional
 * progress overlay. create inflates the row layout without attaching it to the parent, and the
 * constructor looks up the views once. The image-related views are nullable, and every use of them
 * goes through a safe call. Each bind method sets the visibility of both the text and the image
 * container, so a recycled holder never keeps showing the other message kind's views.
 */
package unnamed

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.ai.components.media.ImagePreviewer
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.core.imageloader.load
import com.sx.ime.AppResources
import java.io.File

class UserMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): UserMessageViewHolder {
            val view = inflater.inflate(AppResources.layout.item_ai_chat_user_message, parent, false)
            return UserMessageViewHolder(view)
        }
    }

    private val contentText: TextView = itemView.findViewById(AppResources.Id.tv_content)
    private val userImage: ImageView = itemView.findViewById(AppResources.Id.iv_user_image)
    private val uploadLayout: ConstraintLayout? = itemView.findViewById(AppResources.Id.fl_upload_progress)
    private val progressBar: ProgressBar? = itemView.findViewById(AppResources.Id.progress_bar)
    private val progressText: TextView? = itemView.findViewById(AppResources.Id.tv_progress_text)
    private val imageContainer: FrameLayout? = itemView.findViewById(AppResources.Id.fl_image_container)

    fun bindTextMessage(message: AIToolsDetailMessageItem.UserMessage) {
        contentText.makeVisible()
        imageContainer?.let { it.makeGone() }
        contentText.text = message.text
    }


    fun bindImageMessage(message: AIToolsDetailMessageItem.UserImage) {
        contentText.makeGone()
        imageContainer?.let { it.makeVisible() }

        // On API 29 remote URLs are loaded directly, otherwise a non-empty cached path is preferred
        val loadImage = when {
            // For example, on API 29 an imageUrl starting with https is used as is. For a local
            // imageUrl, an empty cacheFilePath is skipped and localImagePath is taken, or imageUrl
            // if that is null.
            Build.VERSION.SDK_INT == 29 && (message.imageUrl.startsWith("http://") || message.imageUrl.startsWith("https://")) -> message.imageUrl
            Build.VERSION.SDK_INT == 29 -> message.cacheFilePath?.takeIf { it.isNotEmpty() } ?: message.localImagePath ?: message.imageUrl
            else -> message.localImagePath ?: message.imageUrl
        }

        // An empty result loads nothing, and the click handler below then opens no preview.
        if (loadImage.isNotEmpty()) {
            if (loadImage.startsWith("http://") || loadImage.startsWith("https://")) {
                userImage.load(loadImage)
            } else {
                userImage.load(File(loadImage))
            }
        }

        val progress = message.uploadProgress

        // A progress of 42 shows the overlay with the bar at 42 and the text "42%"; null hides the
        // overlay.
        if (progress != null) {
            uploadLayout?.let { it.makeVisible() }
            progressBar?.progress = progress
            progressText?.text = "${progress}%"
        } else {
            uploadLayout?.let { it.makeGone() }
        }

        // Set again on every bind so a recycled row opens this message's image rather than an
        // earlier one.
        imageContainer?.setOnClickListener { view ->
            openImage(loadImage, view)
        }
    }

    private fun openImage(imagePath: String, view: View) {
        if (imagePath.isNotEmpty()) {
            ImagePreviewer.showImage(imagePath)
        }
    }
}
