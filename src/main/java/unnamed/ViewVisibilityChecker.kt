package unnamed

import android.graphics.Rect
import android.view.View
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug

/** Whether a page's view can be seen on screen; written from BaseInputPage and PageDispatcher. */
object ViewVisibilityChecker {

    /** True when some part of [view] lies inside the window. */
    fun isVisible(view: View): Boolean = view.getGlobalVisibleRect(Rect())

    /** Logs whether the page just shown can be seen. */
    fun checkVisibility(view: View) {
        logDebug("ViewVisibilityChecker ${view.javaClass.simpleName}: shown=${view.isShown}, visible=${isVisible(view)}")
    }
}
