/*
 * Reads raw string values from the secure, global and system settings tables through one
 * ContentResolver. Each named getter maps one fixed key to one table and returns the stored text
 * unparsed, so callers must interpret the strings themselves.
 */
package device

import android.content.ContentResolver
import android.provider.Settings
import util.SafeRunner

class SettingsReader(private val contentResolver: ContentResolver) {

    fun isAccessibilityEnabled(): String = readSecure("accessibility_enabled")
    fun isMockLocation(): String = readSecure("mock_location")
    fun isTouchExplorationEnabled(): String = readSecure("touch_exploration_enabled")
    fun getDefaultInputMethod(): String = readSecure("default_input_method")
    fun isAdbEnabled(): String = readGlobal("adb_enabled")
    fun isDevelopmentEnabled(): String = readGlobal("development_settings_enabled")
    fun getHttpProxy(): String = readGlobal("http_proxy")
    fun isDataRoaming(): String = readGlobal("data_roaming")
    fun getScreenBrightness(): String = readSystem("screen_brightness")
    fun getScreenOffTimeout(): String = readSystem("screen_off_timeout")

    /**
     * Any exception from the lookup yields "" instead of propagating. readGlobal and readSystem
     * follow the same rule, and all three are public, so callers can read keys other than the
     * fixed ones.
     */
    fun readSecure(key: String): String =
        SafeRunner.runOrDefault({ Settings.Secure.getString(contentResolver, key) }, "")

    fun readGlobal(key: String): String =
        SafeRunner.runOrDefault({ Settings.Global.getString(contentResolver, key) }, "")

    fun readSystem(key: String): String =
        SafeRunner.runOrDefault({ Settings.System.getString(contentResolver, key) }, "")
}
