package unnamed

import android.content.Context
import android.view.inputmethod.InputMethodManager

/** System service getters; written from InputMethodUtil, its only caller. */
object NotificationManagers {
    fun getInputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
