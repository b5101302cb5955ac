// Stand-in for Splitties views-dsl-constraintlayout (com.louiscad.splitties, not served): only the
// functions the app calls.
package splitties.views.dsl.constraintlayout

import androidx.constraintlayout.widget.ConstraintLayout
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.experimental.createViewInstance

inline fun Ui.constraintLayout(initView: ConstraintLayout.() -> Unit = {}): ConstraintLayout =
    createViewInstance(ConstraintLayout::class.java, ctx).apply(initView)

/**
 * Layout params of a child of this ConstraintLayout; validate() runs after [initParams] so the
 * constraints set there take effect.
 */
inline fun ConstraintLayout.lParams(
    width: Int = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
    height: Int = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
    initParams: ConstraintLayout.LayoutParams.() -> Unit = {}
): ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(width, height).apply {
    initParams()
    validate()
}
