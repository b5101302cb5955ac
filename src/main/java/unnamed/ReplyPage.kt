/*
 * Acts as a single controller that builds the reply feature's pages into the binding root and
 * switches among them through PageDispatcher's showPage. Each show method first hands its data to
 * the matching cached page, then passes an index to showPage. These indices line up with the order
 * onViewCreated adds the pages, from the keyboard page at 0 to the optimize page at 8. Any show
 * method that touches a page must run after onViewCreated has built the pages, because the page
 * fields are lateinit. A rebuild replaces every page field, and the show methods then use the new
 * instances.
 */
package unnamed

import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ai.common.model.ReplySubPage
import com.sx.aikeyboard.ktx.unregisterEventBus
import com.sx.android.framework.base.ktx.showToast
import com.sx.android.framework.core.storage.StorageFactory
import com.sx.business.domain.model.ai.ImageReplyType
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.business.domain.model.ai.ReplyType
import java.io.File

/**
 * 聊天回复页面
 * 描述：聊天页面
 */
internal typealias AiReplyPageController = ReplyPage

/**
 * As an object, it keeps its page fields across rebuilds until onViewCreated reassigns them.
 */
internal object ReplyPage : PageDispatcher() {

    private lateinit var keyboardPage: KeyboardPage  // 键盘页面
    private lateinit var mAnalysePageCache: ScreenshotAnalysePage  // 图片分析页面
    private lateinit var mAnalyseTypePageCache: ReplyAnalyseTypeView  // 分析类型选择页面
    private lateinit var mAnalyseDetailPageCache: ScreenshotAnalyseDetailPanel  // 回复详情页面
    private lateinit var mPictureSelectorPage: PictureSelectorPage  // 图片选择页面
    private lateinit var mTypePageCache: AiReplyTypePage  // 类型选择页面
    private lateinit var mDetailPageCache: AiReplyDetailView  // 回复详情页面
    private lateinit var guidePage: AiReplyGuidePage
    private lateinit var mAIOptimizeMainPage: AIOptimizeMainPage

    /**
     * This preference file stores the flag that decides whether the picture-selector guide is
     * shown.
     */
    private const val PREFS_NAME = "keyboard_sp"
    fun showHomePage() {
        showPage(0)
    }

    //图片选择页面
    fun showPictureSelector() {
        // With no context left, the call returns without showing any page.
        val context = contextRef?.get() ?: return
        (StorageFactory.createSharedPrefsStorage(context, PREFS_NAME)).apply {
            val isFirstOpen = getBoolean("is_first_open_picture_analyse", true)
            // On the first call the flag defaults to true, so the guide (7) is shown and the flag
            // is stored as false. Every later call resets the selector and shows page 6.
            if (isFirstOpen) {
                showPage(7)
                putBoolean("is_first_open_picture_analyse", false)
            } else {
                mPictureSelectorPage.reset()
                showPage(6)
            }
        }
    }

    fun showAnalyseFile(file: File) {
        // A missing file shows a toast and leaves the current page in place.
        if (!file.exists()) {
            showToast("文件不存在")
            return
        }
        mAnalysePageCache.startAnalyse(file, PageFrom.Reply())
        showPage(1)
    }

    fun showAnalyseDetail(data: ReplyDetail) {
        mAnalyseDetailPageCache.showDetail(data, PageFrom.Reply())
        showPage(3)
    }

    fun showReplyDetail(data: ReplyDetail, from: PageFrom) {
        // A single reply is wrapped in a one-element list and routed to the optimize page, which
        // receives the caller's from value.
        showOptimizePage(listOf(data), from)
    }


    //截图回复页面
    fun showScreenshotAnalyse(screenshotUrl: String, data: ImageReplyType) {
        mAnalyseTypePageCache.loadScreenshot(screenshotUrl, data, PageFrom.Reply(ReplySubPage.Screenshot()))
        showPage(2)
    }

