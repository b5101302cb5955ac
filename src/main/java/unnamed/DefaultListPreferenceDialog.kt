/*
 * Shows a list-preference dialog with an extra neutral button that restores the preference's
 * default through PreferenceDialogHelper, which also binds the dialog view after the standard
 * binding.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.preference.ListPreference
import androidx.preference.ListPreferenceDialogFragmentCompat
import com.sx.ime.AppResources

@StabilityInferred(parameters = 0)
class DefaultListPreferenceDialog : ListPreferenceDialogFragmentCompat() {

    companion object {
        private fun onNeutralClick(preference: ListPreference, di: DialogInterface, which: Int) {
            PreferenceDialogHelper.resetToDefault(preference)
        }

        fun newInstance(key: String): DefaultListPreferenceDialog {
            val fragment = DefaultListPreferenceDialog()
            // The base fragment reads the preference key from the "key" argument, so this name
            // must stay as it is.
            val bundle = Bundle(1).apply {
                putString("key", key)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        PreferenceDialogHelper.bindDialogView(this, view)
    }

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        // The preference must be a ListPreference or this cast throws. The neutral button is set
        // before super, which fills in the list items.
        val preference = preference as ListPreference
        builder.setNeutralButton(AppResources.string.default_) { di, which ->
            onNeutralClick(preference, di, which)
        }
        super.onPrepareDialogBuilder(builder)
    }
}
