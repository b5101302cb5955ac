/*
 * Base for preference screens that lays its list out edge to edge and decides who shows a
 * preference's dialog. The callback fragment is asked first, then this fragment and each ancestor,
 * then the context and the activity. Only if none of them claims the request does the class show
 * its own dialog, tagged with the subclass's class name.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback
import androidx.annotation.CallSuper

/**
 * 设置界面的基类 Fragment
 */
abstract class BaseSettingsFragment : PreferenceFragmentCompat() {

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // super must run first: it builds the view, and listView is only set up by it, so the
        // inset call relies on this order.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        listView.enableEdgeToEdgeInsets()
        return view
    }

    @SuppressLint("RestrictedApi")
    override fun onDisplayPreferenceDialog(preference: Preference) {
        var handled = false
        if (callbackFragment is OnPreferenceDisplayDialogCallback) {
            handled = (callbackFragment as OnPreferenceDisplayDialogCallback).onPreferenceDisplayDialog(this, preference)
        }
        // The walk starts at this fragment, so a subclass implementing the callback is asked
        // before its host fragments, up to the top fragment whose parentFragment is null.
        var currentFragment: Fragment? = this
        while (!handled && currentFragment != null) {
            if (currentFragment is OnPreferenceDisplayDialogCallback) {
                handled = currentFragment.onPreferenceDisplayDialog(this, preference)
            }
            currentFragment = currentFragment.parentFragment
        }
        if (!handled && context is OnPreferenceDisplayDialogCallback) {
            handled = (context as OnPreferenceDisplayDialogCallback).onPreferenceDisplayDialog(this, preference)
        }
        if (!handled && activity is OnPreferenceDisplayDialogCallback) {
            handled = (activity as OnPreferenceDisplayDialogCallback).onPreferenceDisplayDialog(this, preference)
        }
        if (handled) {
            return
        }
        // A fragment already under this tag means a dialog is open, for example after a fast
        // double tap, so no second one is shown.
        if (parentFragmentManager.findFragmentByTag(javaClass.name) != null) {
            return
        }
        // Only these two preference types get a dialog here; any other type that reaches this
        // point throws.
        val dialog: PreferenceDialogFragmentCompat = when (preference) {
            is EditTextPreference -> EditTextDialogFragment.newInstance(preference.key)
            is ListPreference -> DefaultListPreferenceDialog.newInstance(preference.key)
            else -> throw IllegalArgumentException("Cannot display dialog for an unknown Preference type: ${preference::class.java.name}")
        }
        // The dialog looks up its preference by key through its target fragment, so the target
        // must be set before show.
        dialog.setTargetFragment(this, 0)
        dialog.show(parentFragmentManager, javaClass.name)
    }
}
