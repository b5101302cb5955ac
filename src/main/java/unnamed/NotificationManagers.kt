package unnamed

import android.app.NotificationManager
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * System services by type; InputMethodUtil reads the input method manager here.
 */
object NotificationManagers {
    fun getInputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

fun Context.getNM(): NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
