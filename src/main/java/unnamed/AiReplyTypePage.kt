/*
 * Shows a grid of reply strategies for the current chat target inside the keyboard, lets the user
 * pick some, and asks AIReplyTypeViewModel for reply details built from them. show() sets the
 * shared state (pageFrom, inputType, pendingText, user) and the adapter, and handleBack,
 * queryReplies, updateTitle and dispatchReplyDetails all read that state. replyList holds the
 * current selection, and the confirm button sends it to the view model. Results come back through
 * the LiveData observer added in onViewCreated, and the page then moves to the next page chosen by
 * pageFrom. Event-bus handlers refresh the data or restore the panel when the chat target or the
 * input changes.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.ViewModelEntryPoint
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ai.common.model.TypeSubPage
import com.sx.aikeyboard.ai.feature.type.AIReplyTypeViewModel
import com.sx.aikeyboard.events.InputBackEvent
import com.sx.aikeyboard.events.NeedRefreshEvent
import com.sx.aikeyboard.events.NeedRefreshForTypeEvent
import com.sx.aikeyboard.events.RefreshFinishedEvent
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.aikeyboard.ktx.registerEventBus
import com.sx.android.framework.base.ktx.setSelectedState
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.business.domain.model.ai.ReplyType
import com.sx.framework.kotlin.multiplatform.core.model.wrappers.SelectionWrapper
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.ime.databinding.ViewAiReplyHelpTypeBinding
import com.sx.multiplatform.domain.model.user.User
import dagger.hilt.android.EntryPointAccessors
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AiReplyTypePage(context: Context, inputView: InputView) : BaseInputPage<ViewAiReplyHelpTypeBinding>(context, inputView), ReplyTypeAdapter.OnReplyListener, UserStateListener {

    /**
     * Text handed to show(); it goes into the query prompts and is put back into the input field
     * by handleBack.
     */
    private var pendingText: String? = null
    private var inputType: InputType? = null
    private var user: User? = null
    private val tag = "AIReplyTypePage"
    /**
     * The live selection: getSelectedItems returns this same list, so clearing or refilling it
     * changes exactly what queryReplies and onConfirmClicked see.
     */
    private val replyList: MutableList<ReplyType> by lazy { createReplyList() }
    private var pageFrom: PageFrom = PageFrom.Reply()
    /**
     * Created on first use, which needs getContext()!! to be non-null by then.
     */
    private val viewModel: AIReplyTypeViewModel by lazy { createViewModel(this@AiReplyTypePage) }

    /**
     * With empty data the page leaves at once, and handleBack routes by the pageFrom from the
     * previous call (PageFrom.Reply on the first call), because pageFrom is only assigned after
     * this check.
     */
    fun show(text: String, data: List<ReplyType>, from: PageFrom, inputType: InputType) {
        if (data.isEmpty()) {
            handleBack()
            return
        }
        pageFrom = from
        this.inputType = inputType
        this.pendingText = text
        user = ChatTargetFullScreenView.chatTargetUser
        // Three columns, where position 0 spans all of them; seven items lay out as rows of 1, 3
        // and 3.
        val gridLayoutManager = GridLayoutManager(getContext()!!, 3)
        // 首项占满整行
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        // Talk maps to 1, Better to 2 and anything else to 0; the number only feeds
        // generateItemsByIndex.
        val eMode = when (inputType) {
            is InputType.Talk ->
                1

            is InputType.Better ->
                2

            else ->
                0
        }
        // Resets the selection and the confirm state so picks from an earlier show do not carry
        // over to the new list.
        getSelectedItems().clear()
        binding.tvConfirm.setSelectedState(false)
        binding.recyclerView.adapter = ReplyTypeAdapter(ReplyType.generateItemsByIndex(eMode, text, data, user).map { SelectionWrapper(it) }, pageFrom, this)
        updateTitle(binding)
    }

    /**
     * Opens the input in EditAgain mode; when that input is backed out of, the InputBackEvent
     * handler brings this panel back.
     */
    override fun onSubtitleClick(content: String) {
        val optimizeType = InputType.EditAgain(
            hintText = TopNavigationBar.getCurrentCategory()?.defaultPlaceholder ?: viewModel.externalPlaceholder
        )
        inputView.showInput(optimizeType, content)
    }

    override fun onEditClick() {
        ChatTargetFullScreenView.hide()
    }

    /**
     * Reply and Better get their own titles, and within Better a Talk input type changes the
     * wording; any other origin falls through to the default text.
     */
    fun updateTitle(viewBinding: ViewAiReplyHelpTypeBinding) {
        viewBinding.tvTitle.text = when {
            pageFrom is PageFrom.Reply ->
                "选择一种或两种回复策略"

            pageFrom is PageFrom.Better ->
                if (inputType is InputType.Talk) {
                    "选择一种或两种表达策略"
                } else {
                    "选择一种或两种润色策略"
                }

            else ->
                "请选择一种或两种回复策略"
        }

        // This also clears any leftover loading overlay whenever the title is refreshed, both on
        // view creation and on every show.
        setLoading(false)
    }

    /**
     * Rebuilds the selection from every adapter item flagged isSelected instead of using the
     * single changed item, so selecting and deselecting both stay consistent.
     */
    override fun onSelectionChanged(viewHolder: RecyclerView.ViewHolder, data: ReplyType) {
        getSelectedItems().clear()
        getSelectedItems().addAll((binding.recyclerView.adapter as ReplyTypeAdapter).items.filter { it.isSelected }.map { it.data })
        binding.tvConfirm.setSelectedState(getSelectedItems().isNotEmpty())
    }

    /**
     * Better returns to the input with a copy of inputType whose hint is the current category
     * placeholder, or the view model's externalPlaceholder; a null inputType becomes
     * InputType.Default and is passed on unchanged, and a null pendingText becomes an empty field.
     */
    fun handleBack() {
        when (pageFrom) {
            is PageFrom.Reply -> {
                AiReplyPageController.goBack()
            }

            is PageFrom.Better -> {
                inputView.run {
                    val placeholder = TopNavigationBar.getCurrentCategory()?.defaultPlaceholder ?: viewModel.externalPlaceholder
                    showInput(
                        when (val type = (inputType ?: InputType.Default())) {
                            is InputType.Optimize -> {
                                type.copy(hintText = placeholder)
                            }
                            is InputType.Talk -> {
                                type.copy(hintText = placeholder)
                            }
                            is InputType.Better -> {
                                type.copy(hintText = placeholder)
                            }
                            is InputType.EditAgain -> {
                                type.copy(hintText = placeholder)
                            }
                            is InputType.Input -> {
                                type.copy(hintText = placeholder)
                            }

                            else -> type
                        }, pendingText ?: ""
                    )
                }
            }
            is PageFrom.Tools -> {
                AiPageManager.goBack()
            }
        }
    }

    /**
     * Better queries run only with a non-empty selection and take extraBetterMode from the first
     * selected item; Tools sends the bare selection; every other origin builds a reply prompt from
     * the user's nickname and pendingText.
     */
    fun queryReplies(isRegenerate: Boolean = false) {
        if (pageFrom is PageFrom.Better) {
            if (getSelectedItems().isNotEmpty()) {
                getReplyViewModel().queryBetterDetailListByType(getSelectedItems(), "想对${user?.nickname}说：${pendingText}", isRegenerate, getSelectedItems().first().extraBetterMode)
            }
        } else if (pageFrom is PageFrom.Tools) {
            getReplyViewModel().queryReplyTopicListByReplyType(getSelectedItems(), isRegenerate)
        } else {
            getReplyViewModel().queryReplyDetailListByReplyType(getSelectedItems(), "回复${user?.nickname}：${pendingText}", isRegenerate)
        }
    }

    override fun createBinding(): ViewAiReplyHelpTypeBinding {
        // An empty click listener makes the root clickable, so taps on it are consumed there and
        // do not reach views underneath.
        return ViewAiReplyHelpTypeBinding.inflate(getContext()!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).apply {
            clRoot.setOnClickListener(::consumeRootClick)
            flChatTarget.addView(ChatTargetFullScreenView.createBarView(getContext()!!))
        }
    }

    private fun getSelectedItems(): MutableList<ReplyType> {
        return replyList
    }

    private fun getReplyViewModel(): AIReplyTypeViewModel {
        return viewModel
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NeedRefreshEvent) {
        // Origins are compared by their Java class, so any two instances of the same PageFrom
        // subtype match; refreshing is skipped while a top category is selected.
        if (event.from::class.java != pageFrom::class.java || TopNavigationBar.getCurrentCategory() != null) {
            return
        }
        queryReplies(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InputBackEvent) {
        // Only a back from the EditAgain input opened by onSubtitleClick restores the AI_BETTER
        // panel and this type page.
        if (event.from !is InputType.EditAgain) {
            return
        }
        inputView.showPanel(ActionCallback.AI_BETTER)
        AiResultPageManager.showTypePage()
    }

    private fun observeReplyDetails() {
        // observeForever is not tied to a lifecycle, so the observer stays active after the page
        // is hidden and calls dispatchReplyDetails for every new list.
        getReplyViewModel().replyDetailListLivedata.observeForever { onReplyDetailsReceived(this, it!!) }
        ChatTargetFullScreenView.addTargetListener(this)
    }

    override fun onViewCreated(viewBinding: ViewAiReplyHelpTypeBinding) {
        super.onViewCreated(viewBinding)
        updateTitle(viewBinding)
        observeReplyDetails()

        viewBinding.ivBack.addPressVibrate()
        viewBinding.tvConfirm.addPressVibrate()

        viewBinding.run {
            root.setOnClickListener(::consumeClick)
            // The empty listener on the loading overlay absorbs taps while it is visible, so the
            // grid cannot be touched during a query.
            flLoading.setOnClickListener(::consumeLoadingClick)
            ivBack.setOnClickListener { onBackClicked(this@AiReplyTypePage, it) }
            tvConfirm.setOnClickListener { onConfirmClicked(this@AiReplyTypePage, it) }
        }

        registerEventBus()
    }

    fun setLoading(loading: Boolean = true) {
        binding.flLoading.setVisibleOrGone(loading)
    }

    /**
     * Loading is cleared and RefreshFinishedEvent is posted even for an empty result; only a
     * non-empty list moves on to the next page.
     */
    fun dispatchReplyDetails(data: List<ReplyDetail>) {
        setLoading(false)
        RefreshFinishedEvent(pageFrom).post()
        if (data.isNotEmpty()) {
            when (pageFrom) {
                is PageFrom.Reply -> {
                    // pageFrom is a var, so Kotlin cannot smart-cast it inside the when, and the
                    // explicit cast is required.
                    AiReplyPageController.showOptimizePage(data, (pageFrom as PageFrom.Reply).trace(TypeSubPage()))
                }

                is PageFrom.Tools -> {
                    AiPageManager.showDetailPage(data)
                }

                is PageFrom.Better -> {
                    AiResultPageManager.showOptimizeResults(data, (pageFrom as PageFrom.Better).trace(TypeSubPage()))
                }

                else -> {

                }
            }
        }
    }

    override fun onUserChanged(selectionRequested: Boolean, user: User?) {
        // Comparing ids means two null users also count as unchanged and return early.
        if (this.user?.id == user?.id) {
            return
        }
        this.user = user
        (binding.recyclerView.adapter as? ReplyTypeAdapter)?.items?.forEach {
            (it.data).replaceTargetUserIfNeed(user)
        }
        (binding.recyclerView.adapter as? ReplyTypeAdapter)?.notifyItemChanged(0)
        // When the page is hidden, the items already carry the new user, but no refresh is
        // started.
        if (!isVisibleOnScreen) {
            Log.d(tag, "call onChatTargetChanged: $user, but not visible")
            return
        }
        setLoading(true)
        // The refresh event goes to editPhrasesView directly and also goes out on the bus.
        inputView.editPhrasesView.onReceivedEvent(NeedRefreshForTypeEvent(pageFrom))
        NeedRefreshForTypeEvent(pageFrom).post()
    }

    companion object {

        private fun consumeClick(view: View?) {}

        private fun consumeLoadingClick(view: View?) {}

        private fun consumeRootClick(view: View?) {}

        /**
         * Gets the Hilt entry point from the application context and looks up the creator keyed by
         * the view model class; it throws IllegalStateException when none is registered.
         */
        fun createViewModel(target: AiReplyTypePage): AIReplyTypeViewModel {
            val entryPoint = EntryPointAccessors.fromApplication(target.getContext()!!.applicationContext, ViewModelEntryPoint::class.java)
            val creator = ViewModelFactory.creators[AIReplyTypeViewModel::class]
                ?: throw IllegalStateException("No ViewModel registered for class: ${AIReplyTypeViewModel::class.simpleName}")
            return creator(entryPoint) as AIReplyTypeViewModel
        }

        private fun createReplyList(): MutableList<ReplyType> {
            return mutableListOf()
        }

        fun onReplyDetailsReceived(target: AiReplyTypePage, data: List<ReplyDetail>) {
            target.dispatchReplyDetails(data)
        }

        fun onBackClicked(target: AiReplyTypePage, view: View) {
            target.handleBack()
        }

        /**
         * Does nothing when nothing is selected; otherwise the loading overlay stays up until
         * dispatchReplyDetails hides it.
         */
        fun onConfirmClicked(target: AiReplyTypePage, view: View) {
            if (target.getSelectedItems().isEmpty()) {
                return
            }
            target.setLoading(true)
            target.queryReplies(false)
        }
    }
}
