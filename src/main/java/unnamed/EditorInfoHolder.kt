/*
 * Holds the last EditorInfo handed to set, for later get calls and a package check, and sets up
 * EmojiCompat with a downloadable font.
 */
package unnamed

import android.content.Context
import android.view.inputmethod.EditorInfo
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import com.sx.ime.AppResources

/** The EditorInfo of the field being edited. */
object EditorInfoHolder {
    private var editorInfo: EditorInfo? = null

    /**
     * Each call replaces the stored info; get returns null until the first call.
     */
    fun set(editorInfo: EditorInfo) {
        this.editorInfo = editorInfo
    }

    fun get(): EditorInfo? = editorInfo

    /**
     * False when no info is stored yet, since null never equals the package name.
     */
    fun isWechatEditor(): Boolean = editorInfo?.packageName == "com.tencent.mm"

    /** Emoji through the downloadable emoji font of Google Play services. */
    fun initEmojiCompat(context: Context) {
        val request = FontRequest(
            "com.google.android.gms.fonts", "com.google.android.gms",
            "Noto Color Emoji Compat", AppResources.array.com_google_android_gms_fonts_certs
        )
        EmojiCompat.init(FontRequestEmojiCompatConfig(context, request).setReplaceAll(true))
    }
}
