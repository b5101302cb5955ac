// Stand-in for splitties.views.dsl.core.styles.RatingBarAndroidStyles of Splitties views-dsl
// (com.louiscad.splitties, not served): AndroidStyles builds it; nothing calls its style functions.
package splitties.views.dsl.core.styles

import android.content.Context

@JvmInline
value class RatingBarAndroidStyles(@PublishedApi internal val ctx: Context)
