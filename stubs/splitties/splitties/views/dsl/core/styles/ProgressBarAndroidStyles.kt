// Stand-in for splitties.views.dsl.core.styles.ProgressBarAndroidStyles of Splitties views-dsl
// (com.louiscad.splitties, not served): AndroidStyles builds it; nothing calls its style functions.
package splitties.views.dsl.core.styles

import android.content.Context

@JvmInline
value class ProgressBarAndroidStyles(@PublishedApi internal val ctx: Context)
