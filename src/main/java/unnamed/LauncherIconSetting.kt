/*
 * Holds the stored hide-launcher-icon preference and a listener that enables or disables the
 * launcher activity component whenever that preference changes.
 */
package unnamed

import android.content.ComponentName
import android.content.pm.PackageManager
import com.sx.aikeyboard.application.Launcher
import com.sx.aikeyboard.ui.activity.LauncherActivity

val launcherIconPref = AppContainer.instance.appSettings.hideLauncherIcon()

// Turning the preference on disables the launcher activity, hiding the icon.
val launcherIconListener = PreferenceDelegates.ChangeListener<Boolean> { _, hidden ->
    val componentName = ComponentName(Launcher.instance.context.packageName, LauncherActivity::class.java.name)
    // DONT_KILL_APP keeps the running process alive while the component state changes.
    Launcher.instance.context.packageManager.setComponentEnabledSetting(
        componentName,
        if (hidden) PackageManager.COMPONENT_ENABLED_STATE_DISABLED else PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        PackageManager.DONT_KILL_APP
    )
}
