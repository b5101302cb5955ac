/*
 * Base for preference sections that collect their stores by key and their observers in a list.
 * Subclasses override onCreatePreferences and call the two registration extensions.
 */
package unnamed

import androidx.preference.PreferenceScreen

abstract class PreferenceSection {
    val preferences = mutableMapOf<String, ClipboardStore<*>>()
    val lifecycleObservers = mutableListOf<PreferenceObserver<*>>()

    open fun onCreatePreferences(screen: PreferenceScreen) {
    }

    fun ClipboardStore<*>.addPreference() {
        // A store whose key is already present replaces the earlier entry.
        preferences[key()] = this
    }

    fun PreferenceObserver<*>.addLifecycleObserver() {
        lifecycleObservers.add(this)
    }
}
