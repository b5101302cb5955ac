/*
 * Shows the keyboard themes in a list, lets the user choose the active one, and creates, edits or
 * deletes custom themes. Adapter callbacks go to launchImagePicker, selectTheme or
 * showNewThemeDialog. Results from CustomThemeActivity come back through onBackgroundResult, which
 * updates both the adapter and ThemeManager's saved themes. imageLauncher is registered in
 * onCreate, and themeListAdapter is built in onCreateView, so both exist before any callback can
 * use them. The follow-system day/night preference decides whether a manual selection is applied
 * or blocked.
 */
package com.sx.aikeyboard.ui.fragment.theme

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.sx.aikeyboard.data.theme.Theme
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.ui.fragment.theme.CustomThemeActivity.BackgroundResult
import com.sx.ime.AppResources as R
import kotlinx.coroutines.launch
import splitties.resources.styledDrawable
import unnamed.ListAdapterBase
import unnamed.ThemeListAdapter
import unnamed.enableEdgeToEdgeInsets
import java.util.UUID

class ThemeFragment: Fragment() {
    /**
     * The delegate is kept so that reading or assigning followSystemDayNightTheme goes straight to
     * the stored preference.
     */
    private val followSystemDayNightDelegate = ThemeManager.prefs().followSystemDayNight()
    private var followSystemDayNightTheme by followSystemDayNightDelegate
    private lateinit var imageLauncher: ActivityResultLauncher<Theme.Custom?>
    private lateinit var themeListAdapter: ThemeListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration has to happen here, before the fragment starts. A null input asks for a new
        // theme and a Theme.Custom asks to edit that theme.
        imageLauncher = registerForActivityResult(CustomThemeActivity.CustomThemeContract(), ::onBackgroundResult)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        themeListAdapter = object : ThemeListAdapter() {
            override fun onEditTheme(theme: Theme.Custom) {
                launchImagePicker(theme)
            }

            override fun onSelectTheme(theme: Theme) {
                selectTheme(theme)
            }

            override fun onAddTheme() {
                showNewThemeDialog()
            }
        }
        // Reloading before setThemes makes the list show the themes as ThemeManager currently
        // stores them.
        ThemeManager.reloadThemes()
        themeListAdapter.setThemes(ThemeManager.getAllThemes())
        // Marks the checked theme or themes once the list has its items.
        refreshThemeList()
        return ResponsiveThemeListView(requireContext()).apply {
            adapter = themeListAdapter
            enableEdgeToEdgeInsets()
        }
    }
    private fun showNewThemeDialog() = with(requireContext()) {
        val items = arrayOf<CharSequence>(getString(R.string.choose_image), getString(R.string.duplicate_builtin_theme))
        AlertDialog.Builder(this)
            .setTitle(R.string.new_theme)
            .setNegativeButton(android.R.string.cancel, null)
            .setItems(items) { dialog, which ->
                onNewThemeChoice(this, dialog, which)
            }
            .show()
    }
    private fun onNewThemeChoice(context: Context, dialog: DialogInterface, which: Int) {
        when (which) {
            // Launching with null takes the create path, so the answer arrives in
            // onBackgroundResult as Created.
            0 -> imageLauncher.launch(null)
            1 -> {
                val view = ResponsiveThemeListView(context)
                view.minimumHeight = Int.MAX_VALUE
                // This local dialog shadows the parameter, so duplicateBuiltinTheme dismisses the
                // picker and not the first menu.
                val dialog = AlertDialog.Builder(context)
                    .setTitle(getString(R.string.duplicate_builtin_theme).removeSuffix("\u2026"))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setView(view)
                    .create()
                val themeList = ThemeManager.getBuiltinThemes()
                view.adapter = object : ListAdapterBase<Theme.Builtin>(themeList) {
                    override fun duplicateBuiltinTheme(theme: Theme.Builtin) {
                        // A random UUID gives the copy its own id, apart from the builtin it came
                        // from and from other copies of it.
                        val id = UUID.randomUUID().toString()
                        val newTheme = theme.deriveCustom(id)
                        // The copy is added to the list and saved, but it is not made active,
                        // unlike a theme created from an image.
                        themeListAdapter.prependTheme(newTheme)
                        ThemeManager.saveCustomTheme(newTheme)
                        dialog.dismiss()
                    }
                }
                dialog.show()
            }
        }
    }
    private fun launchImagePicker(custom: Theme.Custom) {
        imageLauncher.launch(custom)
    }
    private fun selectTheme(theme: Theme) {
        // While day/night following is on, the user must first agree to turn it off. The button
        // labelled cancel does nothing, and the theme stays unchanged.
        if (followSystemDayNightTheme) {
            AlertDialog.Builder(requireContext())
                .setIcon(requireContext().styledDrawable(android.R.attr.alertDialogIcon))
                .setTitle(R.string.configure)
                .setMessage(R.string.theme_message_follow_system_day_night_mode_enabled)
                .setPositiveButton(android.R.string.cancel, null)
                .setNegativeButton(R.string.disable_it) { dialog, which ->
                    followSystemDayNightTheme = false
                    lifecycleScope.launch {
                        ThemeManager.setActiveTheme(theme)
                        refreshThemeList()
                    }
                }
                .show()
            // Returns without changing the theme. The change happens later, only if the user picks
            // disable.
            return
        }
        ThemeManager.setActiveTheme(theme)
        refreshThemeList()
    }
    private fun onBackgroundResult(result: BackgroundResult?) {
        // A null result means the activity produced nothing to apply.
        if (result == null) return
        when (result) {
            is BackgroundResult.Created -> {
                val newTheme = result.theme
                themeListAdapter.prependTheme(newTheme)
                ThemeManager.saveCustomTheme(newTheme)
                // A new theme becomes active only when day/night following is off, because the day
                // and night preferences choose the theme otherwise.
                if (!followSystemDayNightTheme) ThemeManager.setActiveTheme(newTheme)
            }
            is BackgroundResult.Deleted -> {
                val oldTheme = result.name
                themeListAdapter.removeTheme(oldTheme)
                ThemeManager.removeCustomTheme(oldTheme)
            }
            is BackgroundResult.Updated -> {
                val updatedTheme = result.theme
                themeListAdapter.replaceTheme(updatedTheme)
                ThemeManager.saveCustomTheme(updatedTheme)
            }
        }
    }
    private fun refreshThemeList(currentTheme: Theme? = null) {
        // With no argument, the theme currently active in ThemeManager is the one marked.
        val theme = currentTheme ?: ThemeManager.getActiveTheme()
        // When following day/night, the night and day preference values are passed so the adapter
        // can mark them. Otherwise both are null.
        val (night, day) = if (followSystemDayNightTheme) {
            ThemeManager.prefs().nightTheme() to ThemeManager.prefs().dayTheme()
        } else null to null
        themeListAdapter.setCheckedTheme(theme, night?.getValue(), day?.getValue())
    }
}
