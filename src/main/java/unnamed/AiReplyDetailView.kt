/*
 * Keyboard page that lists AI reply details so the user can insert one into the input field, send
 * it, clear it, delete text, refresh or go back. setReplies stores the reply list and the PageFrom
 * source. The pager controller, created in onViewCreated, binds that list and routes taps to
 * onReplySelected, which either inserts the reply text or reopens the last ReplyDetail as a Better
 * detail. A refresh shows a loading overlay and sends NeedRefreshEvent, and the overlay is hidden
 * when a RefreshFinishedEvent arrives through the EventBus registration made in onViewCreated.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.sx.aikeyboard.ViewModelEntryPoint
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.common.model.DetailItem
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ai.feature.type.AIReplyTypeViewModel
import com.sx.aikeyboard.events.NeedRefreshEvent
import com.sx.aikeyboard.events.RefreshFinishedEvent
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.aikeyboard.ktx.processClearKey
import com.sx.aikeyboard.ktx.processDelKey
import com.sx.aikeyboard.ktx.registerEventBus
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.ime.databinding.ViewAiReplyHelpDetailBinding
import dagger.hilt.android.EntryPointAccessors
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * AI 回复详情视图
 */
class AiReplyDetailView(context: Context, inputView: InputView) : BaseInputPage<ViewAiReplyHelpDetailBinding>(context, inputView),
    ContentChangeListener {

    /**
     * Null until setReplies runs; onReplySelected reads only its last element as the detail for
     * optimized replies.
     */
    private var replies: List<ReplyDetail>? = null
    /**
     * Null until onViewCreated, and every use goes through ?., so earlier clear or bind calls do
     * nothing.
     */
    private var pagerController: ReplyDetailPagerController? = null

    /**
     * Defaults to Reply, so navigateBack uses AiReplyPageController until setReplies supplies
     * another source.
     */
    private var pageFrom: PageFrom = PageFrom.Reply()

    /**
     * Built on first access, which calls getContext()!! and throws if the context is null at that
     * moment.
     */
    private val viewModel by lazy {
        obtainViewModel()
    }

    private fun obtainViewModel(): AIReplyTypeViewModel {
        val entryPoint = EntryPointAccessors.fromApplication(
            getContext()!!.applicationContext,
            ViewModelEntryPoint::class.java
        )
        // The creator is looked up by class in a shared map; a missing registration throws
        // IllegalStateException on first viewModel use.
        val creator = ViewModelFactory.creators[AIReplyTypeViewModel::class]
            ?: throw IllegalStateException("No ViewModel registered for class: ${AIReplyTypeViewModel::class.simpleName}")
        @Suppress("UNCHECKED_CAST")
        return creator.invoke(entryPoint) as AIReplyTypeViewModel
    }


    // ==================== 回调处理 ====================

    private fun handleItemSelected(
        item: com.sx.aikeyboard.ai.common.model.DetailItem,
        replyDetail: ReplyDetail
    ) {
        onReplySelected(item,replyDetail)
    }

        // ==================== 点击事件处理 ====================

    private fun ignoreClick(view: View) {
    }

    private fun onRefreshClick(binding: ViewAiReplyHelpDetailBinding) {
        // The visible overlay serves as an in-flight flag, so repeated taps send no second request
        // until RefreshFinishedEvent hides it.
        if (binding.flLoading.isVisible) return

        binding.flLoading.makeVisible()
        // 发送刷新请求
        inputView.editPhrasesView.onReceivedEvent(NeedRefreshEvent(pageFrom))
        // The same event goes directly to editPhrasesView and is also posted on the bus for other
        // subscribers.
        NeedRefreshEvent(pageFrom).post()
    }

    private fun onClearClick(view: View) {
        inputView.processClearKey()
        // Clears the pager highlight along with the text, so no reply stays marked after its text
        // is gone.
        pagerController?.clearSelection()
    }

    private fun onLoadingClick(view: View) {
        // 防止点击事件穿透
    }

    private fun onDelClick(view: View) {
        // 退格键
        inputView.processDelKey()
    }

    private fun onConfirmClick(view: View) {
        // An empty input shows a toast and returns, so nothing is recorded or sent.
        if (inputView.getCurrentInputText().isEmpty()) {
            showToast("请先选择发送的内容")
            return
        }
        // The text is read before sendInputText and recorded with the view model's
        // lastSelectedMessageId.
        val selectedText = inputView.getCurrentInputText()
        // 【记录发送】调用 ViewModel

        viewModel.recordChatSend(viewModel.lastSelectedMessageId, selectedText)
        inputView.sendInputText()

        val category = TopNavigationBar.getCurrentCategory()
        logDebug("Heron  currentCategoryOrNull?.isToolsMode() -> ${category?.isToolsMode}")
        // Pending Better text is cleared only for a Better source when there is no current
        // category or it is not in tools mode; in tools mode it is kept.
        if (pageFrom is PageFrom.Better) {
            // 工具页不关闭，非工具页可以全部关闭
            if (category == null || category.isToolsMode == false) {
                AiResultPageManager.clearBetterPendingText()
            }
        }

        updateNavigationTitle(pageFrom)
    }

    private fun onBackClick(view: View) {
        navigateBack()
    }

    // ==================== 公共方法 ====================

    fun onReplySelected(item: DetailItem,detail: ReplyDetail) {
        // 优化回复 提供更多方案
        if (item.content == "提供更多方案" && item.isOptimize) {
            // A null or empty list returns without action; otherwise every response is deselected
            // and the detail is reopened as Better.
            val optimize = replies?.lastOrNull() ?: return
            // 重置其他选项
            optimize.responses.forEach { it.isSelected = false }
            AiResultPageManager.showSingleDetail(optimize, PageFrom.Better())

        } else if (!item.isOptimize) {
            // 回复模式：记录选择并返回输入框
            viewModel.recordReplySelect(detail.messageId, item.content)
            // Reply mode records the message id and tapped content, then inserts that content at
            // the cursor.
            inputView.insertText(item.content)
        } else {
            // 优化回复 点击的是 应用 选中优化回复，并展示
            val optimize = replies?.lastOrNull() ?: return
            // Marks each response whose data equals the tapped content, so two responses with the
            // same text would both be selected.
            optimize.responses.forEach { it.isSelected = it.data == item.content }
            AiResultPageManager.showSingleDetail(optimize, PageFrom.Better())
        }
    }

    /**
     * 设置回复数据
     */
    fun setReplies(data: List<ReplyDetail>, from: PageFrom) {
        // Stored even before the view exists, so a later bind can still use them.
        this.replies = data
        pageFrom = from

        from.subpage

        // pagerController is null until onViewCreated, so an earlier call only stores replies and
        // pageFrom without binding them.
        pagerController?.bindDetails(binding, data) { item, detail ->
            handleItemSelected(item, detail)
        }

        // 调整刷新按钮可见性
        val isToolsMode = TopNavigationBar.isToolsModeActive()
        // The refresh button is hidden while tools mode is active and shown otherwise.
        binding.tvRefresh.setVisibleOrGone(!isToolsMode)
    }

    // ==================== 初始化方法 ====================

    private fun initPagerController(binding: ViewAiReplyHelpDetailBinding) {
        pagerController =
            ReplyDetailPagerController()
    }

    private fun bindClickListeners(binding: ViewAiReplyHelpDetailBinding) {
        binding.apply {
            // 按压震动
            enablePressVibrate(arrayOf(tvClear, tvConfirm, ivDel, ivBack))

            // 覆盖层拦截点击
            flLoading.setOnClickListener { onLoadingClick(it) }

            // 功能按钮
            tvClear.setOnClickListener { onClearClick(it) }

            ivDel.setOnClickListener { onDelClick(it) }
            tvConfirm.setOnClickListener { onConfirmClick(it) }
            ivBack.setOnClickListener { onBackClick(it) }

            // 刷新按钮动画
            tvRefresh.addPressVibrateAndAnimate()
            tvRefresh.setOnClickListener { onRefreshClick(binding) }
        }
    }

    override fun onBindingCreated(binding: ViewAiReplyHelpDetailBinding) {
        super.onBindingCreated(binding)
        // Sets up the confirm button from the current editor info as soon as the binding exists.
        binding.tvConfirm.updateForEditorInfo(inputView.editorInfo)
    }

    override fun onViewCreated(binding: ViewAiReplyHelpDetailBinding) {
        super.onViewCreated(binding)
        initPagerController(binding)
        bindClickListeners(binding)
        // Registers this page for content-change callbacks; onContentChanged only delegates to the
        // base class.
        ContentListenerRegistry.addListener(this)

        registerEventBus()
    }

    override fun onFinish() {
        super.onFinish()
        // Clears only the pager highlight on finish; the input text is left as it is.
        pagerController?.clearSelection()
    }

    override fun createBinding(): ViewAiReplyHelpDetailBinding {
        // getContext()!! throws if the page has no context when the binding is created.
        val li = getContext()?.let { it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater }!!
        val binding = ViewAiReplyHelpDetailBinding.inflate(li)

        // 拦截根布局点击
        binding.clRoot.setOnClickListener { ignoreClick(it) }

        return binding
    }

    override fun hideIfShown() {
        super.hideIfShown()
        // The visibility check runs after the base hide, and the title is refreshed only if the
        // page is still on screen.
        if (!isVisibleOnScreen) return
        updateNavigationTitle(pageFrom)
    }

    // ==================== 导航方法 ====================

    private fun navigateBack() {
        // Chooses the back target from the source page; any other PageFrom subtype falls back to
        // the reply controller.
        when (pageFrom) {
            is PageFrom.Reply -> AiReplyPageController.goBack()
            is PageFrom.Tools -> AiPageManager.goBack()
            is PageFrom.Better -> AiResultPageManager.goBack()
            else -> AiReplyPageController.goBack()
        }
    }

    override fun onContentChanged() {
        super.onContentChanged()
    }

    /**
     * Delivered on the main thread, where the overlay view can be changed; it hides the overlay
     * whatever page sent the refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshFinishedEvent) {
        binding.flLoading.makeGone()
    }
}
