/*
 * Builds Android View instances from a Class object, either with just a Context or with a Context
 * plus a theme style attribute. Common framework widgets are constructed directly through a when
 * on the class, and any other class falls back to reflection. That path looks up the public
 * constructor with the matching signature and stores it in one of two maps keyed by class, so each
 * class is looked up once per map. The plain path needs a (Context) constructor and the styled
 * path a (Context, AttributeSet, int) constructor; hasThemeAttributes separately checks whether
 * the context's theme resolves every attribute in an array.
 */
package splitties.views.dsl.core.experimental

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.annotation.AttrRes

import java.lang.reflect.Constructor

import splitties.experimental.InternalSplittiesApi

/**
 * Cache of (Context) constructors, filled only by findViewConstructor; publication mode lets
 * concurrent first reads each build a map, but only one map is kept.
 */
@PublishedApi
internal val cachedViewConstructors: MutableMap<Class<out View>, Constructor<out View>> by lazy(
    LazyThreadSafetyMode.PUBLICATION
) { mutableMapOf() }

/**
 * Cache of (Context, AttributeSet, int) constructors, filled only by
 * findThemeAttrStyledViewConstructor and kept apart from the plain cache because the two hold
 * different signatures for the same class.
 */
@PublishedApi
internal val cachedThemeAttrStyledViewConstructors: MutableMap<Class<out View>, Constructor<out View>> by lazy(
    LazyThreadSafetyMode.PUBLICATION
) { mutableMapOf() }

@Suppress("FunctionName")
@InternalSplittiesApi
fun Context.hasThemeAttributes(themeAttributes: IntArray): Boolean {
    // Index i of the typed array corresponds to themeAttributes[i], which is why the check walks
    // the array's indices.
    val typedArray = obtainStyledAttributes(themeAttributes)
    // An empty array yields true, and the check stops at the first attribute the theme does not
    // define.
    val hasAttrs = themeAttributes.indices.all { i ->
        typedArray.hasValue(i)
    }
    // The result is already read into hasAttrs, so the typed array can be recycled before
    // returning.
    typedArray.recycle()
    return hasAttrs
}

@Suppress("FunctionName")
fun <V : View> createViewInstance(viewClass: Class<out V>, context: Context): V {
    // The when compares Class objects by equality, so only these exact classes are built directly;
    // a subclass such as a custom TextView goes to the reflective else branch, where
    // getConstructor throws NoSuchMethodException if no public (Context) constructor exists.
    @Suppress("UNCHECKED_CAST")
    return when (viewClass) {
        TextView::class.java -> TextView(context)
        Button::class.java -> Button(context)
        ImageView::class.java -> ImageView(context)
        EditText::class.java -> EditText(context)
        Spinner::class.java -> Spinner(context)
        ImageButton::class.java -> ImageButton(context)
        CheckBox::class.java -> CheckBox(context)
        RadioButton::class.java -> RadioButton(context)
        CheckedTextView::class.java -> CheckedTextView(context)
        AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
        MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
        RatingBar::class.java -> RatingBar(context)
        SeekBar::class.java -> SeekBar(context)
        else -> findViewConstructor(viewClass).newInstance(context)
    } as V
}

@Suppress("FunctionName")
fun <V : View> createThemeAttrStyledView(
        viewClass: Class<out V>,
        context: Context,
        @AttrRes styleAttr: Int
): V {
    // Every branch passes a null AttributeSet and styleAttr as the default style attribute, so
    // styling comes only from the theme attribute.
    @Suppress("UNCHECKED_CAST")
    return when (viewClass) {
        TextView::class.java -> TextView(context, null, styleAttr)
        Button::class.java -> Button(context, null, styleAttr)
        ImageView::class.java -> ImageView(context, null, styleAttr)
        EditText::class.java -> EditText(context, null, styleAttr)
        Spinner::class.java -> Spinner(context, null, styleAttr)
        ImageButton::class.java -> ImageButton(context, null, styleAttr)
        CheckBox::class.java -> CheckBox(context, null, styleAttr)
        RadioButton::class.java -> RadioButton(context, null, styleAttr)
        CheckedTextView::class.java -> CheckedTextView(context, null, styleAttr)
        AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, styleAttr)
        MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(
                context,
                null,
                styleAttr
        )
        RatingBar::class.java -> RatingBar(context, null, styleAttr)
        SeekBar::class.java -> SeekBar(context, null, styleAttr)
        else -> findThemeAttrStyledViewConstructor(viewClass).newInstance(context, null, styleAttr)
    } as V
}

@PublishedApi
internal fun <V : View> findViewConstructor(c: Class<V>): Constructor<V> {
    // The first call for a class does the reflective lookup and stores it; later calls return the
    // cached constructor, and if getConstructor throws, nothing is stored.
    @Suppress("UNCHECKED_CAST")
    return cachedViewConstructors.getOrPut(c) {
        c.getConstructor(Context::class.java)
    } as Constructor<V>
}

@PublishedApi
internal fun <V : View> findThemeAttrStyledViewConstructor(c: Class<out V>): Constructor<out V> {
    @Suppress("UNCHECKED_CAST")
    return cachedThemeAttrStyledViewConstructors.getOrPut(c) {
        // javaPrimitiveType gives int rather than Integer, matching the View constructor that
        // takes a primitive int; the boxed type would not be found.
        c.getConstructor(
                Context::class.java,
                AttributeSet::class.java,
                Int::class.javaPrimitiveType
        )
    } as Constructor<out V>
}
