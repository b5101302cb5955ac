/*
 * Starts an Activity of type T, letting the caller fill in the Intent before it is launched.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

/** 启动 Activity */
inline fun <reified T : Activity> Context.startActivityWith(
    setupIntent: Intent.() -> Unit = {},
) {
    val intent = Intent(this, T::class.java)
    intent.setupIntent()
    startActivity(intent)
}
