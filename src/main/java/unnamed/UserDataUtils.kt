package unnamed

import android.content.Context
import com.sx.aikeyboard.application.Launcher

/** Data versions of the keyboard (the dictionary version), in the SharedPreferences "keyboard_settings". */
class UserDataUtils private constructor() {
    class Preferences {
        private val dictVersion = ClipboardStore(
            Launcher.instance.context.getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE), "dict_version", 0
        )

        fun dictVersion(): ClipboardStore<Int> = dictVersion
    }

    private val prefs by lazy { Preferences() }

    fun getPreferences(): Preferences = prefs

    companion object {
        private val shared by lazy { UserDataUtils() }

        @JvmStatic
        fun getInstance(): UserDataUtils = shared
    }
}
