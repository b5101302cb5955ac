package unnamed

import androidx.annotation.StringRes
import com.sx.aikeyboard.application.Launcher

/** Throws a RuntimeException whose message is the string resource, formatted with [arg] when given. */
fun throwResource(@StringRes id: Int, arg: String? = null): Nothing =
    throw RuntimeException(
        (arg?.let { Launcher.getInstance().context.getString(id, arg) })
            ?: Launcher.getInstance().context.getString(id)
    )

/** Throws the exception built by [cons] from the string resource, formatted with [arg] when given. */
fun <T : Throwable> throwCustom(cons: (String) -> T, @StringRes id: Int, arg: String? = null): Nothing =
    throw cons((arg?.let { Launcher.getInstance().context.getString(id, arg) })
        ?: Launcher.getInstance().context.getString(id))
