/*
 * Holds the input-mode preferences and the settings app's switches in the same keyboard_settings
 * file that AppComponent uses. PreferenceStore borrows AppComponent's inputMode and currentSchema
 * stores instead of opening its own. So repository().preferences().skbLayout() yields the value
 * held by AppComponent.keyboardSettings.inputMode, while defaultChineseMode, rememberInputMode,
 * symbolLabelMode and hide_launcher_icon are keys of this class.
 */
package unnamed

import android.content.SharedPreferences
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import android.content.Context

/**
 * The input-mode preferences, beside [AppComponent] (reached as accessor.appComponent); both
 * keep their values in the SharedPreferences "keyboard_settings".
 */
class AppContainer private constructor(sharedPreferences: SharedPreferences) {

    class PreferenceStore(sp: SharedPreferences) {
        /**
         * Reading AppComponent.instance here builds that singleton first if needed, during
         * construction of AppContainer.instance.
         */
        private val inputMode = AppComponent.instance.keyboardSettings.inputMode
        private val chineseSchema = AppComponent.instance.prefs.currentSchema
        private val defaultChineseMode = ClipboardStore(sp, "default_chinese_mode", ImeInputMode.MODE_HALF_CHINESE)

        fun inputMode(): ClipboardStore<Int> = inputMode
        fun chineseSchema(): ClipboardStore<String> = chineseSchema
        fun defaultChineseMode(): ClipboardStore<Int> = defaultChineseMode
    }

    class Settings(sp: SharedPreferences) {
        /** Whether a field starts in the input mode used last (else in the default Chinese mode). */
        private val rememberInputMode = ClipboardStore(sp, "remember_input_mode", false)

        fun rememberInputMode(): ClipboardStore<Boolean> = rememberInputMode

        /** Which symbols carry the half-width label (not stored: always the default). */
        private val symbolLabelMode = ClipboardStore(sp, "symbol_label_mode", SymbolFilterMode.OnlyUsed)

        fun symbolLabelMode(): ClipboardStore<SymbolFilterMode> = symbolLabelMode
    }

    class Preferences(private val preferenceStore: PreferenceStore) {
        /**
         * Reads the store on each call, so it follows later writes to the input mode.
         */
        fun skbLayout(): Int = preferenceStore.inputMode().get()
    }

    class Repository(private val preferences: Preferences) {
        fun preferences(): Preferences = preferences
    }

    /** The settings app's own switches. */
    class AppSettings(sp: SharedPreferences) : unnamed.PreferenceStore(sp) {
        /**
         * The class header names the package-level unnamed.PreferenceStore in full because the
         * nested PreferenceStore above would shadow it.
         */
        private val hideLauncherIcon = booleanPref("hide_launcher_icon", false)

        fun hideLauncherIcon(): PreferenceDelegates.BooleanPreferenceDelegate = hideLauncherIcon
    }

    val preferenceStore = PreferenceStore(sharedPreferences)
    val appSettings = AppSettings(sharedPreferences)
    val settings = Settings(sharedPreferences)
    private val repository = Repository(Preferences(preferenceStore))
    /**
     * A getter: each read returns AppComponent.instance, and nothing is stored here.
     */
    val appComponent: AppComponent get() = AppComponent.instance

    fun repository(): Repository = repository

    fun settings(): Settings = settings

    companion object {
        /**
         * Built on first use of the companion, so AppContext must already hold a context.
         */
        @JvmField
        val instance: AppContainer =
            AppContainer(AppContext.getContext().getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE))

        @JvmStatic
        val accessor: AppContainer get() = instance

        @JvmStatic
        fun getInstance(): AppContainer = instance
    }
}
