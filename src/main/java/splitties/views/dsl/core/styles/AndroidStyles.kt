/*
 * Wraps a Context in an inline value class that hands it to the button, progress bar and rating
 * bar style groups.
 */
package splitties.views.dsl.core.styles

import android.content.Context
import kotlin.PublishedApi
import kotlin.jvm.JvmInline

@JvmInline
value class AndroidStyles(@PublishedApi internal val ctx: Context) {
    fun buttonStyles() = ButtonAndroidStyles(ctx)
    fun progressBarStyles() = ProgressBarAndroidStyles(ctx)
    fun ratingBarStyles() = RatingBarAndroidStyles(ctx)
}
