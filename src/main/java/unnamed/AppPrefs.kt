/*
 * Gives the engine wrapper read access to the double-pinyin full-spelling switch, through one
 * AppPrefs built lazily on the first defaultInstance() call.
 */
package unnamed

import android.content.Context
import com.sx.aikeyboard.application.Launcher

/** Keyboard preferences read by the engine wrapper. */
class AppPrefs private constructor() {
    class DoublePinyin {
        /**
         * Opens keyboard_settings through Launcher's context, the same file AppComponent uses,
         * with true as the default.
         */
        private val showFullSpellingStore = ClipboardStore(
            Launcher.instance.context.getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE),
            "double_pinyin_show_full_spelling", true
        )
        /**
         * Reads the store on each access, so changes show without rebuilding AppPrefs.
         */
        val showFullSpelling: Boolean get() = showFullSpellingStore.get()
    }

    class Keyboard {
        val doublePinyin = DoublePinyin()
    }

    val keyboard = Keyboard()

    companion object {
        private val shared by lazy { AppPrefs() }

        @JvmStatic
        fun defaultInstance(): AppPrefs = shared
    }
}
