/*
 * Builds and switches between the AI tools pages. onViewCreated first releases the event-bus and
 * listener registrations of any pages built earlier. It then creates one instance of each page,
 * adds it to the inherited pages list and attaches its view to the binding root. Each show method
 * passes data to the matching cached page, then calls showPage with that page's constant. The
 * lateinit caches are set only in onViewCreated, so it must run before any show method.
 */
package unnamed

import android.net.Uri

import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ktx.unregisterEventBus
import com.sx.business.domain.model.ai.Category
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.business.domain.model.ai.ReplyType

/**
 * AI Tools页面的路由调度器
 *
 * 该类管理 AI Tools 模块中各个子页面的生命周期和路由跳转，包括：
 * - AI 工具主页 (mainPageCache)
 * - AI 经典回复页 (mDetailPageCache)
 * - AI 工具详情页 (mToolsDetailPageCache)
 * - AI 截屏选图页 (mScreenshotSelectorPageCache)
 * - AI 回复提示页 (mTypePageCache)
 *
 * 创建视图时先注销旧页面的 EventBus，再重新创建各页面。
 */
typealias AiPageManager = ToolsRouter

object ToolsRouter : PageDispatcher() {


    /**
     * This cache is nullable and released through safe calls, while the lateinit caches are
     * guarded with isInitialized.
     */
    private var mainPageCache: AIToolsTopicView? = null
    private lateinit var mTypePageCache: AiReplyTypePage
    private lateinit var mDetailPageCache: AiReplyDetailView
    private lateinit var mToolsDetailPageCache: AiChatPanel
    private lateinit var mScreenshotSelectorPageCache: PictureSelectorPage

    override fun onViewCreated() {
        // On the first call no pages exist yet, so each isInitialized check skips cleanup.
        if (::mTypePageCache.isInitialized) mTypePageCache.unregisterEventBus()
        if (::mTypePageCache.isInitialized) ChatTargetFullScreenView.removeTargetListener(mTypePageCache)
        mainPageCache?.unregisterEventBus()
        mainPageCache?.removeObservers()
        if (::mDetailPageCache.isInitialized) mDetailPageCache.unregisterEventBus()
        if (::mToolsDetailPageCache.isInitialized) mToolsDetailPageCache.unregisterEventBus()
        if (::mScreenshotSelectorPageCache.isInitialized) mScreenshotSelectorPageCache.unregisterEventBus()

        // If any reference has been cleared, the method returns after cleanup without building new
        // pages, so the caches keep the released instances.
        val context = contextRef?.get() ?: return
        val inputView = inputViewRef?.get() ?: return
        val binding = bindingRef?.get() ?: return

        AIToolsTopicView(context, inputView).also {
            mainPageCache = it
            pages.add(it)
        }
        AiReplyTypePage(context, inputView).also {
            mTypePageCache = it
            pages.add(it)
        }
        AiReplyDetailView(context, inputView).also {
            mDetailPageCache = it
            pages.add(it)
        }
        AiChatPanel(context, inputView).also {
            mToolsDetailPageCache = it
            pages.add(it)
        }
        PictureSelectorPage(context, inputView).also {
            mScreenshotSelectorPageCache = it
            pages.add(it)
        }

        // Each page's view is created here and added to the binding root in the order the pages
        // were appended.
        pages.forEach {
            binding.root.addView(it.createView())
        }
    }

    /**
     * 页面索引常量
     */
    const val PAGE_TYPE = 1  // AI 回复提示页
    const val PAGE_DETAIL = 2  // AI 经典回复页
    const val PAGE_TOOLS_DETAIL = 3  // AI 工具详情页
    const val PAGE_SCREENSHOT_SELECTOR = 4  // AI 截屏选图页

    /**
     * 显示 AI 工具详情页
     *
     * 设置分类数据并跳转到工具详情页。
     *
     * @param category 工具分类数据
     */
    fun showToolsDetail(category: Category) {
        // The category is set before showPage, so the page is filled in by the time it is shown.
        mToolsDetailPageCache.setCategory(category)
        showPage(PAGE_TOOLS_DETAIL)
    }

    /**
     * 显示 AI 回复提示页
     *
     * 设置回复类型数据并跳转到回复提示页。
     *
     * @param text 回复类型标题
     * @param data 回复类型列表
     * @param inputType 对话数据
     */
    fun showTypePage(text: String, data: List<ReplyType>, inputType: InputType = InputType.Default()) {
        mTypePageCache.apply {
            // Pages opened from this router are always tagged PageFrom.Tools().
            show(text, data, PageFrom.Tools(), inputType)
        }
        showPage(PAGE_TYPE)
    }

    /**
     * 显示 AI 经典回复页
     *
     * 设置经典回复数据并跳转到经典回复页。
     *
     * @param data 经典回复列表
     */
    fun showDetailPage(data: List<ReplyDetail>) {
        mDetailPageCache.apply {
            setReplies(data, PageFrom.Tools())
        }
        showPage(PAGE_DETAIL)
    }

    /**
     * 显示AI截屏选图页
     *
     * 设置截屏选图回调并跳转到截屏选图页。
     *
     * @param onPictureSelected 截屏选图回调，回调参数为选中的图片 URI
     */
    fun showScreenshotSelector(onPictureSelected: (String, Uri?) -> Unit) {
        mScreenshotSelectorPageCache
            .apply {
                // Registers the callback with PageSource.TOOLS_DETAIL as its source before
                // switching to the selector.
                setSource(PageSource.TOOLS_DETAIL, onPictureSelected)
            }
        showPage(PAGE_SCREENSHOT_SELECTOR)
    }

    /**
     * 显示 AI 工具详情页
     *
     * 跳转到工具详情页。
     */
    fun showToolsPage() = showPage(PAGE_TOOLS_DETAIL)
}
