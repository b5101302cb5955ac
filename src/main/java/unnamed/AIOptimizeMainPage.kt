/*
 * Shows AI-produced suggestions as a chat-style list in a keyboard panel, and lets the user pick,
 * edit and send them. Callers pass results to showData, which stores the source PageFrom, sets the
 * title, caches the data in the view model and turns it into messages through sendReplies. The
 * view model then publishes loading state and message lists. The page draws them through
 * HitTextList, and taps on the list come back as AIOptimizeAction values for handleAction. The
 * text box opens the shared input view, whose back and confirm events arrive over EventBus and are
 * accepted only when the event's PageFrom class matches this page and the page is shown.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.sx.aikeyboard.ViewModelEntryPoint
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.common.model.BetterSubPage
import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ai.common.model.ReplySubPage
import com.sx.aikeyboard.ai.common.model.ScreenshotTypeSubPage
import com.sx.aikeyboard.ai.common.model.TypeSubPage
import com.sx.aikeyboard.ai.feature.more.AIOptimizeMainViewModel
import com.sx.aikeyboard.events.InputBackEvent
import com.sx.aikeyboard.events.InputConfirmEvent
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.keyboard.KeyboardContainerManager
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.aikeyboard.ktx.processDelKey
import com.sx.aikeyboard.ktx.registerEventBus as registerOnEventBus
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.framework.kotlin.multiplatform.trace.log.logInfoFor
import com.sx.ime.databinding.ViewAiOptimizeMainBinding
import dagger.hilt.android.EntryPointAccessors
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AIOptimizeMainPage(
    context: Context,
    inputView: InputView
) : BaseInputPage<ViewAiOptimizeMainBinding>(context, inputView) {

    /**
     * Set by showData. It is restored into a Better input only when backing out of a Better page
     * whose subpage is exactly BetterSubPage.Text.
     */
    private var originalText: String = ""

    /** 数据来源页面，用于区分 AI 优化逻辑 */
    private var pageFrom: PageFrom = PageFrom.Better()

    /**
     * Set only while a DirectionSelect action is handled and cleared at the start of every other
     * action. showMessageList passes its negation to HitTextList, so a list produced after a group
     * switch is shown with that third argument false.
     */
    private var isGroupSwitching = false

    private val hitTextList: HitTextList by lazy {
        HitTextList()
    }

    /**
     * Built lazily from the application's Hilt entry point through a registered creator rather
     * than a ViewModelStore. If no creator is registered for the class, error throws an
     * IllegalStateException on first access.
     */
    private val viewModel: AIOptimizeMainViewModel by lazy {
        val entryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            ViewModelEntryPoint::class.java
        )
        val creator = ViewModelFactory.creators[AIOptimizeMainViewModel::class]
            ?: error("No ViewModel registered for class: ${AIOptimizeMainViewModel::class.simpleName}")
        creator.invoke(entryPoint) as AIOptimizeMainViewModel
    }


    /** 处理按钮点击事件 */
    private fun handleAction(action: AIOptimizeAction) {
        // Cleared first, so only DirectionSelect leaves the flag set for the next list update.
        isGroupSwitching = false
        when (action) {
            is AIOptimizeAction.Refresh -> {
                viewModel.refreshAll(
                    action.items,
                    action.isLast,
                    action.selectOptimizationOption,
                    action.direction,
                )
            }

            is AIOptimizeAction.RefreshTypeList -> {
                viewModel.refreshAllWithType(
                    action.items,
                    action.isLast,
                    action.selectOptimizationOption,
                    action.apiSource,
                    action.directions,
                    action.direction,
                )
            }

            is AIOptimizeAction.ItemClick -> {
                //点击项会将结果自动录入到输入框中
                inputView.enterText(action.text)
                // Recolors the delete, clear and send buttons now that the input text has changed.
                updateButtonColors()
            }

            is AIOptimizeAction.ReceiveTextClick -> {
                // Only text messages are copied into the input; other message kinds are ignored.
                if (action.message.isTextMessage()) {
                    inputView.enterText(action.message.messageText())
                    updateButtonColors()
                }
            }

            is AIOptimizeAction.HintClick -> {
                viewModel.sendHintAndLaunchRequest(
                    action.hint,
                    action.baseText,
                    action.direction
                )
            }

            is AIOptimizeAction.DirectionSelect -> {
                // Marked before switchGroup so that the message list it causes is shown as a group
                // switch.
                isGroupSwitching = true
                viewModel.switchGroup(action.direction, action.message)
            }

            is AIOptimizeAction.OptimizeClick -> {
                viewModel.sendReceiveAloneTextMessage(action.text, action.direction)
            }
        }
    }

    private fun showLoading(isShow: Boolean) {
        binding.flLoading.setVisibleOrGone(isShow)
    }

    private fun showMessageList(messageList: List<ChatMessage>) {
        logDebug("Snooker messages -> $messageList")
        // The callback routes every tap in the list back into handleAction.
        hitTextList.showMessages(messageList, binding.recyclerView, !isGroupSwitching) {
            handleAction(it)
        }
    }

    override fun hideView() {
        super.hideView()
        // Undoes the container height that showView set.
        inputView.resetTopLevelContainer()
    }

    override fun showView() {
        super.showView()
        // 设置顶级容器高度为 390
        inputView.setTopLevelContainerHeight(390f)
        // 在下一次布局后再次设置高度
        binding.root.post {
            applyTopLevelHeight()
        }
        updateButtonColors()
    }

    fun applyTopLevelHeight() {
        inputView.setTopLevelContainerHeight(390f)
    }

    override fun createBinding(): ViewAiOptimizeMainBinding {
        // The inflater comes from the system service of getContext(), which can be null at this
        // point.
        val layoutInflater = getContext()?.let {
            (it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        }
        return ViewAiOptimizeMainBinding.inflate(layoutInflater!!)
    }

    override fun onViewCreated(binding: ViewAiOptimizeMainBinding) {
        super.onViewCreated(binding)
        registerEventBus()
        setupClickListeners(binding)
        observeViewModel()
    }

    private fun observeViewModel() {
        // observeForever is not tied to a lifecycle, so these observers stay active while the page
        // is hidden. If a value is already set, they fire at once.
        viewModel.loadingLiveData.observeForever {
            showLoading(it)
        }
        viewModel.messageListLiveData.observeForever {
            showMessageList(it)
        }
    }


    private fun setupClickListeners(binding: ViewAiOptimizeMainBinding) {
        binding.ivBack.addPressVibrate()
        binding.childInput.tvSend.addPressVibrate()
        binding.childInput.tvClear.addPressVibrate()
        binding.childInput.tvDelete.addPressVibrate()
        binding.rlRoot.setOnClickListener { onRootClick(it) }
        binding.flLoading.setOnClickListener { onLoadingClick(it) }
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.childInput.tvDelete.setOnClickListener { onDeleteClick(it) }
        binding.childInput.tvClear.setOnClickListener { onClearClick(it) }
        binding.childInput.tvSend.setOnClickListener { onSendClick(it) }
        binding.childInput.tvInput.setOnClickListener { onInputClick(binding, it) }
    }

    private fun onInputClick(binding: ViewAiOptimizeMainBinding, it: View?) {
        // The hint is fixed. The current label text of tvInput becomes the starting content of the
        // input box.
        val inputType = InputType.Optimize(pageFrom, hintText = "输入您的想法，我来帮您进行修改")
        inputView.showInput(inputType, binding.childInput.tvInput.text.toString())
        // Releases the container height while the input box is open; showView sets it again.
        inputView.resetTopLevelContainer()
    }

    private fun onSendClick(it: View?) {
        // With empty input nothing is sent and only a toast is shown.
        if (inputView.getCurrentInputText().isEmpty()) {
            showToast("请先选择发送的内容")
            return
        }
        inputView.sendCurrentText()
        // In the check below, a null category counts as not tools mode.
        val currentCategory = TopNavigationBar.getCurrentCategory()
        logDebug("Snooker  currentCategoryOrNull?.isToolsMode() -> ${currentCategory?.isToolsMode}")

        // 来源为 Better 且当前不是工具模式时关闭文本页
        if (pageFrom is PageFrom.Better && (currentCategory == null || !currentCategory.isToolsMode)) {
            AiResultPageManager.clearBetterPendingText()
        }

        // Only Better and Reply sources reach updateNavigationTitle; any other PageFrom, such as
        // Tools, stops here.
        when (pageFrom) {
            is PageFrom.Better -> {}
            is PageFrom.Reply -> {}
            else -> return
        }
        updateNavigationTitle(pageFrom)
    }

    private fun onDeleteClick(it: View?) {
        inputView.processDelKey()
        updateButtonColors()
    }

    private fun onClearClick(it: View?) {
        inputView.clearInputText()
        updateButtonColors()
    }

    private fun onBackClick(it: View?) {
        navigateBack()
    }

    private fun navigateBack() {
        // Each source goes back through its own manager. For Better with a Text subpage, the
        // original text is then reopened in a Better input.
        when (pageFrom) {
            is PageFrom.Better -> {
                AiResultPageManager.goBack()
                // Compares exact runtime classes, so a subclass of BetterSubPage.Text would not
                // match.
                if (pageFrom.subpage::class.java == BetterSubPage.Text::class.java) {
                    inputView.showInput(InputType.Better(), originalText)
                }
            }

            is PageFrom.Reply -> {
                AiReplyPageController.goBack()
            }

            is PageFrom.Tools -> {
                AiResultPageManager.goBack()
            }
        }
    }

    private fun registerEventBus() {
        registerOnEventBus()
    }

    companion object {
        private fun onRootClick(view: View) {
            // Root click handler - no action needed
        }
        private fun onLoadingClick(view: View) {
            // Loading click handler - no action needed
        }
    }

    /**
     * Turns results into view model messages. The first item's original text is always sent first.
     * Then one of three things is sent: the one selected item alone, or every item's responses
     * flattened into one list, or, for non-Better sources with no current category, the raw items
     * as a typed list. Empty data sends nothing. Example: two unselected items with two and three
     * responses from Better produce one list message of five texts.
     */
    fun sendReplies(data: List<ReplyDetail>) {
        logDebug("Snooker data.size -> ${data.size}")
        val first = data.firstOrNull()
        if (first != null) {
            viewModel.sendOriginalTextMessage(first.originalText)
            //单独项，一次只有一个
            val selected = data.find { it.hasSelected() }
            if (selected != null) {
                viewModel.sendReceiveAloneTextMessage(selected.getSelectedText())
            } else {
                if (pageFrom is PageFrom.Better) {
                    val textList = mutableListOf<String>()
                    data.forEach {
                        textList.addAll(it.responseToList())
                    }
                    // An empty flattened list sends no list message, although the original text
                    // was already sent.
                    if (textList.isNotEmpty()) {
                        viewModel.sendReceiveListMessageDirectly(textList)
                    }
                    //列表项可能有多个
                } else {
                    val currentCategoryOrNull = TopNavigationBar.getCurrentCategory()
                    if (currentCategoryOrNull != null) {
                        val textList = mutableListOf<String>()
                        data.forEach {
                            textList.addAll(it.responseToList())
                        }
                        if (textList.isNotEmpty()) {
                            viewModel.sendReceiveListMessageDirectly(textList)
                        }
                    } else { //管理回复
                        viewModel.sendReceiveTypeListMessageDirectly(data)
                    }
                }
            }
        }
    }

    /**
     * Entry point for new results. pageFrom and originalText are stored before the title and
     * sendReplies run, because both read pageFrom.
     */
    fun showData(data: List<ReplyDetail>, from: PageFrom, originalText: String = "") {
        pageFrom = from
        this.originalText = originalText
        val currentCategoryOrNull = TopNavigationBar.getCurrentCategory()
        // 更新标题
        binding.tvTitle.text = currentCategoryOrNull?.name ?: when (pageFrom) {
            is PageFrom.Better -> "帮表达"
            else -> {
                // Without a current category, a Reply source gets the screenshot title only when
                // its subpage class is exactly ReplySubPage.Screenshot.
                if (pageFrom.subpage::class.java == ReplySubPage.Screenshot::class.java) "截图回复" else "帮回复"
            }
        }
        // The data is cached before sendReplies pushes messages through the same view model.
        viewModel.setDataCache(data, from)
        sendReplies(data)
        "app-keyboard".logInfoFor("AIOptimizeMainPage onNewData, data: $data, from: $from")
    }

    /**
     * Called from both input event handlers. It makes this page the remembered and visible one
     * again, then asks the source's manager to show it with a trace index.
     */
    fun recordPageTrace(text: String?) {
        //记录最近显示的页面
        inputView.recordLastPageFrom(pageFrom)
        // The keys showed for the text box: the panel that holds this page comes back first.
        KeyboardContainerManager.instance.returnToPanel(rootView)
        when (pageFrom) {
            is PageFrom.Better -> {
                val traceIndex = if (pageFrom.hasPageFromTrace(TypeSubPage())) 1 else -1
                AiResultPageManager.showOptimizeMainPage(traceIndex)
            }

            is PageFrom.Reply -> {
                // TypeSubPage is checked first, so a trace that holds both TypeSubPage and
                // ScreenshotTypeSubPage yields 4.
                val traceIndex = if (pageFrom.hasPageFromTrace(TypeSubPage())) 4
                else if (pageFrom.hasPageFromTrace(ScreenshotTypeSubPage())) 2 else -1
                AiReplyPageController.showOptimizeMainPage(traceIndex)
            }

            is PageFrom.Tools -> {
                AiResultPageManager.showOptimizeMainPage()
            }
        }
    }

    /**
     * 监听输入界面返回事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(inputBackEvent: InputBackEvent) {
        val inputType = inputBackEvent.from
        if (inputType !is InputType.Optimize) {
            return
        }
        // Only the PageFrom class is compared, not its subpage, so any page of the same source
        // kind passes this test.
        if (inputType.from::class.java != this.pageFrom::class.java) {
            return
        }
        // Only the page that opened the box answers it: the other results page may hold the same PageFrom class
        // (its default) without ever being shown.
        if (!shown) return
        recordPageTrace(inputBackEvent.text)
        // Returned text goes back into the label and is not sent.
        binding.childInput.tvInput.text = inputBackEvent.text
        updateButtonColors()
    }


    /**
     * 监听输入界面确认事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(inputConfirmEvent: InputConfirmEvent) {
        val inputType = inputConfirmEvent.from
        if (inputType !is InputType.Optimize) {
            return
        }
        // Same class and shown checks as the back event, so only the page that opened the box
        // handles the confirmation.
        if (inputType.from::class.java != this.pageFrom::class.java || !shown) {
            return
        }
        recordPageTrace(inputConfirmEvent.text)
        // Confirmed text starts a new request, and the label is cleared for the next entry.
        viewModel.sendSendTextMessageAndLaunchRequest(inputConfirmEvent.text)
        binding.childInput.tvInput.text = ""
        updateButtonColors()
    }

    /**
     * Colors follow the input view's current text, not the tvInput label. The empty case uses the
     * same colors with a 33 alpha byte instead of FF, which dims the buttons.
     */
    fun updateButtonColors() {
        if (inputView.getCurrentInputText().isNotEmpty()) {
            binding.childInput.tvDelete.setTextColor(Color.parseColor("#FF636366"))
            binding.childInput.tvClear.setTextColor(Color.parseColor("#FF636366"))
            binding.childInput.tvSend.setTextColor(Color.parseColor("#FFFF6300"))
        } else {
            binding.childInput.tvDelete.setTextColor(Color.parseColor("#33636366"))
            binding.childInput.tvClear.setTextColor(Color.parseColor("#33636366"))
            binding.childInput.tvSend.setTextColor(Color.parseColor("#33FF6300"))
        }
    }
}
