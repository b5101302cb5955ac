/*
 * Builds the four AI result pages inside the dispatcher's binding root and routes each result
 * request to one of them. Each request fills the page with data and then calls showPage with a
 * fixed id. onViewCreated must run first: the three lateinit page fields are only assigned there,
 * so showBetterResult, showDetailList, showSingleDetail and showOptimizeResults throw before it.
 * The ids 1, 2 and 3 line up with the type, detail and optimize pages through the order they are
 * appended to pages, provided pages holds nothing before them.
 */
package unnamed

import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ktx.unregisterEventBus
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.business.domain.model.ai.ReplyType

object AiResultPageManager : PageDispatcher() {

    private var betterPage: AiBetterMainView? = null
    private lateinit var mTypePageCache: AiReplyTypePage
    private lateinit var mDetailPageCache: AiReplyDetailView
    private lateinit var mAIOptimizeMainPage: AIOptimizeMainPage

    override fun onViewCreated() {
        // onViewCreated can run again, so pages from an earlier creation are unregistered from the
        // event bus and the chat target before being replaced.
        betterPage?.unregisterEventBus()
        betterPage?.let { ChatTargetFullScreenView.removeTargetListener(it) }
        if (::mTypePageCache.isInitialized) mTypePageCache.unregisterEventBus()
        if (::mTypePageCache.isInitialized) ChatTargetFullScreenView.removeTargetListener(mTypePageCache)
        if (::mDetailPageCache.isInitialized) mDetailPageCache.unregisterEventBus()
        if (::mAIOptimizeMainPage.isInitialized) mAIOptimizeMainPage.unregisterEventBus()

        // If any of the three references has been cleared, creation stops here. The fields still
        // hold the pages that were just unregistered above, and nothing new is added.
        val context = this.contextRef?.get() ?: return
        val inputView = this.inputViewRef?.get() ?: return
        val binding = this.bindingRef?.get() ?: return

        betterPage = AiBetterMainView(context, inputView).also { pages.add(it) }
        mTypePageCache = AiReplyTypePage(context, inputView).also { pages.add(it) }
        mDetailPageCache = AiReplyDetailView(context, inputView).also { pages.add(it) }
        mAIOptimizeMainPage = AIOptimizeMainPage(context, inputView).also { pages.add(it) }

        // Views are added in list order, so by default later pages are drawn above earlier ones in
        // the root.
        pages.forEach { page -> binding.root.addView(page.createView()) }
    }

    /**
     * 先显示指定页面（若有），再显示优化主页面
     */
    fun showOptimizeMainPage(pageId: Int = -1) {
        // A negative id, such as the default -1, goes straight to page 3. A pageId of 1 calls
        // showPage(1) and then showPage(3).
        if (pageId >= 0) {
            showPage(pageId)
        }
        showPage(3)
    }

    fun clearBetterPendingText() {
        // Does nothing until onViewCreated has created the page, because betterPage starts as
        // null.
        betterPage?.clearPendingText()
    }


    fun showTypePage() {
        showPage(1)
    }

    // 显示单个回复在模板里面
    fun showSingleDetail(
        data: ReplyDetail,
        from: PageFrom,
        originalText: String = "",
    ) {
        // The single reply is wrapped in a one-element list and shown on the optimize page like
        // any other result set.
        showOptimizeResults(listOf(data), from, originalText)
    }

    fun showBetterResult(text: String, data: List<ReplyType>, inputType: InputType) {
        // The type page is filled and tagged as coming from Better before it is brought to front.
        mTypePageCache.show(text, data, PageFrom.Better(), inputType)
        showPage(1)
    }

    fun showDetailList(data: List<ReplyDetail>) {
        mDetailPageCache.setReplies(data, PageFrom.Better())
        showPage(2)
    }

    /**
     * AI 优化展示的地方，可以多个同时展示
     */
    fun showOptimizeResults(
        data: List<ReplyDetail>,
        from: PageFrom,
        originalText: String = "",
    ) {
        mAIOptimizeMainPage.showData(data, from, originalText)
        showPage(3)
    }
}
