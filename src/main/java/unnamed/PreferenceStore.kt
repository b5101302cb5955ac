/*
 * Base for preference groups backed by one SharedPreferences instance. Each typed helper builds
 * the matching delegate on that instance and registers it through addPreference before returning
 * it, so a subclass declares a setting with a single call.
 */
package unnamed

import android.content.SharedPreferences

abstract class PreferenceStore(protected val sharedPreferences: SharedPreferences) : PreferenceSection() {

    protected fun booleanPref(key: String, defaultValue: Boolean): PreferenceDelegates.BooleanPreferenceDelegate {
        // Registration happens inside also, so every delegate a helper hands out is already
        // registered.
        return PreferenceDelegates.BooleanPreferenceDelegate(sharedPreferences, key, defaultValue).also { it.addPreference() }
    }

    protected fun floatPref(key: String, defaultValue: Float): PreferenceDelegates.FloatPreferenceDelegate {
        return PreferenceDelegates.FloatPreferenceDelegate(sharedPreferences, key, defaultValue).also { it.addPreference() }
    }

    protected fun intPref(key: String, defaultValue: Int): PreferenceDelegates.IntPreferenceDelegate {
        return PreferenceDelegates.IntPreferenceDelegate(sharedPreferences, key, defaultValue).also { it.addPreference() }
    }

    protected fun longPref(key: String, defaultValue: Long): PreferenceDelegates.LongPreferenceDelegate {
        return PreferenceDelegates.LongPreferenceDelegate(sharedPreferences, key, defaultValue).also { it.addPreference() }
    }

    protected fun stringPref(key: String, defaultValue: String): PreferenceDelegates.StringPreferenceDelegate {
        return PreferenceDelegates.StringPreferenceDelegate(sharedPreferences, key, defaultValue).also { it.addPreference() }
    }

    /**
     * Passes the codec on to ObjectPreferenceDelegate. That constructor takes the default value
     * before the codec, the reverse of this helper's parameter order.
     */
    protected fun <T : Any> objectPref(key: String, codec: PreferenceDelegates.Codec<T>, defaultValue: T): PreferenceDelegates.ObjectPreferenceDelegate<T> {
        return PreferenceDelegates.ObjectPreferenceDelegate(sharedPreferences, key, defaultValue, codec).also { it.addPreference() }
    }
}
