/*
 * Stores a Theme in SharedPreferences as its name and resolves it back by matching against
 * ThemeManager's theme list.
 */
package unnamed

import android.content.SharedPreferences
import androidx.compose.runtime.internal.StabilityInferred
import com.sx.aikeyboard.data.theme.Theme
import com.sx.aikeyboard.data.theme.ThemeManager

// 主题偏好存储类
@StabilityInferred(parameters = 0)
class ThemePreference(
    sharedPreferences: SharedPreferences, key: String, defaultValue: Theme
) : ClipboardStore<Theme>(sharedPreferences, key, defaultValue) {
    // 加载主题值并返回
    override fun loadValue(): Theme {
        val themeName = sharedPreferences.getString(key, null)
        // A missing key, or a name that matches no current theme, falls back to defaultValue, and
        // the first theme with that name wins.
        if (themeName != null) {
            for (theme in ThemeManager.getThemes()) {
                if (theme.name == themeName) {
                    return theme
                }
            }
        }

        return defaultValue
    }

    // 将主题值保存（存储主题名称字符串）
    override fun saveValue(value: Theme) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value.name)
        editor.apply()
    }

    // 将主题值保存到编辑器中
    override fun saveToEditor(editor: SharedPreferences.Editor) {
        // Copies the currently loaded theme, or the default, into the caller's editor, and
        // committing is left to the caller.
        editor.putString(key, loadValue().name)
    }
}