    //图片回复页面
    fun showOptimizeMainPage(pageIndex: Int = -1) {
        // Only indices above 0 are shown first, so the default of -1, or 0, skips this step.
        // showOptimizeMainPage(3) shows page 3 and then page 8, and page 8 is always shown last.
        if (pageIndex > 0) {
            showPage(pageIndex)
        }
        showPage(8)
    }

    fun showOptimizePage(data: List<ReplyDetail>, from: PageFrom){
        // Data reaches the page before it is shown, so it is shown with the new replies in place.
        mAIOptimizeMainPage.showData(data, from)
        showPage(8)
    }

    //类型选择页面显示
    fun showTypePage(text: String, data: List<ReplyType>, inputType: InputType = InputType.Default()) {
        mTypePageCache.show(text, data, PageFrom.Reply(), inputType)
        showPage(4)
    }

    //回复页面显示
    fun showDetailPage(data: List<ReplyDetail>) {
        mDetailPageCache.setReplies(data, PageFrom.Reply())
        showPage(5)
    }


    /**
     * A rebuild unregisters the previous pages from the event bus (and the chat target) before new
     * ones replace them.
     * The isInitialized checks cover the first run, since reading an unset lateinit throws.
     */
    override fun onViewCreated() {
        if (::keyboardPage.isInitialized) {
            keyboardPage.unregisterEventBus()
        }
        if (::mTypePageCache.isInitialized) {
            mTypePageCache.unregisterEventBus()
            ChatTargetFullScreenView.removeTargetListener(mTypePageCache)
        }
        if (::mAnalysePageCache.isInitialized) {
            mAnalysePageCache.unregisterEventBus()
        }
        if (::mAnalyseTypePageCache.isInitialized) {
            mAnalyseTypePageCache.unregisterEventBus()
            ChatTargetFullScreenView.removeTargetListener(mAnalyseTypePageCache)
        }
        if (::mAnalyseDetailPageCache.isInitialized) {
            mAnalyseDetailPageCache.unregisterEventBus()
        }
        if (::mPictureSelectorPage.isInitialized) {
            mPictureSelectorPage.unregisterEventBus()
        }
        if (::mDetailPageCache.isInitialized) {
            mDetailPageCache.unregisterEventBus()
        }
        if (::guidePage.isInitialized) {
            guidePage.unregisterEventBus()
        }
        if (::mAIOptimizeMainPage.isInitialized) {
            mAIOptimizeMainPage.unregisterEventBus()
        }
        pages.run {
            // A return inside run leaves onViewCreated entirely. The old pages stay assigned but
            // already unregistered, and no new pages are built.
            val context = contextRef?.get() ?: return
            val inputView = inputViewRef?.get() ?: return

            // If the binding is gone, no pages are built or added.
            bindingRef?.get()?.apply {
                // 键盘模式页面
                keyboardPage = KeyboardPage(context, inputView).also { add(it) }
                mAnalysePageCache = ScreenshotAnalysePage(context, inputView).also { add(it) }
                mAnalyseTypePageCache = ReplyAnalyseTypeView(context, inputView).also { add(it) }
                mAnalyseDetailPageCache = ScreenshotAnalyseDetailPanel(context, inputView).also { add(it) }
                mTypePageCache = AiReplyTypePage(context, inputView).also { add(it) }
                mDetailPageCache = AiReplyDetailView(context, inputView).also { add(it) }
                mPictureSelectorPage = PictureSelectorPage(context, inputView).also { add(it) }
                guidePage = AiReplyGuidePage(context, inputView).also { add(it) }
                mAIOptimizeMainPage = AIOptimizeMainPage(context, inputView).also { add(it) }
                // Every page's view is added to the root at once, in list order.
                forEach { root.addView(it.createView()) }
                // The failed-analysis panel lies over the pages, hidden until an analysis fails.
                root.addView(PictureAnalyseFailView.createView(context))
                PictureAnalyseFailView.hideRoot()
            }
        }
    }

    fun isAnalysePageShown(): Boolean {
        // Index 1 is the screenshot analyse page, set up by showAnalyseFile.
        return currentPageIndex == 1
    }
}
