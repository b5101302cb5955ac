/*
 * Suspend helpers that turn an error, a string resource with format arguments or a plain message
 * into an alert with a fixed title and an OK button; each route ends in showMessageDialog, which
 * moves to the main dispatcher first.
 */
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.sx.ime.AppResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showErrorDialog(context: Context, throwable: Throwable) {
    // When the throwable has no localized message, the full stack trace is shown instead.
    showMessageDialog(context, throwable.localizedMessage ?: throwable.stackTraceToString())
}

suspend fun showStringDialog(context: Context, @StringRes messageResId: Int, vararg args: Any?) {
    showMessageDialog(context, context.getString(messageResId, *args))
}

suspend fun showMessageDialog(context: Context, message: String) {
    // 在主线程显示
    withContext(Dispatchers.Main.immediate) {
        AlertDialog
            .Builder(context)
            .setTitle(AppResources.string.import_error)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setIconAttribute(android.R.attr.alertDialogIcon)
            .show()
    }
}
