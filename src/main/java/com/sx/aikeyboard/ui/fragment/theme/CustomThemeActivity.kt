/*
 * The caller launches CustomThemeContract with an optional theme, which is sent as JSON in the
 * ORIGIN_THEME extra and decoded lazily into origin. onCreate either starts the picker or shows
 * the edit dialog. A picked image goes to useImage, which writes both files and finishes with
 * CREATED or UPDATED. A confirmed delete finishes with DELETED and the theme's name. shownDialog
 * is saved in the instance state so onCreate can rebuild an open dialog after recreation, and
 * parseResult turns the result intent back into a BackgroundResult.
 */
package com.sx.aikeyboard.ui.fragment.theme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.sx.aikeyboard.data.theme.CustomThemeSerializer
import com.sx.aikeyboard.data.theme.CustomThemeStore
import com.sx.aikeyboard.data.theme.Theme
import com.sx.android.framework.base.utils.JsonUtil
import com.sx.ime.AppResources as R
import unnamed.KeyboardLayout
import java.io.File

/**
 * A custom theme's background (ThemeFragment): without a theme it picks an image and makes a new theme of it; with
 * one it offers another image or deleting the theme. The image is kept as picked (src) and cropped, centred, to the
 * keyboard's shape (cropped); the answer is a [BackgroundResult].
 */
class CustomThemeActivity : AppCompatActivity() {

    sealed class BackgroundResult {
        class Created(val theme: Theme.Custom) : BackgroundResult()
        class Deleted(val name: String) : BackgroundResult()
        class Updated(val theme: Theme.Custom) : BackgroundResult()
    }

    class CustomThemeContract : ActivityResultContract<Theme.Custom?, BackgroundResult?>() {
        override fun createIntent(context: Context, input: Theme.Custom?): Intent =
            Intent(context, CustomThemeActivity::class.java).apply {
                // No extra is put for a null theme; origin then reads null and the activity makes
                // a new theme.
                if (input != null) putExtra(ORIGIN_THEME, JsonUtil.json.encodeToString(CustomThemeSerializer, input))
            }

        override fun parseResult(resultCode: Int, intent: Intent?): BackgroundResult? {
            // Leaving through finish without setResult gives RESULT_CANCELED, which maps to null
            // here.
            if (resultCode != Activity.RESULT_OK || intent == null) return null
            val theme = intent.getStringExtra(RESULT_THEME)?.let { JsonUtil.json.decodeFromString(CustomThemeSerializer, it) }
            // An unknown tag, or a missing theme or name for its tag, also yields null.
            return when (intent.getStringExtra(RESULT)) {
                CREATED -> theme?.let { BackgroundResult.Created(it) }
                UPDATED -> theme?.let { BackgroundResult.Updated(it) }
                DELETED -> intent.getStringExtra(RESULT_NAME)?.let { BackgroundResult.Deleted(it) }
                else -> null
            }
        }
    }

    private val origin: Theme.Custom? by lazy {
        intent.getStringExtra(ORIGIN_THEME)?.let { JsonUtil.json.decodeFromString(CustomThemeSerializer, it) }
    }

