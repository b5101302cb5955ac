/*
 * Shows a screenshot's analysis text and a numbered list of reply directions inside the keyboard.
 * Tapping a direction shows the loading overlay and asks the view model for reply details for that
 * direction and the screenshot's message id. The observer registered in onViewCreated gets the
 * results: it clears loading, posts RefreshFinishedEvent, and opens the optimize page for a
 * non-empty list. The refresh button and a change of chat target user post a type-refresh event,
 * while a detail-refresh event reruns the last chosen direction with forceRefresh. loadScreenshot
 * must supply the data before taps can query anything.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import com.drake.brv.utils.setup
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ai.common.model.ScreenshotTypeSubPage
import com.sx.aikeyboard.ai.feature.type.ScreenshotAnalyseTypeViewModel
import com.sx.aikeyboard.events.NeedRefreshForPictureAnalyseDetailEvent
import com.sx.aikeyboard.events.NeedRefreshForPictureAnalyseTypeEvent
import com.sx.aikeyboard.events.RefreshFinishedEvent
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.aikeyboard.ktx.registerEventBus
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.business.domain.model.ai.ImageReplyType
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.ime.AppResources as R
import com.sx.ime.databinding.ItemAiReplyAnalyseTypeBinding
import com.sx.ime.databinding.ViewAiReplyHelpAnalyseTypeBinding
import com.sx.multiplatform.domain.model.user.User
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReplyAnalyseTypeView(context: Context, inputView: InputView) :
    BaseInputPage<ViewAiReplyHelpAnalyseTypeBinding>(context, inputView),  UserStateListener{
    private var screenshotUrl: String? = null

    /**
     * The last direction tapped; it stays null until the first tap, so detail-refresh events
     * before then do nothing.
     */
    private var selectedTag: String? = null

    override fun hideView() {
        super.hideView()
        inputView.resetTopLevelContainer()
    }

    override fun showView() {
        super.showView()
        // The height is set now and again after the root's queued work has run, so it still holds
        // once layout settles.
        inputView.setTopLevelContainerHeight(390f)
        binding.root.post {
            inputView.setTopLevelContainerHeight(390f)
        }
    }

    private fun onBackPressed() {
        ReplyPage.showHomePage()
    }

    private var imageReplyType: ImageReplyType? = null

    private val viewModel:ScreenshotAnalyseTypeViewModel by lazy {
        // getContext()!! must be non-null when the view model is first read, or this throws.
        ViewModelFactory.createViewModel<ScreenshotAnalyseTypeViewModel>(getContext()!!)
    }

    private fun observeReplyDetails(){
        // The observer is not tied to a lifecycle, so it fires on every update while this view
        // exists; a null value throws at !!.
        viewModel.replyDetailListLivedata.observeForever {
            onReplyDetailsLoaded(it!!)
        }
    }


    private var user: User? = null


    override fun onViewCreated(viewBinding: ViewAiReplyHelpAnalyseTypeBinding) {
        super.onViewCreated(viewBinding)
        renderTitleAndAnalysis(viewBinding)
        observeReplyDetails()
        bindClickListeners(viewBinding)
        registerEventBus()
    }


    private fun bindClickListeners(binding: ViewAiReplyHelpAnalyseTypeBinding) {

        // Empty listeners consume taps so they do not reach views underneath.
        binding.root.setOnClickListener {
        }
        binding.flLoading.setOnClickListener {
            //避免点击穿透
        }

        binding.ivBack.addPressVibrate()
        binding.ivBack.setOnClickListener { onBackPressed() }

        binding.tvRefresh.addPressVibrateAndAnimate()
        // The overlay stays up until onReplyDetailsLoaded or the next loadScreenshot clears it.
        binding.tvRefresh.setOnClickListener {
            setLoading(true)
            NeedRefreshForPictureAnalyseTypeEvent().post()
        }
        ChatTargetFullScreenView.addTargetListener(this)
    }

    /**
     * Tags RefreshFinishedEvent, and is traced with ScreenshotTypeSubPage when the optimize page
     * opens.
     */
    private var pageFrom: PageFrom = PageFrom.Better()

    fun loadScreenshot(
        screenshotUrl: String,
        data: ImageReplyType,
        from: PageFrom
    ) {
        this.screenshotUrl = screenshotUrl
        this.imageReplyType = data
        this.pageFrom = from
        // This is a snapshot of the current chat target, which onUserChanged compares against.
        this@ReplyAnalyseTypeView.user = ChatTargetFullScreenView.chatTargetUser
        //将滚动位置复位
        binding.nsvContent.post {
            binding.nsvContent.scrollTo(0, 0)
        }
        binding.flChatTarget.setVisibleOrGone(data.chatTargetVisible)
        binding.recyclerView.setup {
            //单类型 Item
            addType<String>(R.layout.item_ai_reply_analyse_type)
            onBind {
                val binding =
                    getBinding<ItemAiReplyAnalyseTypeBinding>()
                // layoutPosition is 0-based, so the first row shows "1".
                binding.tvSeriNum.text = "${layoutPosition +1}"
                binding.tvTag.text = "${getModel<String>()}"
                binding.clRoot.addPressVibrateAndAnimate(0.99f)
            }

            onClick(R.id.cl_root) {
                val selectedTag = getModel<String>()
                setLoading()
                this@ReplyAnalyseTypeView.selectedTag = selectedTag

                queryReplyDetails(selectedTag)
            }
        }.models = data.directions
        // This renders the new analysis text and hides loading.
        renderTitleAndAnalysis(binding)
    }

    private fun queryReplyDetails(selectedTag:String,forceRefresh:Boolean=false){
        val messageId = imageReplyType?.messageId
        // Without a message id, nothing is queried.
        messageId?.let {
            viewModel.queryReplyDetailListByReplyAnalyseType(
                selectedTag,messageId,forceRefresh
            )
        }

    }
    override fun onUserChanged(selectionRequested: Boolean, newUser: User?) {
        // Only ids are compared, so the same user or null to null is ignored, while a user to null
        // counts as a change; a refresh is posted only if the page is on screen.
        if (user?.id != newUser?.id) {
            user = newUser
            if (isVisibleOnScreen) {
                setLoading(true)
                NeedRefreshForPictureAnalyseTypeEvent().post()
            }
        }
    }



    private fun renderTitleAndAnalysis(binding: ViewAiReplyHelpAnalyseTypeBinding) {
        binding.tvTitle.text = "选择你认为合适的回复方向"
        binding.tvAnalyseContent.text = imageReplyType?.analysis
        setLoading(false)
    }


    private fun onReplyDetailsLoaded(list: List<ReplyDetail>) {
        setLoading(false)
        RefreshFinishedEvent(pageFrom).post()
        // An empty result leaves this page shown, after loading is cleared and the event is
        // posted.
        if (list.isEmpty()){return}

        ReplyPage.showOptimizePage(list,pageFrom.trace(ScreenshotTypeSubPage()))
    }




    private fun setLoading(isLoading: Boolean = true) {
        binding.flLoading.setVisibleOrGone(isLoading)



    }


    override fun createBinding(): ViewAiReplyHelpAnalyseTypeBinding {
        // A null getContext()!! makes this cast fail.
        val inflater = getContext()?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return ViewAiReplyHelpAnalyseTypeBinding.inflate(inflater).apply {
            // The empty listener consumes taps on the content root.
            clRoot.setOnClickListener {}
            flChatTarget.addView(ChatTargetFullScreenView.createBarView(getContext()!!))
        }
    }


    /**
     * Delivered on the main thread; this reruns the last chosen direction with forceRefresh set to
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NeedRefreshForPictureAnalyseDetailEvent) {
        selectedTag?.let {
            queryReplyDetails(it,true)
        }
    }

}
