/*
 * Builds a reply detail view: a horizontal navigator of directions above a ViewPager with one
 * vertical list page per ReplyDetail. bindDetails rebuilds the navigator and the pages from the
 * data. A page change listener keeps the navigator's highlight in step with swipes, and a tap on
 * the navigator moves the pager. pageViews holds the page lists that bindDetails, deselectOthers
 * and clearSelection share, so a selection can be cleared across pages.
 */
package unnamed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sx.aikeyboard.ai.common.model.DetailItem
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.framework.kotlin.multiplatform.core.model.wrappers.IndexSelectionWrapper
import com.sx.ime.databinding.ViewAiReplyHelpDetailBinding

class ReplyDetailPagerController {

    /**
     * The same list instance is cleared and refilled on each bind.
     */
    private val pageViews: MutableList<RecyclerView> by lazy { createPageList() }
    private var directionAdapter: ReplyNavigatorAdapter? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    fun bindDetails(
        viewBinding: ViewAiReplyHelpDetailBinding,
        data: List<ReplyDetail>,
        itemClick : (DetailItem, ReplyDetail) -> Unit,
    ) {
        // Empty data leaves the earlier pages, adapters and listener untouched.
        if (data.isEmpty()) return


        // Navigator positions match page indexes because both are built from data in the same
        // order.
        directionAdapter = ReplyNavigatorAdapter(
            data.map { it.direction },
            onItemClick = { position -> setPagerItem(viewBinding, position)
            }
        )
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(viewBinding.root.context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.recyclerView.adapter =  directionAdapter
        // The direction navigator is shown only while no category is chosen.
        viewBinding.recyclerView.setVisibleOrGone(TopNavigationBar.getCurrentCategory() == null)

        // Cleared first so pages from an earlier bind do not linger and indexes start at 0.
        pageViews.clear()
        data.forEachIndexed { index, detail ->
            val recyclerView = createPageView(detail, viewBinding.root.context) { item ->
                // 只清除其他页面的选中状态，不清除当前页面的
                deselectOthers(index)
                // The caller receives both the tapped item and the detail of the page it came
                // from.
                itemClick(item, detail)
            }
            pageViews.add(recyclerView)
        }

        viewBinding.viewPager.adapter = PagesAdapter(pageViews)
        // The new listener is not attached yet, so the first page and navigator item 0 are
        // selected by hand.
        viewBinding.viewPager.currentItem = 0
        directionAdapter?.setSelectedPosition(0)
        // Removes the earlier listener so that repeated binds do not stack listeners.
        pageChangeListener?.let { viewBinding.viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(pos: Int) {
                directionAdapter?.setSelectedPosition(pos)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }.also { viewBinding.viewPager.addOnPageChangeListener(it) }
    }

    /**
     * Calls selectItem(-1) on every page except currentPosition; pages whose adapter is not a
     * ReplyDetailAdapter are skipped.
     */
    fun deselectOthers(currentPosition: Int) {
        pageViews.forEachIndexed { index, recyclerView ->
            if (index == currentPosition) return@forEachIndexed
            val adapter = recyclerView.adapter as? ReplyDetailAdapter
            adapter?.selectItem(-1)
        }
    }

    /**
     * 清除所有页面的选中状态
     */
    fun clearSelection() {
        // Unlike deselectOthers, this also clears the page that holds the current selection.
        pageViews.forEach { recyclerView ->
            val adapter = recyclerView.adapter as? ReplyDetailAdapter
            adapter?.selectItem(-1)
        }
    }

    private fun createPageList(): MutableList<RecyclerView> {
        return  mutableListOf()
    }

    fun createPageView(detail:ReplyDetail, context: Context, itemClick: (DetailItem) -> Unit): RecyclerView {
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setPadding(0, 0, 0, 0)
            clipToPadding = false
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER

            // 把额外 item 加进子 RecyclerView
            val allDetails = detail.responses.toMutableList().apply {
                // Adds a fixed extra entry after the responses, with index equal to their count:
                // with 3 responses it gets index 3, one past the last.
                add(IndexSelectionWrapper(data = "提供更多方案", index = detail.responses.size, isSelected = false))
            }
            adapter = ReplyDetailAdapter(allDetails, itemClick).apply {
                // The adapter also gets the whole detail, not only its responses.
                replyDetail = detail
            }
        }
    }

    private fun setPagerItem(viewBinding: ViewAiReplyHelpDetailBinding, position: Int) {
        // Changing the page fires onPageSelected, which then moves the navigator's highlight.
        viewBinding.viewPager.currentItem = position
    }
}
