/*
 * Shows a blank full-screen view, immediately opens the system share chooser for one image or
 * video passed in through intent extras, and then finishes itself. onCreate reads the extras, and
 * buildShareIntent picks one source and resolves its URI and MIME type through the getMimeType
 * helpers. The chooser is then started for a result. The finishRequested flag is shared by onStop,
 * onResume, the tap handler and the failure path, so finish() is requested once. launchedForResult
 * and pausedAfterLaunch let onResume close the screen after the chooser has returned.
 */
package com.sx.aikeyboard.ui.activity

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.sx.android.framework.base.activity.BaseAppCompatActivity
import com.sx.framework.kotlin.multiplatform.trace.log.logInfoFor
import java.io.File
import unnamed.FileUriHelper

class KeyboardShareActivity : BaseAppCompatActivity() {

    /**
     * Set before every finish() call in this class, so later lifecycle callbacks or taps do not
     * call finish() a second time.
     */
    private var finishRequested = false
    /**
     * Becomes true only when onActivityResult sees shareRequestCode; it is never reset.
     */
    private var launchedForResult = false
    private var pausedAfterLaunch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = View(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Tapping anywhere on the empty root closes the activity through the guarded companion
            // handler.
            setOnClickListener { onCloseClicked(this@KeyboardShareActivity, it) }
        }
        setContentView(root)

        val imagePath = intent.getStringExtra(imagePathKey)
        val imageUri = intent.getStringExtra(imageUriKey)
        val videoPath = intent.getStringExtra(videoPathKey)
        val shareTitle = intent.getStringExtra(shareTitleKey).orEmpty()
        val description = intent.getStringExtra(descriptionKey)
        val shareIntent = buildShareIntent(
            imagePath = imagePath,
            imageUri = imageUri,
            videoPath = videoPath,
            shareTitle = shareTitle,
            description = description
        )

        if (shareIntent != null) {
            // The chooser falls back to a fixed title when shareTitle is empty. The read-URI grant
            // lets the chosen target open the content URI, and NEW_TASK starts the chooser in its
            // own task.
            val chooser = Intent.createChooser(
                shareIntent,
                shareTitle.ifEmpty { "分享" }
            ).apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivityForResult(chooser, shareRequestCode)
        } else {
            // There is no usable source, a file is missing or unreadable, or no URI came back, so
            // the activity finishes at once without showing anything.
            finishRequested = true
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only pauses after a share result has arrived are recorded, and onResume needs one of
        // these before it finishes.
        if (launchedForResult) {
            pausedAfterLaunch = true
        }
    }

    override fun onResume() {
        super.onResume()
        // This needs a result and also a later pause. The resume that directly follows
        // onActivityResult therefore does not finish on its own unless a pause was already
        // recorded.
        if (launchedForResult && pausedAfterLaunch && !finishRequested) {
            // Chooser closed or app returned to foreground.
            finishRequested = true
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        "app-lifecycle".logInfoFor(
            "onActivityResult called for requestCode: $requestCode, resultCode: $resultCode, data: $data "
        )
        // Other request codes are logged but leave the flags untouched.
        if (requestCode == shareRequestCode) {
            launchedForResult = true
        }
    }

    override fun onStop() {
        super.onStop()
        // Whenever the activity is stopped, it finishes unless a finish was already requested.
        if (!finishRequested) {
            finishRequested = true
            finish()
        }
    }

    /**
     * Takes the first non-blank source in the order imagePath, imageUri, videoPath and ignores the
     * rest. File paths must exist and be readable; they are turned into a URI by FileUriHelper and
     * typed by their extension. imageUri is parsed as given and typed by the resolver or its path.
     * Returns null when no source is given, a file check fails or no URI results.
     */
    private fun buildShareIntent(
        imagePath: String?,
        imageUri: String?,
        videoPath: String?,
        shareTitle: String,
        description: String?
    ): Intent? {
        val uri: Uri?
        val mimeType: String

        when {
            !imagePath.isNullOrBlank() -> {
                val imageFile = File(imagePath)
                if (!imageFile.exists() || !imageFile.canRead()) return null
                uri = FileUriHelper.getUriForFile(this, imageFile)
                mimeType = getMimeTypeFromFile(imageFile)
            }
            !imageUri.isNullOrBlank() -> {
                uri = Uri.parse(imageUri)
                mimeType = getMimeTypeFromUri(uri) ?: "image/*"
            }
            !videoPath.isNullOrBlank() -> {
                val videoFile = File(videoPath)
                if (!videoFile.exists() || !videoFile.canRead()) return null
                uri = FileUriHelper.getUriForFile(this, videoFile)
                mimeType = getMimeTypeFromFile(videoFile)
            }
            else -> return null
        }

        // Covers the case where FileUriHelper gives back null.
        if (uri == null) return null

        return Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            // ClipData carries the same URI, so the read-grant flag covers it as well as
            // EXTRA_STREAM.
            clipData = ClipData.newUri(
                contentResolver,
                shareTitle.ifEmpty { "分享" },
                uri
            )
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The title is also sent as EXTRA_TEXT, and a non-null description goes out as
            // EXTRA_SUBJECT.
            if (shareTitle.isNotEmpty()) {
                putExtra(Intent.EXTRA_TEXT, shareTitle)
            }
            if (description != null) {
                putExtra(Intent.EXTRA_SUBJECT, description)
            }
        }
    }

    private fun getMimeTypeFromUri(uri: Uri): String? {
        return contentResolver.getType(uri)
            ?: uri.path?.let { path ->
                val dotIndex = path.lastIndexOf('.')
                // Only an extension of the last path segment counts.
                if (dotIndex > path.lastIndexOf('/') && dotIndex < path.length - 1) {
                    val extension = path.substring(dotIndex + 1).lowercase()
                    getMimeTypeFromExtension(extension)
                } else {
                    null
                }
            }
    }

    private fun getMimeTypeFromFile(file: File): String {
        val extension = file.extension.lowercase()
        return getMimeTypeFromExtension(extension)
    }

    private fun getMimeTypeFromExtension(extension: String): String {
        return when (extension) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "bmp" -> "image/bmp"
            "ico" -> "image/x-icon"
            "mp4" -> "video/mp4"
            "avi" -> "video/x-msvideo"
            "mov" -> "video/quicktime"
            "3gp" -> "video/3gpp"
            "mkv" -> "video/x-matroska"
            "webm" -> "video/webm"
            "flv" -> "video/x-flv"
            "wmv" -> "video/x-ms-wmv"
            else -> "*/*"
        }
    }

    companion object {
        /**
         * It sits in the companion yet can set the private flag because it belongs to the same
         * class, and it is guarded the same way as onStop.
         */
        fun onCloseClicked(activity: KeyboardShareActivity, view: View) {
            if (!activity.finishRequested) {
                activity.finishRequested = true
                activity.finish()
            }
        }

        /**
         * The request code is matched in onActivityResult, and the other constants are the extra
         * keys read in onCreate.
         */
        const val shareRequestCode = 10001
        const val imagePathKey = "imagePath"
        const val imageUriKey = "imageUri"
        const val videoPathKey = "videoPath"
        const val shareTitleKey = "shareTitle"
        const val descriptionKey = "description"
    }
}
