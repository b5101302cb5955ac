/*
 * Builds a card in code with the Splitties view DSL: a white plus icon above a white title taken
 * from a string resource. The root is a ConstraintLayout with a themed touch ripple as foreground,
 * a drawable background and a small elevation. Callers read root, and can reach titleView and
 * addIcon directly.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import com.sx.ime.AppResources
import splitties.resources.drawable
import splitties.resources.styledDrawable
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.existingOrNewId

class NewThemeCardUi(ctx: Context) : Ui {
    override val ctx = ctx

    val titleView = textView {
        setText(AppResources.string.new_theme)
        setTextColor(Color.WHITE)
    }

    val addIcon = imageView {
        setImageDrawable(
            ctx.drawable(AppResources.drawable.ic_menu_plus)!!
                .apply {
                    setTint(Color.WHITE)
                }
        )
    }

    override val root = constraintLayout {
        foreground = context.styledDrawable(android.R.attr.selectableItemBackground)
        background = ctx.drawable(AppResources.drawable.bkg_theme_choose_image)
        // BOUNDS makes the outline, and so the elevation shadow, follow the view's rectangle
        // rather than the background drawable's shape.
        outlineProvider = ViewOutlineProvider.BOUNDS
        elevation = ScreenAdaptationUtils.dpToPx(2f).toFloat()

        // Icon and title form a packed vertical chain centered in the card
        addView(addIcon, lParams(
            ScreenAdaptationUtils.dpToPx(24f),
            ScreenAdaptationUtils.dpToPx(24f)
        ) {
            verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            // existingOrNewId assigns titleView an id if it has none, so this constraint can name
            // it before titleView is added below.
            bottomToTop = titleView.existingOrNewId
            bottomMargin = ScreenAdaptationUtils.dpToPx(4f)
        })
        addView(titleView, lParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            topToBottom = addIcon.existingOrNewId
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        })
    }
}
