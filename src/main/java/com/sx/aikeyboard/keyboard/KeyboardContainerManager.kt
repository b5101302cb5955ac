package com.sx.aikeyboard.keyboard

import android.view.View
import com.sx.aikeyboard.ai.containers.AIBetterContainer
import com.sx.aikeyboard.ai.containers.AIHomeContainer
import com.sx.aikeyboard.ai.containers.AIReplyContainer
import com.sx.aikeyboard.ai.containers.AITopicContainer
import com.sx.aikeyboard.ai.containers.AbstractContainer
import com.sx.aikeyboard.keyboard.container.BaseContainer
import com.sx.aikeyboard.keyboard.container.ClipBoardContainer
import com.sx.aikeyboard.keyboard.container.HandwritingContainer
import com.sx.aikeyboard.keyboard.container.InputViewParent
import com.sx.aikeyboard.keyboard.container.NumberContainer
import com.sx.aikeyboard.keyboard.container.QwertyContainer
import com.sx.aikeyboard.keyboard.container.SymbolContainer
import com.sx.aikeyboard.keyboard.container.T9TextContainer
import unnamed.AiMode
import unnamed.ImeInputMode
import unnamed.SymbolViewType

/**
 * Chooses the container that InputViewParent shows: the keyboard of the current input mode's
 * layout (mode & 0xFF00). Containers are built once per layout and kept while reusable.
 */
class KeyboardContainerManager private constructor() {
    enum class PanelType { KEYBOARD, CLIPBOARD, AI_REPLY, AI_TOOLS, AI_BETTER, AI_HOME }

    private var inputView: InputView? = null
    private var parent: InputViewParent? = null
    private val containers = HashMap<Int, BaseContainer>()
    private var clipBoardContainer: ClipBoardContainer? = null

    /** The InputView and its panel parent whose containers this manages. */
    fun attach(inputView: InputView, parent: InputViewParent) {
        this.inputView = inputView
        this.parent = parent
        containers.clear()
        clipBoardContainer = null
    }

    fun currentContainer(): BaseContainer? = parent?.currentView as? BaseContainer

    /** Shows the keyboard of the current input mode, updated for the mode. */
    fun refreshKeyboard() {
        switchKeyboard(ImeInputMode.getCurrentLayout())
    }

    /** Builds the containers again (new sizes) and shows the keyboard. */
    fun refreshContainer() {
        parent?.post {
            containers.values.forEach { parent?.removeView(it) }
            containers.clear()
            parent?.currentView = null
            parent?.currentType = null
            refreshKeyboard()
        }
    }

    fun returnToKeyboard() {
        refreshKeyboard()
    }

    fun reset() {
        refreshKeyboard()
    }

    /** Leaves the text box over the keyboard (a phrase was saved) for the keyboard of [layout]. */
    fun setLayout(layout: Int) {
        inputView?.mAddPhrasesLayout?.visibility = View.GONE
        switchKeyboard(layout)
    }

    /** The clipboard history or the phrases ([mode] ClipBoard or Phrases) in place of the keyboard. */
    fun showClipBoard(mode: AiMode) {
        val view = inputView ?: return
        val container = clipBoardContainer ?: ClipBoardContainer(view.context, view).also { clipBoardContainer = it }
        container.showMenu(mode)
        show(container, PanelType.CLIPBOARD)
    }

    /**
     * Shows the panel of [mode]: an AI panel's container (built again each time, except the tools panel, whose tool
     * chat keeps its pages while answers come in, and the polish panel), else the keyboard.
     */
    fun showPanel(mode: AiMode) {
        val view = inputView ?: return
        when (mode) {
            AiMode.AI_HOME -> show(AIHomeContainer(view.context, view), PanelType.AI_HOME)
            // Kept, as the container builds its pages once and resets them on each attach. The bar names its tab
            // again when a 帮表达 category title comes: the panel shown stays (showing it again would reset the pages
            // and drop the category).
            AiMode.AI_BETTER -> if (parent?.currentType != PanelType.AI_BETTER) show(
                containers.getOrPut(AI_BETTER_PANEL) { AIBetterContainer(view.context, view) }, PanelType.AI_BETTER
            )
            AiMode.AI_REPLY -> show(AIReplyContainer(view.context, view), PanelType.AI_REPLY)
            AiMode.AI_TOOLS -> show(
                containers.getOrPut(AI_TOOLS_PANEL) { AITopicContainer(view.context, view) }, PanelType.AI_TOOLS
            )
            else -> refreshKeyboard()
        }
    }

    /** Shows again, as it was left, the AI panel that holds [page] (the keys showed for its text box). */
    fun returnToPanel(page: View) {
        var view: View? = page
        while (view != null && view !is AbstractContainer) view = view.parent as? View
        val container = view as? AbstractContainer ?: return
        show(container, when (container) {
            is AIReplyContainer -> PanelType.AI_REPLY
            is AITopicContainer -> PanelType.AI_TOOLS
            is AIHomeContainer -> PanelType.AI_HOME
            else -> PanelType.AI_BETTER
        })
    }

    /** Shows the keyboard of [layout] (a layout of ImeInputMode). */
    fun switchKeyboard(layout: Int) {
        val view = inputView ?: return
        val container = containers[layout]?.takeIf { it.isReusable() }
            ?: create(view, layout).also { containers[layout] = it }
        container.refreshKeyboard()
        show(container, PanelType.KEYBOARD)
    }

    /** Shows the symbol panel over the keyboard: its symbols, or its emoji or emoticons ([type]). */
    fun showSymbols(type: SymbolViewType) {
        val view = inputView ?: return
        val container = containers.getOrPut(SYMBOL_PANEL) { SymbolContainer(view.context, view) } as SymbolContainer
        if (type == SymbolViewType.Symbol) container.showSymbols() else container.setEmojisView(type)
        show(container, PanelType.KEYBOARD)
    }

    /**
     * Shows [view] through the panel parent. While an AI panel shows (in the top-level container above), the key area
     * is left out, so the panel ends at the keyboard's bottom.
     */
    private fun show(view: View, type: PanelType) {
        val parent = parent ?: return
        parent.showView(view, type)
        parent.visibility = if (parent.isAiType(type)) View.GONE else View.VISIBLE
    }

    fun onHostStopped() {
        containers.clear()
    }

    private fun create(inputView: InputView, layout: Int): BaseContainer = when (layout) {
        ImeInputMode.MODE_PRIMARY_LAYOUT -> T9TextContainer(inputView.context, inputView)
        ImeInputMode.MODE_ENGLISH_LAYOUT -> HandwritingContainer(inputView.context, inputView)
        ImeInputMode.MODE_SYMBOL_LAYOUT -> NumberContainer(inputView.context, inputView)
        else -> QwertyContainer(inputView.context, inputView, layout)
    }

    companion object {
        /** Key of the symbol panel among the containers (no layout). */
        private const val SYMBOL_PANEL = -1
        private const val AI_TOOLS_PANEL = -2
        private const val AI_BETTER_PANEL = -3

        @JvmField
        val instance = KeyboardContainerManager()

        @JvmStatic
        fun getInstance(): KeyboardContainerManager = instance

        @JvmStatic
        fun current(): KeyboardContainerManager = instance
    }
}
