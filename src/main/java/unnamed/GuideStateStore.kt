/*
 * Records, per user id, whether the keyboard guide has been shown, as boolean entries in one
 * private preferences file. Each key is a fixed prefix plus the id. An empty id is never written
 * and always reads as not shown.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.sx.aikeyboard.application.Launcher

object GuideStateStore {
    private const val prefsName = "keyboard_guide_prefs"
    private const val shownKeyPrefix = "keyboard_guide_shown_"

    private val prefs by lazy {
        createPrefs()
    }

    fun isGuideShown(userId: String): Boolean {
        if (userId.isEmpty()) return false
        val key = shownKeyPrefix + userId
        return prefs.getBoolean(key, false)
    }

    /**
     * Only prefixed keys whose value is true count, so unmarked ids are left out; for
     * keyboard_guide_shown_42 set to true, the list holds 42.
     */
    fun getShownUserIds(): List<String> {
        return prefs.all.keys
            .filter { it.startsWith(shownKeyPrefix) && prefs.getBoolean(it, false) }
            .map { it.substringAfter(shownKeyPrefix) }
    }

    fun markGuideShown(userId: String) {
        if (userId.isEmpty()) return
        val key = shownKeyPrefix + userId
        prefs.edit().putBoolean(key, true).apply()
    }

    fun unmarkGuideShown(userId: String) {
        if (userId.isEmpty()) return
        val key = shownKeyPrefix + userId
        prefs.edit().putBoolean(key, false).apply()
    }

    fun clearAll() {
        prefs.edit().clear().apply()
    }

    private fun createPrefs(): SharedPreferences {
        return Launcher.instance.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }
}
