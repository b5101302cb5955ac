/*
 * Keeps the keyboard's current theme and its settings in the "keyboard_theme" shared preferences.
 * pick chooses the theme: the stored night theme while the system is in night mode and following
 * it is on, otherwise the stored day theme. init sets the theme without notifying anyone.
 * setActiveTheme, updateNightMode and the custom-theme save and remove calls store what changed,
 * pick again, and through apply notify each listener only when the picked theme is a different
 * object. The custom-theme list is an in-memory copy of CustomThemeStore that reloadThemes
 * refills.
 */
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

    /**
     * Read when the object is first used, so Launcher must already hold a context at that point.
     */
    private val sharedPreferences = Launcher.instance.context.getSharedPreferences("keyboard_theme", Context.MODE_PRIVATE)

    class Prefs {
        private val dayTheme = ThemePreference(sharedPreferences, "day_theme", Theme.Light)
        private val nightTheme = ThemePreference(sharedPreferences, "night_theme", Theme.Dark)
        private val followSystemDayNight = ClipboardStore(sharedPreferences, "follow_system_day_night", true)

        fun dayTheme(): ClipboardStore<Theme> = dayTheme
        fun nightTheme(): ClipboardStore<Theme> = nightTheme
        // followSystemDayNight and followSystemNightMode return the same store.
        fun followSystemDayNight(): ClipboardStore<Boolean> = followSystemDayNight
        fun followSystemNightMode(): ClipboardStore<Boolean> = followSystemDayNight

        /** The toolbar's look switches: symbols and mnemonics on the keys (not drawn), round menu icons. */
        private val showSymbols = ClipboardStore(sharedPreferences, "show_symbols", false)
        private val showMnemonic = ClipboardStore(sharedPreferences, "show_mnemonic", false)
        private val menuIconBackground = ClipboardStore(sharedPreferences, "menu_icon_background", false)

        fun showSymbols(): ClipboardStore<Boolean> = showSymbols
        fun showMnemonic(): ClipboardStore<Boolean> = showMnemonic
        fun menuIconBackground(): ClipboardStore<Boolean> = menuIconBackground

        val keyboardPadding = KeyboardPadding()
    }

    /**
     * symbolRunRadius reads the key corner radius on every access, so it follows that setting.
     */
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

    /**
     * These are created after sharedPreferences in declaration order, which their stores need.
     */
    private val prefs = Prefs()
    private val keyboardPrefs = KeyboardPrefs()
    val themeSettings = ThemeSettings()
    /**
     * Insertion-ordered, so listeners are notified in the order they were added, and adding one
     * twice has no effect.
     */
    private val listeners = LinkedHashSet<OnThemeChangeListener>()
    /**
     * Set by init and updateNightMode; it stays false until then, so pick returns the day theme.
     */
    private var isNight = false

    var currentTheme: Theme = Theme.Light
        private set

    fun prefs(): Prefs = prefs

    fun themePrefs(): Prefs = prefs

    fun getThemeConfig(): Prefs = prefs

    val themeConfig: Prefs
        @JvmName("themeConfig") get() = prefs

    fun keyboardPrefs(): KeyboardPrefs = keyboardPrefs

    /** The custom themes (CustomThemeStore), newest first. */
    private val customThemes = mutableListOf<Theme.Custom>()

    fun getBuiltinThemes(): List<Theme.Builtin> = listOf(Theme.Light, Theme.Dark)

    /**
     * getThemes lists the built-in themes first, and getAllThemes lists the custom themes first.
     */
    fun getThemes(): List<Theme> = getBuiltinThemes() + customThemes

    fun getAllThemes(): List<Theme> = customThemes + getBuiltinThemes()

    fun reloadThemes() {
        customThemes.clear()
        customThemes.addAll(CustomThemeStore.listCustomThemes())
    }

    /**
     * Replaces any custom theme with the same name and moves it to the front, then picks again and
     * notifies listeners if the result differs.
     */
    fun saveCustomTheme(theme: Theme.Custom) {
        CustomThemeStore.saveTheme(theme)
        customThemes.removeAll { it.name == theme.name }
        customThemes.add(0, theme)
        apply(pick())
    }

    /**
     * An unknown name deletes nothing, but the theme is still picked again.
     */
    fun removeCustomTheme(name: String) {
        customThemes.firstOrNull { it.name == name }?.let {
            CustomThemeStore.deleteTheme(it)
            customThemes.remove(it)
        }
        apply(pick())
    }

    fun getActiveTheme(): Theme = currentTheme

    /** The theme in use from now on: the night one while the system is night and followed, else the day one. */
    fun setActiveTheme(theme: Theme) {
        // Writes to the slot that pick will read. For example, at night with following on it
        // writes the night slot, and at night with following off it writes the day slot.
        if (isNight && prefs.followSystemDayNight().get()) prefs.nightTheme().set(theme) else prefs.dayTheme().set(theme)
        apply(pick())
    }

    fun currentTheme(): Theme = currentTheme

    fun get(): Theme = currentTheme

    fun activeTheme(): Theme = currentTheme

    fun addListener(listener: OnThemeChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: OnThemeChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Sets the theme without notifying listeners. Call this before the theme is read, so that
     * isNight matches the configuration.
     */
    fun init(configuration: Configuration) {
        isNight = configuration.isNightMode
        currentTheme = pick()
    }

    fun updateNightMode(isNight: Boolean) {
        this.isNight = isNight
        apply(pick())
    }

    private fun apply(theme: Theme) {
        // Compares identity, so a picked theme that is a different object with the same content
        // still counts as a change.
        if (theme !== currentTheme) {
            currentTheme = theme
            listeners.toList().forEach { it.onThemeChanged(theme) }
        }
    }

    private fun pick(): Theme =
        if (isNight && prefs.followSystemDayNight().get()) prefs.nightTheme().get() else prefs.dayTheme().get()
}
