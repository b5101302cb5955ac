package unnamed

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceFragmentCompat
import com.sx.ime.AppResources as R

/** The start page of the keyboard settings (settings_nav): the pages, and hiding the launcher icon. */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        screen.addPreferenceFromResource(R.string.keyboard_feedback) {
            findNavController().navigate(R.id.action_settingsFragment_to_keyboardFeedbackFragment)
        }
        screen.addPreferenceFromResource(R.string.theme) {
            findNavController().navigate(R.id.action_settingsFragment_to_themeSettingsFragment)
        }
        screen.addPreferenceFromResource(R.string.about) {
            findNavController().navigate(R.id.action_settingsFragment_to_aboutFragment)
        }
        launcherIconPref.addListener(launcherIconListener)
        screen.addSwitch(launcherIconPref, R.string.ime_hide_icon, R.string.ime_hide_icon_tips)
        preferenceScreen = screen
    }
}
