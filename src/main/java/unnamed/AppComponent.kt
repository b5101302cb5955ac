/*
 * Groups the keyboard's settings into small holder classes, each field a ClipboardStore bound to
 * one key of the single SharedPreferences that the singleton passes in. All groups share that
 * object, so a value written through one holder is what any other holder for the same key reads.
 * The method accessors return the very objects held in the properties, and Clipboard wraps the
 * same store object as Store.lastText rather than a second store on that key.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.sx.framework.kotlin.multiplatform.core.global.AppContext

/**
 * The keyboard's settings and stores, kept in the SharedPreferences "keyboard_settings". The
 * callers reach the same groups as properties (settings) and as calls (settings()).
 */
class AppComponent private constructor(sharedPreferences: SharedPreferences) {

    class ClipboardSettings(sp: SharedPreferences) {
        val clipboardSync = ClipboardStore(sp, "clipboard_sync", true)

        fun isClipboardSyncEnabled(): Boolean = clipboardSync.get()
    }

    /**
     * isEnabled reads the store on every access, so it never lags behind a write made through
     * enabled.
     */
    class Switch(sp: SharedPreferences, key: String, default: Boolean) {
        val enabled = ClipboardStore(sp, key, default)
        val isEnabled: Boolean get() = enabled.get()
    }

    /**
     * Two names per store: jianFanConvert() is traditionalization and emojiInput() is emoji, so
     * writing through either name changes the same key.
     */
    class Settings(sp: SharedPreferences) {
        private val clipboardSettings = ClipboardSettings(sp)
        val privacySettings = Switch(sp, "clipboard_record_history", true)
        val recordSettings = Switch(sp, "clipboard_record_last", true)
        val historyLimit = ClipboardStore(sp, "clipboard_history_limit", 50)
        val traditionalization = ClipboardStore(sp, "traditionalization", false)
        val emoji = ClipboardStore(sp, "emoji_suggestion", false)

        fun clipboardSettings(): ClipboardSettings = clipboardSettings
        fun jianFanConvert(): ClipboardStore<Boolean> = traditionalization
        fun emojiInput(): ClipboardStore<Boolean> = emoji
    }

    class Store(sp: SharedPreferences) {
        /**
         * The default fixes each store's type: 0L makes lastCopyTime a Long store, and "" makes
         * lastText a String store.
         */
        val lastCopyTime = ClipboardStore(sp, "clipboard_last_copy_time", 0L)
        val lastText = ClipboardStore(sp, "clipboard_last_text", "")
    }

    /** The service's name for the store's last copied text ([Store.lastText], which the clipboard monitor sets). */
    class Clipboard(private val updateContent: ClipboardStore<String>) {
        /** The latest clipboard text; listeners hear each new one. */
        fun updateContent(): ClipboardStore<String> = updateContent
    }

    class KeyboardSettings(sp: SharedPreferences) {
        /**
         * AppContainer's PreferenceStore hands out this same object as inputMode(), and
         * skbLayout() reads it, so the input mode lives in one key.
         */
        val inputMode = ClipboardStore(sp, "input_mode", ImeInputMode.MODE_HALF_CHINESE)
        val keySound = ClipboardStore(sp, "key_sound", true)
        val keyVibration = ClipboardStore(sp, "key_vibration", true)
        /** The toolbar's switches of layouts the keyboard does not offer: nothing else reads them. */
        private val showNumberRow = ClipboardStore(sp, "show_number_row", false)
        private val lockEnglish = ClipboardStore(sp, "lock_english", false)
        private val oneHandedMode = ClipboardStore(sp, "one_handed_mode", false)

        fun showNumberRow(): ClipboardStore<Boolean> = showNumberRow
        fun lockEnglish(): ClipboardStore<Boolean> = lockEnglish
        fun oneHandedMode(): ClipboardStore<Boolean> = oneHandedMode
    }

    class HandwritingSettings(sp: SharedPreferences) {
        /** 0..1000: subtracted from 1200 ms before the ink is cleared. */
        val recognitionSpeed = ClipboardStore(sp, "handwriting_recognition_speed", 200)
        /** Percent of 40 dp. */
        val strokeWidth = ClipboardStore(sp, "handwriting_stroke_width", 50)
    }

    class Prefs(sp: SharedPreferences) {
        val currentSchema = ClipboardStore(sp, "current_schema", "pinyin")

        fun currentSchema(): ClipboardStore<String> = currentSchema
    }

    val settings = Settings(sharedPreferences)
    val store = Store(sharedPreferences)
    val keyboardSettings = KeyboardSettings(sharedPreferences)
    val handwritingSettings = HandwritingSettings(sharedPreferences)
    val prefs = Prefs(sharedPreferences)
    /**
     * Must stay below store: property initializers run in order, and this one reads store.lastText
     * during construction.
     */
    private val clipboard = Clipboard(store.lastText)

    fun settings(): Settings = settings

    fun clipboard(): Clipboard = clipboard

    fun schemaPrefs(): Prefs = prefs

    fun keyboardPrefs(): KeyboardSettings = keyboardSettings

    /**
     * Same Settings object as settings and settings().
     */
    fun inputPrefs(): Settings = settings

    companion object {
        /**
         * Built when the companion is first touched, so AppContext must already hold a context by
         * then. The file name and MODE_PRIVATE match AppContainer's, so both work on one
         * preferences file.
         */
        @JvmField
        val instance: AppComponent =
            AppComponent(AppContext.getContext().getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE))

        @JvmStatic
        fun getInstance(): AppComponent = instance
    }
}
