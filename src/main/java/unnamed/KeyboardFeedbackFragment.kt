/*
 * Builds a preference screen in code with two switches, key sound and key vibration, bound to the
 * keyboard settings' stores.
 */
package unnamed

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.sx.ime.AppResources as R

/** Key sound and vibration, as the keyboard reads them (DensityUtils). */
class KeyboardFeedbackFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // No XML resource is inflated; the screen is created empty and filled here.
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        val settings = AppComponent.instance.keyboardSettings
        screen.addSwitch(settings.keySound, R.string.button_sound_volume)
        screen.addSwitch(settings.keyVibration, R.string.button_vibration_amplitude)
        preferenceScreen = screen
    }
}
