/*
 * Obtains styled attributes for a view from its context, runs the body on the TypedArray, recycles
 * the array and returns the body's result.
 */
package splitties.views.dsl.idepreview

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

inline fun <R> View.withStyledAttributesResult(
    set: AttributeSet?,
    attrs: IntArray,
    defStyleAttr: Int,
    defStyleRes: Int = 0,
    body: TypedArray.() -> R
): R {
    val typedArray = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
    val result = typedArray.body()
    typedArray.recycle()
    return result
}