    /**
     * Which dialog is open; choosing an edit item resets it to NO_DIALOG.
     */
    private var shownDialog = NO_DIALOG

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SHOWN_DIALOG, shownDialog)
    }

    /**
     * Registered as a field initializer because the result API needs registration before the
     * activity starts; a null uri means the picker was cancelled, so the activity ends without a
     * result.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) finish() else useImage(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shown = savedInstanceState?.getInt(SHOWN_DIALOG) ?: NO_DIALOG
        // After recreation the delete dialog is shown again; without an origin nothing is shown.
        if (shown == DELETE_DIALOG) return confirmDelete(origin ?: return)
        // When recreated with no dialog open, the activity shows nothing new: a picker started
        // before recreation still delivers its result to pickImage.
        if (savedInstanceState != null && shown != EDIT_DIALOG) return
        val theme = origin ?: return pickImage.launch("image/*")
        shownDialog = EDIT_DIALOG
        AlertDialog.Builder(this)
            .setTitle(R.string.edit_theme)
            .setItems(arrayOf<CharSequence>(getString(R.string.choose_image), getString(R.string.delete_theme))) { _, which ->
                shownDialog = NO_DIALOG
                if (which == 0) pickImage.launch("image/*") else confirmDelete(theme)
            }
            .setOnCancelListener { finish() }
            .show()
    }

    /**
     * Marking DELETE_DIALOG before showing lets onCreate rebuild this dialog if the activity is
     * recreated while it is open.
     */
    private fun confirmDelete(theme: Theme.Custom) {
        shownDialog = DELETE_DIALOG
        AlertDialog.Builder(this)
            .setTitle(R.string.delete_theme)
            .setMessage(R.string.delete_theme_msg)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                finishWith(Intent().putExtra(RESULT, DELETED).putExtra(RESULT_NAME, theme.name))
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> finish() }
            .setOnCancelListener { finish() }
            .show()
    }

    private fun useImage(uri: Uri) {
        val theme = origin
        val image = theme?.backgroundImage
        // An existing theme with an image reuses its two files, so the new image overwrites them.
        // A theme without an image keeps its name but gets new files. With no theme, the name and
        // both files come from newThemeFiles.
        val (name, cropFile, srcFile) = if (theme != null && image != null) {
            Triple(theme.name, File(image.croppedFilePath), File(image.srcFilePath))
        } else if (theme != null) {
            CustomThemeStore.newThemeFiles().let { Triple(theme.name, it.second, it.third) }
        } else CustomThemeStore.newThemeFiles()
        contentResolver.openInputStream(uri)?.use { input -> srcFile.outputStream().use { input.copyTo(it) } }
        // A picked file that does not decode as a bitmap ends the activity without a result.
        val source = BitmapFactory.decodeFile(srcFile.path) ?: return finish()
        cropFile.outputStream().use { cropToKeyboard(source).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A new theme gets Theme.Light as its base; an existing one keeps its own base.
        val custom = Theme.Custom(name, theme?.base ?: Theme.Light, Theme.BackgroundImage(cropFile.path, srcFile.path))
        finishWith(
            Intent()
                .putExtra(RESULT, if (theme == null) CREATED else UPDATED)
                .putExtra(RESULT_THEME, JsonUtil.json.encodeToString(CustomThemeSerializer, custom))
        )
    }

    /** The largest centred part of [source] with the keyboard's width : height. */
    private fun cropToKeyboard(source: Bitmap): Bitmap {
        val layout = KeyboardLayout.instance
        // Recomputed only when a dimension is still zero, since a zero height would make the ratio
        // infinite.
        if (layout.keyboardWidth == 0 || layout.keyboardHeight == 0) layout.recalculateLayout()
        val ratio = layout.keyboardWidth.toFloat() / layout.keyboardHeight
        var width = source.width
        // Full width is tried first. Example with ratio 1.5: a 1000 x 2000 image keeps width 1000
        // and gets height 666. A 3000 x 1000 image would need height 2000, which overflows, so
        // height becomes 1000 and width 1500, and the crop starts at x 750, y 0.
        var height = (width / ratio).toInt()
        if (height > source.height) {
            height = source.height
            width = (height * ratio).toInt()
        }
        return Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
    }

    private fun finishWith(result: Intent) {
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        private const val ORIGIN_THEME = "origin_theme"
        private const val RESULT = "result"
        private const val RESULT_THEME = "result_theme"
        private const val RESULT_NAME = "result_name"
        private const val CREATED = "created"
        private const val UPDATED = "updated"
        private const val DELETED = "deleted"
        private const val SHOWN_DIALOG = "shown_dialog"
        private const val NO_DIALOG = 0
        private const val EDIT_DIALOG = 1
        private const val DELETE_DIALOG = 2
    }
}
