/*
 * Reads a named Settings.Secure value through the application context's resolver, giving null when
 * the setting is unset.
 */
package unnamed

import android.provider.Settings
import com.sx.aikeyboard.application.Launcher

fun getSecureSetting(name: String): String? {
    val context = Launcher.getInstance().context
    val contentResolver = context.contentResolver
    return Settings.Secure.getString(contentResolver, name)
}
