// Stand-in for splitties.resources of Splitties resources (com.louiscad.splitties, not served): only
// the functions the app calls.
package splitties.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.drawable(@DrawableRes drawableResId: Int): Drawable? = ContextCompat.getDrawable(this, drawableResId)

/** The drawable that the theme attribute [attr] points to in this context's theme. */
fun Context.styledDrawable(@AttrRes attr: Int): Drawable? {
    val typedArray = obtainStyledAttributes(intArrayOf(attr))
    try {
        return typedArray.getDrawable(0)
    } finally {
        typedArray.recycle()
    }
}
