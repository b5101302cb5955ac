/*
 * Shows the AI screenshot-analysis replies as a list inside the keyboard and lets the user send
 * one. showDetail builds a ReplyDetailAdapter whose item taps replace the input text, and confirm
 * performs the editor's enter action only once the adapter has a selection. Refresh shows the
 * loading overlay and posts NeedRefreshForPictureAnalyseDetailEvent; a RefreshFinishedEvent hides
 * the overlay again. Leaving goes through AiReplyPageController, either back or to the home page.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.sx.aikeyboard.ai.common.model.DetailItem
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.events.NeedRefreshForPictureAnalyseDetailEvent
import com.sx.aikeyboard.events.RefreshFinishedEvent
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.aikeyboard.ktx.processClearKey
import com.sx.aikeyboard.ktx.processDelKey
import com.sx.aikeyboard.ktx.registerEventBus
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.ime.databinding.ViewAiScreenshotAnalyseDetailBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScreenshotAnalyseDetailPanel(context: Context, inputView: InputView) :
    BaseInputPage<ViewAiScreenshotAnalyseDetailBinding>(context, inputView), ContentChangeListener {

    /**
     * Null until showDetail runs, so the selection calls use safe calls and do nothing before a
     * detail is shown.
     */
    private var adapter: ReplyDetailAdapter? = null

    /**
     * Each call replaces the adapter with a new one over a fresh mutable list of the responses, so
     * any earlier selection is dropped.
     */
    fun showDetail(detail: ReplyDetail, pageFrom: PageFrom) {
        this.pageFrom = pageFrom
        adapter = ReplyDetailAdapter(detail.responses.toMutableList()) { detailItem ->
            sendItemContent(detailItem)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun setupClickListeners(binding: ViewAiScreenshotAnalyseDetailBinding) {
        with(binding) {
            enablePressVibrate(
                arrayOf(tvClear, tvConfirm, ivDel, ivBack)
            )

            // The listener does nothing, but having one makes the overlay clickable, so taps
            // during loading stop at the overlay.
            flLoading.setOnClickListener { onLoadingClick(it) }
            tvClear.setOnClickListener { onClearClick(it) }
            ivDel.setOnClickListener(ScreenshotButtonClickListener(this@ScreenshotAnalyseDetailPanel))
            tvConfirm.setOnClickListener { onConfirmClick(it) }
            ivBack.setOnClickListener { onBackClick(it) }
            tvRefresh.addPressVibrateAndAnimate()
            tvRefresh.setOnClickListener(ScreenshotDetailClickListener(binding))
        }
    }

    private fun setupViews(binding: ViewAiScreenshotAnalyseDetailBinding) {
    }

    override fun onBindingCreated(binding: ViewAiScreenshotAnalyseDetailBinding) {
        super.onBindingCreated(binding)
        binding.tvConfirm.updateForEditorInfo(inputView.editorInfo)
    }

    override fun onViewCreated(binding: ViewAiScreenshotAnalyseDetailBinding) {
        super.onViewCreated(binding)
        setupViews(binding)
        setupClickListeners(binding)

        // Without the event bus registration, onEvent never receives RefreshFinishedEvent and the
        // overlay stays up.
        ContentListenerRegistry.addListener(this)
        registerEventBus()
    }

    override fun onFinish() {
        super.onFinish()
        // Resets the adapter selection with index -1, the same call the clear button makes.
        adapter?.selectItem(-1)
    }

    override fun createBinding(): ViewAiScreenshotAnalyseDetailBinding {
        val binding = ViewAiScreenshotAnalyseDetailBinding.inflate(
            getContext()?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        )
        binding.clRoot.setOnClickListener(::onRootClick)
        return binding
    }

    override fun hideIfShown() {
        super.hideIfShown()
        // hidePanel switches the controller to the home page, so it runs only while this panel is
        // on screen.
        if (isVisibleOnScreen) {
            hidePanel()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshFinishedEvent) {
        // Hiding the overlay also re-enables refresh, because onRefreshClick's guard checks this
        // overlay's visibility.
        binding.flLoading.makeGone()
    }

    private var pageFrom: PageFrom = PageFrom.Reply()

    private fun sendItemContent(detailItem: DetailItem) {
        inputView.replaceInputText(detailItem.content)
    }

    @Suppress("unused")
    private fun onClearClick(v: View) {
        inputView.processClearKey()
        adapter?.selectItem(-1)
    }

    fun onDelClick(v: View) {
        inputView.processDelKey()
    }


    private fun onConfirmClick(v: View) {
        // With no selected reply, a toast asks the user to choose content first, and the panel
        // stays open.
        if (adapter?.getSelectedItem() == null) {
            showToast("请先选择发送的内容")
            return
        }
        inputView.performEnterAction()
        hidePanel()
    }

    @Suppress("unused")
    private fun onRootClick(v: View) {
        return
    }

    private fun onLoadingClick(v: View) {
        return
    }

    @Suppress("unused")
    private fun onBackClick(v: View) {
        // Back returns to the previous page, whereas confirm and hideIfShown go to the home page.
        dismissPanel()
    }

    private fun dismissPanel() {
        AiReplyPageController.goBack()
    }

    fun hidePanel() {
        AiReplyPageController.showHomePage()
    }

    override fun onContentChanged() {
        super.onContentChanged()
    }

    companion object {
        /**
         * It is static and takes the binding, so it can reach the overlay without a panel
         * instance.
         */
        @JvmStatic
        fun onRefreshClick(binding: ViewAiScreenshotAnalyseDetailBinding, v: View) {
            // A refresh is already running while the loading overlay is shown
            if (binding.flLoading.visibility == View.VISIBLE) {
                return
            }
            binding.flLoading.makeVisible()
            NeedRefreshForPictureAnalyseDetailEvent().post()
        }
    }

}
