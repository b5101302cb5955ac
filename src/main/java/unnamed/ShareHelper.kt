package unnamed

import android.content.Context
import android.content.Intent
import com.sx.aikeyboard.ui.activity.KeyboardShareActivity
import com.sx.framework.kotlin.multiplatform.core.global.AppContext

/**
 * Shares a picture or a video from the keyboard: starts KeyboardShareActivity with the extras it
 * reads (imagePath/imageUri/videoPath/shareTitle/description); that activity opens the chooser.
 */
object ShareHelper {

    fun shareImage(context: Context, imageUri: String, title: String, description: String?) = start(context) {
        putExtra(KeyboardShareActivity.imageUriKey, imageUri)
        putExtra(KeyboardShareActivity.shareTitleKey, title)
        putExtra(KeyboardShareActivity.descriptionKey, description)
    }

    fun shareImageFile(imagePath: String) = start(AppContext.applicationContext) {
        putExtra(KeyboardShareActivity.imagePathKey, imagePath)
    }

    fun shareVideo(videoPath: String) = start(AppContext.applicationContext) {
        putExtra(KeyboardShareActivity.videoPathKey, videoPath)
    }

    private fun start(context: Context, extras: Intent.() -> Unit) {
        context.startActivity(Intent(context, KeyboardShareActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply(extras))
    }
}
