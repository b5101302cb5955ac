/*
 * Builds the about screen's preference tree in code and hands it to the fragment at the end: a
 * privacy policy entry that navigates to the privacy policy fragment, an app version category and
 * an SDK version category holding a build type row.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import com.sx.ime.AppResources as R

/**
 * 关于应用的Fragment
 */
class AboutPreferenceFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())

        preferenceScreen.addPreferenceFromResource(
            R.string.privacy_policy,
        ) {
            openPrivacyPolicy()
        }

        preferenceScreen.addCategoryFromResource(R.string.app_version) {
            configureCategory(it)
        }

        preferenceScreen.addCategoryFromResource(R.string.sdk_version) {
            configureSdkCategory(it)
        }
        // Assigning the finished tree here is what makes the fragment display it; until then the
        // entries belong only to the detached screen.
        this.preferenceScreen = preferenceScreen
    }

    private fun openPrivacyPolicy() {
        findNavController().navigate(R.id.action_aboutFragment_to_privacyPolicyFragment)
    }

    private fun configureSdkCategory(it: PreferenceCategory) {
        it.isIconSpaceReserved = false
        // The build type row shows the offline text when BuildConfig.ENABLED is true and the
        // online text otherwise.
        it.addPreferenceFromResource(
            R.string.build_type,
            if (BuildConfig.ENABLED) R.string.build_type_offline else R.string.build_type_online
        )
    }

    private fun configureCategory(it: PreferenceCategory) {
        it.isIconSpaceReserved = false
    }
}
