package com.sx.aikeyboard.data.theme

import android.content.Context
import android.content.res.Configuration
import com.sx.aikeyboard.application.Launcher
import unnamed.ClipboardStore
import unnamed.ThemePreference
import unnamed.isNightMode

/**
 * The keyboard theme in use: the day or night theme of the preferences (following the system's
 * night mode when that is on), told to the listeners on every change.
 */
object ThemeManager {
    fun interface OnThemeChangeListener {
        fun onThemeChanged(theme: Theme)
    }

    private val sharedPreferences = Launcher.instance.context.getSharedPreferences("keyboard_theme", Context.MODE_PRIVATE)

    class Prefs {
        private val dayTheme = ThemePreference(sharedPreferences, "day_theme", Theme.Light)
        private val nightTheme = ThemePreference(sharedPreferences, "night_theme", Theme.Dark)
        private val followSystemDayNight = ClipboardStore(sharedPreferences, "follow_system_day_night", true)

        fun dayTheme(): ClipboardStore<Theme> = dayTheme
        fun nightTheme(): ClipboardStore<Theme> = nightTheme
        fun followSystemDayNight(): ClipboardStore<Boolean> = followSystemDayNight
        fun followSystemNightMode(): ClipboardStore<Boolean> = followSystemDayNight

        val keyboardPadding = KeyboardPadding()
    }

    class KeyboardPadding {
        /** Corner radius of the symbol panel's keys, in dp: that of the keys. */
        val symbolRunRadius: Int get() = keyboardPrefs.keyCornerRadius().get()
    }

    class KeyboardPrefs {
        private val keyBackgroundEnabled = ClipboardStore(sharedPreferences, "key_background", true)
        private val keyCornerRadius = ClipboardStore(sharedPreferences, "key_corner_radius", 6)

        fun keyBackgroundEnabled(): ClipboardStore<Boolean> = keyBackgroundEnabled
        fun keyCornerRadius(): ClipboardStore<Int> = keyCornerRadius
    }

    class ThemeSettings {
        /** Whether a custom theme shows its background image. */
        val backgroundOption = ClipboardStore(sharedPreferences, "background_image", true)
    }

    private val prefs = Prefs()
    private val keyboardPrefs = KeyboardPrefs()
    val themeSettings = ThemeSettings()
    private val listeners = LinkedHashSet<OnThemeChangeListener>()
    private var isNight = false

    var currentTheme: Theme = Theme.Light
        private set

    fun prefs(): Prefs = prefs

    fun getThemeConfig(): Prefs = prefs

    val themeConfig: Prefs
        @JvmName("themeConfig") get() = prefs

    fun keyboardPrefs(): KeyboardPrefs = keyboardPrefs

    fun getThemes(): List<Theme> = listOf(Theme.Light, Theme.Dark)

    fun currentTheme(): Theme = currentTheme

    fun get(): Theme = currentTheme

    fun activeTheme(): Theme = currentTheme

    fun addListener(listener: OnThemeChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: OnThemeChangeListener) {
        listeners.remove(listener)
    }

    fun init(configuration: Configuration) {
        isNight = configuration.isNightMode
        currentTheme = pick()
    }

    fun updateNightMode(isNight: Boolean) {
        this.isNight = isNight
        val theme = pick()
        if (theme !== currentTheme) {
            currentTheme = theme
            listeners.toList().forEach { it.onThemeChanged(theme) }
        }
    }

    private fun pick(): Theme =
        if (isNight && prefs.followSystemDayNight().get()) prefs.nightTheme().get() else prefs.dayTheme().get()
}
