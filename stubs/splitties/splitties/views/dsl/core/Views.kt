// Stand-in for the view builders of Splitties views-dsl (com.louiscad.splitties, not served): only the
// functions the app calls. Views are made by createViewInstance of splitties/views/dsl/core/experimental,
// the copy of the library's view factory kept in the app's sources.
package splitties.views.dsl.core

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import splitties.views.dsl.core.experimental.createViewInstance

/** Builds a view with [createView] from the Ui's context, then runs [initView] on it. */
inline fun <V : View> Ui.view(createView: (android.content.Context) -> V, initView: V.() -> Unit = {}): V =
    createView(ctx).apply(initView)

/** Builds a view of type [V] with this view's context, then runs [initView] on it. */
inline fun <reified V : View> View.view(initView: V.() -> Unit = {}): V =
    createViewInstance(V::class.java, context).apply(initView)

inline fun Ui.textView(initView: TextView.() -> Unit = {}): TextView =
    createViewInstance(TextView::class.java, ctx).apply(initView)

inline fun Ui.imageView(initView: ImageView.() -> Unit = {}): ImageView =
    createViewInstance(ImageView::class.java, ctx).apply(initView)

inline fun Ui.frameLayout(initView: FrameLayout.() -> Unit = {}): FrameLayout =
    createViewInstance(FrameLayout::class.java, ctx).apply(initView)

/** Adds [view] to this group with [lp] and returns it. */
fun <V : View> ViewGroup.add(view: V, lp: ViewGroup.LayoutParams): V = view.also { addView(it, lp) }

inline fun FrameLayout.lParams(
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    initParams: FrameLayout.LayoutParams.() -> Unit = {}
): FrameLayout.LayoutParams = FrameLayout.LayoutParams(width, height).apply(initParams)
