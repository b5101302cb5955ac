package unnamed

import android.content.Context
import android.view.LayoutInflater
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ai.feature.reply.AIReplyMainViewModel
import com.sx.aikeyboard.keyboard.InputView
import com.sx.android.framework.base.ktx.getClipboardText
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.android.framework.base.utils.HtmlUtil
import com.sx.business.domain.model.ai.Category
import com.sx.ime.databinding.ViewAiReplyHelpMainBinding

/**
 * 帮回复 home page (layout view_ai_reply_help_main), page 0 of ReplyPage: the pasted chat text,
 * the reply categories (a tap selects one), 生成回复 and 上传截图. Written from ReplyPage, the
 * layout's views and its 帮表达 twin AiBetterMainView.
 */
class KeyboardPage(context: Context, inputView: InputView) :
    BaseInputPage<ViewAiReplyHelpMainBinding>(context, inputView), NavigationListener {

    private val viewModel: AIReplyMainViewModel by lazy {
        ViewModelFactory.createViewModel<AIReplyMainViewModel>(inputView.context)
    }

    private var pastedText: String = ""

    override fun createBinding(): ViewAiReplyHelpMainBinding =
        ViewAiReplyHelpMainBinding.inflate(LayoutInflater.from(inputView.context))

    override fun onBindingCreated(viewBinding: ViewAiReplyHelpMainBinding) {
        super.onBindingCreated(viewBinding)
        switchToTitleOnlyMode(TopNavigationBar.getCurrentCategory())
        viewModel.queryReplyHomeList()
    }

    override fun onViewCreated(viewBinding: ViewAiReplyHelpMainBinding) {
        super.onViewCreated(viewBinding)
        inputView.topNavigationBar.addListener(this)
        viewModel.replyHomeCategoryListLiveData.observeForever { bindCategoryGrid(it.orEmpty().filterNotNull()) }
        viewBinding.flUploadScreenshot.setOnClickListener { AiReplyPageController.showPictureSelector() }
        viewBinding.llGenerateReply.setOnClickListener { generateReply() }
        viewBinding.ivDel.setOnClickListener { showPastedText("") }
        viewBinding.tvClear.setOnClickListener { showPastedText("") }
        viewModel.replyTypeLivedata.observeForever { list ->
            showLoading(false)
            if (!list.isNullOrEmpty()) AiReplyPageController.showTypePage(pastedText, list.filterNotNull())
        }
        viewModel.replyDetailListLivedata.observeForever { list ->
            showLoading(false)
            if (!list.isNullOrEmpty()) AiReplyPageController.showOptimizePage(list.filterNotNull(), PageFrom.Reply())
        }
    }

    override fun showView() {
        super.showView()
        showPastedText(inputView.context.getClipboardText() ?: pastedText)
    }

    private fun showPastedText(text: String) {
        pastedText = text
        binding.tvInputContent.text = text
        binding.svPaste.setVisibleOrGone(text.isNotEmpty())
        binding.llPasteHint.setVisibleOrGone(text.isEmpty())
    }

    /** A chosen category shows the title-only view with its guide; none shows the normal one. */
    override fun switchToTitleOnlyMode(category: Category?) {
        binding.rlNormal.setVisibleOrGone(category == null)
        binding.rlTitleOnly.setVisibleOrGone(category != null)
        binding.tvGuide.text = HtmlUtil.parseHtml(category?.description)
    }

    /** The categories from api/chat/reply/config as a grid; a tap selects one in the top bar. */
    private fun bindCategoryGrid(categories: List<Category>) {
        val display = CategoryGridHelper.padCategories(categories)
        binding.recyclerView.layoutManager = CategoryGridHelper.createLayoutManager(inputView.context, displayList = display)
        binding.recyclerView.adapter = CategoryAdapter(display) { inputView.topNavigationBar.switchToTitleOnlyMode(it) }
    }

    private fun showLoading(loading: Boolean) {
        binding.flLoading.setVisibleOrGone(loading)
    }

    /** Asks for reply directions (or, with a category, replies) for the pasted text. */
    private fun generateReply() {
        if (pastedText.isBlank() || viewModel.isNotLogin()) return
        showLoading(true)
        viewModel.queryReplyTypeListByPasteText(pastedText, inKeyboard = true)
    }
}
