/*
 * Manages input pages inside one container view, showing one at a time with a back stack of page
 * indexes. createView clears the page list, inflates the container and calls the onViewCreated
 * hook, which subclasses use to fill pages. showPage and goBack then hide and show pages while
 * pushing and popping the stack, whose top is its head. Context, input view and binding are held
 * through weak references.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import com.sx.aikeyboard.keyboard.InputView
import com.sx.framework.kotlin.multiplatform.trace.log.logInfoFor
import com.sx.ime.databinding.ViewAiContainerBinding
import java.lang.ref.WeakReference
import java.util.LinkedList

abstract class PageDispatcher {
    val stack: LinkedList<Int> by lazy {
        newStack()
    }
    var contextRef: WeakReference<Context>? = null

    var inputViewRef: WeakReference<InputView>? = null

    var bindingRef: WeakReference<ViewAiContainerBinding>? = null

    val pages: MutableList<BaseInputPage<*>> = mutableListOf()

    val currentPageIndex: Int
        get() = this.stack.peek() ?: -1

    open fun createView(context: Context, inputView: InputView): View {
        this.pages.clear()
        if (this.bindingRef != null) {
            this.bindingRef!!.clear()
        }
        this.contextRef = WeakReference(context)
        this.inputViewRef = WeakReference(inputView)
        val binding = ViewAiContainerBinding.inflate(
            context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
        )
        this.bindingRef = WeakReference(binding)
        this.onViewCreated()
        return binding.getRoot()
    }

    open fun onViewCreated() {
    }

    fun showPage(index: Int) {
        TAG.logInfoFor(this::class.java.getName() + " showPage index: " + index)
        // Out-of-range indexes are ignored, leaving the stack and page visibility unchanged.
        if (index < 0 || index >= this.pages.size) {
            return
        }
        var current = this.stack.peek()
        if (current == null) {
            current = -1
        }
        if (current != -1) {
            this.pages.get(current).hideView()
        }
        this.pages.get(index).showView()
        ChatTargetFullScreenView.release()
        // Page 0 is the root, so showing it drops all history. For example, a top-first stack of
        // 2, 1, 0 becomes just 0.
        if (index == 0) {
            this.stack.clear()
        }
        // Pushes only when the page is not on top already (after a clear, page 0 is pushed again).
        if (this.stack.peek() != index) {
            this.stack.push(index)
        }
        ViewVisibilityChecker.checkVisibility(this.pages.get(index).rootView)
    }

    open fun onStartInput(editorInfo: EditorInfo, restarting: Boolean) {
        for (page in this.pages) {
            page.onStartInput(editorInfo, restarting)
        }
    }

    fun containsView(view: View): Boolean {
        return this.pages.any { p: BaseInputPage<*> -> p.rootView == view }
    }

    fun goBack() {
        TAG.logInfoFor(this::class.java.getName() + " goBack")
        if (this.stack.isEmpty()) {
            return
        }
        // Pops the top page and reveals the one beneath it. For example, a stack of 2, 1, 0 hides
        // 2 and shows 1. Popping the last entry leaves every page hidden.
        this.pages.get(this.stack.pop() as Int).hideView()
        val current = this.stack.peek()
        if (current != null) {
            this.pages.get(current).showView()
            ViewVisibilityChecker.checkVisibility(this.pages.get(current).rootView)
        }
        // The rebind targets the last page in the list, whichever page is now on top.
        this.pages.last().rebindIfNeeded()
    }

    open fun onPagesShown() {
        for (page in this.pages) {
            page.hideIfShown()
        }
    }

    open fun onPagesHidden() {
        for (page in this.pages) {
            page.onPause()
        }
    }

    /**
     * Every page is rebound first. showPage(0) then shows the root page and clears the back stack
     * down to it.
     */
    open fun resetPages() {
        for (page in this.pages) {
            page.rebindIfNeeded()
        }
        this.showPage(0)
    }

    companion object {
        private fun newStack(): LinkedList<Int> {
            return LinkedList<Int>()
        }

        const val TAG: String = "PageDispatcher"
    }
}
