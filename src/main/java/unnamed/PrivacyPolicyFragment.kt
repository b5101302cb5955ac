/*
 * Builds a preference screen from a JSON list of policy entries read from a raw resource, and
 * PrivacySettings.enabled picks which file is used. The reading and parsing run in a coroutine on
 * the fragment's lifecycle scope, and that work is cancelled if the fragment is destroyed. Each
 * entry's name and description go to addPreference in file order, and the finished screen is
 * assigned last.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceFragmentCompat
import com.sx.aikeyboard.entity.PrivacyPolicy
import com.sx.android.framework.base.utils.JsonUtil
import com.sx.ime.AppResources as R
import kotlinx.coroutines.launch

class PrivacyPolicyFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        lifecycleScope.launch {
            val screen = preferenceManager.createPreferenceScreen(requireContext())

            // Read JSON file from raw resources
            val inputStream = resources.openRawResource(if (PrivacySettings.enabled) R.raw.privacypolicy else R.raw.privacypolicyonline)
            // use closes the reader, and with it the resource stream, even if reading throws.
            val jsonString = inputStream.bufferedReader().use { it.readText() }

            // Parse JSON
            val privacyPolicies =
                JsonUtil.json.decodeFromString<List<PrivacyPolicy>>(jsonString)

            // Add sections
            privacyPolicies.forEach { policy ->
                addPreference(screen, policy.name, policy.description)
            }
            preferenceScreen = screen
        }
    }
}
