/*
 * Dialog for an EditTextPreference that passes its view to EditTextPreferenceHelper and adds a
 * neutral button that resets the preference through the same helper. newInstance stores the
 * preference key under the argument "key", which the AndroidX base dialog fragment reads to find
 * its preference.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.EditTextPreference
import androidx.preference.EditTextPreferenceDialogFragmentCompat
import com.sx.ime.AppResources as R

/**
 * 为 EditTextPreference 提供对话框，并附加“恢复默认值”按钮。
 */
class EditTextDialogFragment : EditTextPreferenceDialogFragmentCompat() {

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        EditTextPreferenceHelper.bindView(this, view)
    }

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        // The cast assumes this dialog is shown only for an EditTextPreference; any other
        // preference type throws ClassCastException.
        val pref: EditTextPreference = preference as EditTextPreference
        builder.setNeutralButton(R.string.default_) {
                _: DialogInterface?, _: Int ->
            EditTextPreferenceHelper.resetToDefault(pref)
        }
        // The neutral button is added before the base builder setup runs. The reset happens only
        // when that button is pressed, and the dialog then closes.
        super.onPrepareDialogBuilder(builder)
    }

    companion object {
        fun newInstance(key: String): EditTextDialogFragment {
            val fragment = EditTextDialogFragment()
            val args = Bundle(1)
            args.putString("key", key)
            fragment.setArguments(args)
            return fragment
        }
    }
}
