/*
 * A keyboard panel for the AI better feature that shows a category grid loaded through the view
 * model, or a title-only guide once the top navigation bar has a current category. Input and paste
 * clicks set mode and ask the view model for a permission check; the answer comes back through
 * LiveData to onSendRequest, which opens the input view with a placeholder hint. EventBus events
 * from the input view reopen this panel and route their results to AiResultPageManager. inputText
 * is shared state: events store it and inputs are prefilled with it, but only while mode is
 * AI_BETTER. onBindingCreated sets visibility and starts the list query, and onViewCreated
 * attaches observers, listeners and click handlers.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import com.sx.aikeyboard.ViewModelEntryPoint
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.common.model.BetterSubPage
import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ai.feature.better.AIBetterMainViewModel
import com.sx.aikeyboard.events.InputBackEvent
import com.sx.aikeyboard.events.InputDetailListEvent
import com.sx.aikeyboard.events.InputTypeListEvent
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.aikeyboard.ktx.processClearKey
import com.sx.aikeyboard.ktx.processDelKey
import com.sx.aikeyboard.ktx.registerEventBus
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.android.framework.base.ktx.showToast
import com.sx.android.framework.base.utils.HtmlUtil
import com.sx.business.domain.model.ai.Category
import com.sx.business.domain.model.app.KeyboardResourceState
import com.sx.ime.databinding.ViewAiBetterMainBinding
import com.sx.multiplatform.domain.model.user.User
import dagger.hilt.android.EntryPointAccessors
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AiBetterMainView(context: Context, inputView: InputView) :
    RootPanelView<ViewAiBetterMainBinding>(context, inputView), UserStateListener, NavigationListener {

    /**
     * Created on first access from the Hilt entry point and the creator registered for this class
     * in ViewModelFactory.creators; if no creator is registered, error throws
     * IllegalStateException.
     */
    val viewModel: AIBetterMainViewModel by lazy {
        val entryPoint = EntryPointAccessors.fromApplication(context.applicationContext, ViewModelEntryPoint::class.java)
        val creator = ViewModelFactory.creators[AIBetterMainViewModel::class]
            ?: error("No ViewModel registered for class: ${AIBetterMainViewModel::class.qualifiedName}")
        creator(entryPoint) as AIBetterMainViewModel
    }

    /**
     * Set by input and paste clicks. AI_BETTER makes onSendRequest prefill the input with
     * inputText and lets returning events store their text; AI_TOOLS opens an empty input.
     */
    private var mode = ActionCallback.AI_BETTER

    private val defaultGuide = "👏 输入你想表达的内容，帮你生成合适文案～"

    /** 存储当前待处理的输入文本 */
    private var inputText: String = ""

    /** 初始化绑定视图 */
    override fun createBinding(): ViewAiBetterMainBinding {
        // Needs a non-null context, otherwise the !! below throws.
        val inflator = getContext()?.let { it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater }
        return ViewAiBetterMainBinding.inflate(inflator!!)
    }

    override fun onBindingCreated(viewBinding: ViewAiBetterMainBinding) {
        super.onBindingCreated(viewBinding)
        viewBinding.tvConfirm.updateForEditorInfo(inputView.editorInfo)

        // The query result arrives through betterHomeCategoryListLiveData; observeForever hands
        // over the latest value when it registers, so the result is delivered whichever of
        // onBindingCreated and onViewCreated runs first.
        updateVisibility(viewBinding)
        queryHomeList()
    }

    /** 核心组件创建完成回调 */
    override fun onViewCreated(viewBinding: ViewAiBetterMainBinding) {
        super.onViewCreated(viewBinding)
        observeData()
        bindClickListeners(viewBinding)
    }

    /** 观察LiveData数据变化 */
    private fun observeData() {
        // Each call adds new observers and listeners, so this should run once per created view.
        registerEventBus()
        // Input and paste clicks reach showInput only through this permission result.
        viewModel.checkHasBetterPermissionLiveData.observeForever(::onSendRequest)
        viewModel.keyboardResourceStateLiveData.observeForever(::onKeyboardResourceState)
        viewModel.betterHomeCategoryListLiveData.observeForever(::onHomeCategories)
        inputView.topNavigationBar.addListener(this)
        ChatTargetFullScreenView.addTargetListener(this)
    }

    /** 查询常用智能辅助语列表 */
    private fun queryHomeList() {
        viewModel.queryBetterHomeList()
    }

    /** 处理常用智能辅助语列表显示 */
    private fun onHomeCategories(display: List<Category>) {
        bindCategoryGrid(display)
    }

    /** 处理资源状态变化时的UI更新 */
    private fun onKeyboardResourceState(state: KeyboardResourceState) {
        KeyboardResourceView.renderState(state)
    }

    /** 发送请求处理逻辑 */
    private fun onSendRequest(result: Pair<Boolean, InputType>) {
        // A false result (permission denied) stops here and no input is opened.
        if (!result.first) {
            return
        }
        val current = TopNavigationBar.getCurrentCategory()
        // Reads as (current != null && !current.isNeedChatTarget) || isEnabled(): with no current
        // category, or with one that needs a chat target, the input opens only while the chat
        // target view is enabled.
        if (current != null && !current.isNeedChatTarget || ChatTargetFullScreenView.isEnabled()) {
            // With no current category the view model's external placeholder is used. The five
            // listed input types get it as their hint text; any other type passes through
            // unchanged.
            val placeholder = current?.defaultPlaceholder ?: viewModel.externalPlaceholder
            // 按输入类型替换占位文案
            val hintedInputType = when (val inputType = result.second) {
                is InputType.Optimize -> inputType.copy(hintText = placeholder)
                is InputType.Talk -> inputType.copy(hintText = placeholder)
                is InputType.Better -> inputType.copy(hintText = placeholder)
                is InputType.EditAgain -> inputType.copy(hintText = placeholder)
                is InputType.Input -> inputType.copy(hintText = placeholder)
                else -> inputType
            }
            // Example: after a paste click mode is AI_BETTER, so the stored text is restored in
            // the input; after a click in tools mode the input opens empty.
            if (mode == ActionCallback.AI_BETTER) {
                inputView.showInput(hintedInputType, inputText)
            } else {
                inputView.showInput(hintedInputType, "")
            }
        }
    }

    /**
     * EventBus delivers this on the main thread once registerEventBus has run in observeData; only
     * Better and Talk origins are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: InputBackEvent) {
        if (event.from !is InputType.Better && event.from !is InputType.Talk) {
            return
        }
        if (inputView.topNavigationBar.isKeyboardOnly()) {
            inputView.showPanel(ActionCallback.AI_BETTER)
        } else {
            // Keyboard-only mode skips storing the text; otherwise it is stored only in AI_BETTER
            // mode.
            if (mode == ActionCallback.AI_BETTER) setPendingText(event.text)
            inputView.showPanel(ActionCallback.AI_BETTER)
        }
    }

    /** 存储待处理文本 */
    fun setPendingText(text: String) {
        this.inputText = text
    }

    override fun onStartInputView(editorInfo: EditorInfo, restarting: Boolean) {
        super.onStartInputView(editorInfo, restarting)
        // Input can start before the binding exists; the scroll reset is then skipped.
        if(binding == null) return
        // Every new input session shows the grid from its top.
        binding.rlNormal.scrollTo(0, 0)
    }

    /** 分析智能辅助组结果 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: InputTypeListEvent) {
        // Unlike the other two handlers, this one also accepts EditAgain as the origin.
        if (event.from !is InputType.Better && event.from !is InputType.Talk && event.from !is InputType.EditAgain) {
            return
        }
        inputView.showPanel(ActionCallback.AI_BETTER)
        // The result is always tagged with a fresh Talk type, whatever event.from was.
        AiResultPageManager.showBetterResult(event.text, event.types, InputType.Talk())
    }

    /** 详细结果列表事件处理 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: InputDetailListEvent) {
        if (event.from !is InputType.Better && event.from !is InputType.Talk) {
            return
        }
        // The text is stored before the emptiness check, so it stays available even when only a
        // toast follows.
        if (mode == ActionCallback.AI_BETTER) setPendingText(event.text)
        inputView.showPanel(ActionCallback.AI_BETTER)

        // With no details the panel stays visible, a toast is shown and no result page opens.
        if (event.details.isEmpty()) {
            showToast("没有合适的回复，请稍候尝试")
            return
        }

        // Page origin: no current category gives Better with Text, a tools-mode category gives
        // Tools, any other gives Better with Category.
        val current = TopNavigationBar.getCurrentCategory()

        // 确定从哪里来的类型
        val pageFrom = when {
            current == null -> PageFrom.Better(BetterSubPage.Text())     // Better Text Input
            current.isToolsMode -> PageFrom.Tools()                   // Tools Input
            else -> PageFrom.Better(BetterSubPage.Category())              // Better Category Input
        }

        // Only free-text input (no category) passes the stored text along with the results; a
        // direct-to-optimize category omits it, and other categories show the plain detail list,
        // where pageFrom is not used.
        if (current == null) {//智能辅助文字输入
            AiResultPageManager.showOptimizeResults(event.details, pageFrom, inputText)
        } else if (current.isDirectToOptimize) {
            AiResultPageManager.showOptimizeResults(event.details, pageFrom)
        } else {
            AiResultPageManager.showDetailList(event.details)
        }
    }

    private fun onTopCategoryClick(item: Category) {
        // This view registered itself as a listener on the bar in observeData, and its
        // switchToTitleOnlyMode override sets the guide text.
        inputView.topNavigationBar.switchToTitleOnlyMode(item)
    }

    /** 切换UI视图显示模式 */
    private fun updateVisibility(binding: ViewAiBetterMainBinding) {
        val current = TopNavigationBar.getCurrentCategory()
        // Exactly one of the two layouts is visible: the grid when no category is current, the
        // title-only layout otherwise.
        binding.rlNormal.setVisibleOrGone(current == null)
        binding.rlTitleOnly.setVisibleOrGone(current != null)

        inputView.topNavigationBar.onBackClick()
    }

    override fun switchToTitleOnlyMode(item: Category?) {
        // Falls back to the default guide when the description is null or parses to null.
        binding.tvGuide.text = HtmlUtil.parseHtml(item?.description) ?: defaultGuide
    }

    /** 绑定点击事件监听 */
    private fun bindClickListeners(binding: ViewAiBetterMainBinding) {
        with(binding) {
            // These four views get press vibration; the paste container gets vibration with
            // animation on the next line.
            enablePressVibrate(arrayOf<View>(tvClear, tvConfirm, ivDel, llInput))
            flPasteNormal.addPressVibrateAndAnimate()

            ivDel.setOnClickListener { onDelClick(it) }
            tvConfirm.setOnClickListener { onConfirmClick(it) }
            tvClear.setOnClickListener { onClearClick(it) }
            flPasteNormal.setOnClickListener { onPasteClick(it) }
            llInput.setOnClickListener { onInputClick(it) }
        }
    }

    fun onInputClick(it: View) {
        // A logged-out user's click is ignored and mode keeps its previous value.
        if (viewModel.isNotLogin()) {// 检查用户登录状态有登录时才执行后续操作
            return
        }
        val category = TopNavigationBar.getCurrentCategory()
        // Tools mode only when a current category exists and is in tools mode; every other case,
        // including no category, is AI_BETTER.
        mode = if (category != null && category.isToolsMode) {
            ActionCallback.AI_TOOLS
        } else {
            ActionCallback.AI_BETTER
        }
        // The answer comes back through checkHasBetterPermissionLiveData to onSendRequest.
        viewModel.checkExperiencesCountForBetter(InputType.Talk())
    }

    /** 粘贴按钮点击处理 */
    fun onPasteClick(view: View) {
        if (viewModel.isNotLogin()) {// 检查用户登录状态有登录时才执行后续操作
            return
        }
        // Paste always forces AI_BETTER, so the opened input is prefilled with the stored text.
        mode = ActionCallback.AI_BETTER
        viewModel.checkExperiencesCountForBetter(InputType.Talk())
    }

    /** 清空按钮点击处理，触发清空操作 */
    fun onClearClick(view: View) {
        inputView.processClearKey()
    }

    /**
     * Empties the stored text, so the next AI_BETTER input opens empty.
     */
    fun clearPendingText() {
        inputText = ""
    }

    /** 确认按钮点击处理 */
    fun onConfirmClick(view: View) {
        inputView.performEnterAction()
    }

    /** 删除按钮点击处理，执行删除操作 */
    private fun onDelClick(v: View) {
        inputView.processDelKey()
    }

    /** 构建分类网格布局适配器 */
    private fun bindCategoryGrid(originalDisplay: List<Category>) {
        // The adapter and the layout manager share the same padded list, so span lookup positions
        // match adapter positions, filler items included.
        val display = CategoryGridHelper.padCategories(originalDisplay)
        val adapter = CategoryAdapter(display) {
            onTopCategoryClick(it)
        }

        // Without a context the grid keeps its previous adapter and layout.
        getContext()?.let {
            val layoutManager = CategoryGridHelper.createLayoutManager(it, displayList = display)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * The chosen user always goes to the view model, even when the panel is hidden.
     */
    override fun onUserChanged(selectionRequested: Boolean, user: User?) {
        viewModel.onChatTargetSelected(user)
        // The input is reopened only when selectionRequested is set and this panel is visible.
        if (!selectionRequested || !isVisibleOnScreen) return
        val category = TopNavigationBar.getCurrentCategory()
        // The input is prefilled with the stored text whatever the current mode is.
        val input = InputType.Talk(hintText = category?.defaultPlaceholder ?: viewModel.externalPlaceholder)
        inputView.showInput(input, inputText)
    }
}
