/*
 * Builds a tabbed pager of AI topic pages from a list of category groups. bind turns each group
 * into a tab label and a page view from createGroupView, and hands the pages to PagesAdapter. It
 * keeps the navigation bar and the ViewPager on the same index in both directions. A group with
 * hasStickyLayout and a non-empty subGroupItems becomes a two-list page, where TitleAdapter picks
 * which sub-group fills a three-column grid; any other group becomes one grid of its categories.
 * The page list, the sticky page indices and the current page listener persist between calls, and
 * the outer scroll view stops scrolling while a sticky page is selected.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.business.domain.model.ai.Category
import com.sx.business.domain.model.ai.CategoryGroup
import com.sx.ime.AppResources as R
import com.sx.ime.databinding.ViewAiTopicMainBinding

// ===== Pager 组装与状态管理 =====

class AiTopicPagerHelper {


    /**
     * Holds the page views in tab order and is cleared and refilled on each non-empty bind before
     * being passed to PagesAdapter, so view index i belongs to tab i.
     */
    private val pageViews by lazy { mutableListOf<View>() }

    /**
     * Indices of pages built with the sticky layout, which onPageSelected checks; with groups
     * [plain, sticky], selecting page 1 turns scrolling off and page 0 turns it back on.
     */
    private val stickyPositions = mutableSetOf<Int>()
    /**
     * Kept so the next bind can remove the listener it added before; without this, every rebind
     * would stack another listener on the same ViewPager.
     */
    private var pageChangeListener: androidx.viewpager.widget.ViewPager.OnPageChangeListener? = null
    
    /**
     * Empty items returns before touching the views, so earlier tabs and pages stay shown. Each
     * non-empty call rebuilds pages and sticky positions, and replaces the page change listener.
     */
    fun bind(binding: ViewAiTopicMainBinding, items: List<CategoryGroup>, onItemClick: (Category) -> Unit) {
        if (items.isEmpty()) {
            return
        }
        
        // 初始化导航菜单
        val tabs = items.map { it.categoryName }
        // Labels follow the order of items, so tab i and page i describe the same group.
        binding.navigationBar.setItems(tabs)
        binding.navigationBar.selectItem(0) // 默认选中第一个
        
        // 初始化页面视图
        pageViews.clear()
        // Cleared together with pageViews so that indices from an earlier bind never mark pages of
        // the new list as sticky.
        stickyPositions.clear()
        items.forEachIndexed { index, group ->
            val view = createGroupView(group,binding.root.context, onItemClick)
            pageViews.add(view)
            
            // 检查是否需要禁用滑动
            val shouldDisableScroll = group.hasStickyLayout && group.subGroupItems?.isNotEmpty() == true
            if (shouldDisableScroll) {
                stickyPositions.add(index)
            }
        }
        
        // 设置 ViewPager
        binding.viewPager.adapter = PagesAdapter(pageViews)
        binding.viewPager.setCurrentItem(0)
        // The new listener is attached only further down, so the scroll state for the first page
        // is set here directly.
        binding.scrollView.setScrollable(!stickyPositions.contains(0))
        // Sets the off-screen limit to the page count, so the ViewPager keeps every page rather
        // than only the neighbours of the current one.
        binding.viewPager.offscreenPageLimit = pageViews.size
        
        // 监听导航菜单选中事件
        binding.navigationBar.setOnItemSelectedListener { index, _ ->
            binding.viewPager.setCurrentItem(index)
        }
        
        pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // Runs for swipes and for tab taps, since the tab listener above calls setCurrentItem;
            // calling selectItem here keeps the bar in step after a swipe.
            override fun onPageSelected(position: Int) {
                // 根据是否需要禁用滑动设置 ScrollView
                val shouldDisableScroll = stickyPositions.contains(position)
                binding.scrollView.setScrollable(!shouldDisableScroll)
                // 同步导航菜单选中状态
                binding.navigationBar.selectItem(position, true)
            }
        }.also { binding.viewPager.addOnPageChangeListener(it) }
    }
    

    
    /**
     * Returns a page view that has no parent; onItemClick is handed unchanged to every
     * CategoryAdapter built for this page, whichever grid shows it.
     */
    private fun createGroupView(group: CategoryGroup, context: Context, onItemClick: (Category) -> Unit): View {
        
        // 判断是否需要使用粘性布局（双列+标题列表）
        val hasStickyLayout = group.hasStickyLayout && !group.subGroupItems.isNullOrEmpty()
        val view: View

        if (hasStickyLayout) {
            view = View.inflate(context, R.layout.layout_ai_tools_sticky_page, null)

            // 双列布局：包含标题+网格的布局
            val rvTitles = view.findViewById<RecyclerView>(R.id.rv_titles)
            val rvGrid = view.findViewById<RecyclerView>(R.id.rv_grid)

            // 设置标题列表
            rvTitles.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Sub-group items are laid out three per row, with rows stacking vertically.
            rvGrid.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)

            // 启用嵌套滚动
            rvTitles.isNestedScrollingEnabled = true
            rvGrid.isNestedScrollingEnabled = true

            // 构建标题和子分组映射
            val subGroups = group.subGroupItems ?: emptyMap()
            // Titles follow the map's key order, and TitleAdapter positions index into this list,
            // so position 0 is the first key.
            val titles = subGroups.keys.toList()
            // Fills the grid with the first sub-group to match TitleAdapter starting at index 0;
            // keys [A, B] start by showing A's items, and no keys give an empty grid.
            val initialItems = if (titles.isNotEmpty()) subGroups[titles.first()] ?: emptyList() else emptyList()

            // 初始化网格为第一个标题
            rvGrid.adapter = CategoryAdapter(initialItems, R.layout.item_ai_topic_child_sticky, onItemClick)

            // 标题点击切换对应的列表
            rvTitles.adapter = TitleAdapter(titles) { pos ->
                val key = titles.getOrNull(pos) ?: titles.firstOrNull()
                val list = if (key != null) subGroups[key] ?: emptyList() else emptyList()
                rvGrid.adapter = CategoryAdapter(list, R.layout.item_ai_topic_child_sticky, onItemClick)
            }
        } else {
            // Groups without a usable sub-group map show their categories list directly in a
            // single grid.
            view = View.inflate(context, R.layout.layout_ai_tools_simple_page, null)

            // 单列布局：直接显示网格列表
            val rvGridSimple = view.findViewById<RecyclerView>(R.id.rv_grid_simple)

            // 确保网格列表显示所有内容
            rvGridSimple.adapter = CategoryAdapter(group.categories, R.layout.item_ai_topic_child, onItemClick)
        }
        return view
    }

    /**
     * Vertical title list for sticky pages: one selected index is tracked, starting at 0, and taps
     * are reported through onSelect.
     */
    private class TitleAdapter(
        private val titles: List<String>,
        private val onSelect: (Int) -> Unit
    ) : RecyclerView.Adapter<TitleAdapter.VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_ai_tools_title, parent, false)
            return VH(v)
        }
        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.titleView.text = titles[position]
            holder.rootView.addPressVibrate()
            val selected = position == selectedIndex
            holder.rootView.isSelected = selected
            holder.titleView.isSelected = selected
            holder.titleView.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)

            // 选中项及其上一项、最后一项不显示分隔线
            val hideDivider = position == selectedIndex || position == selectedIndex - 1
            holder.dividerView.setVisibleOrGone(!hideDivider && position != itemCount -1)

            // A tap rebinds every row so both the old and the new selection restyle, then tells
            // the page so its grid switches.
            holder.rootView.setOnClickListener {
                selectedIndex = position
                notifyDataSetChanged()
                onSelect(position)
            }
        }
        override fun getItemCount(): Int = titles.size
        /**
         * Starts at 0 so the first title is highlighted, matching the sub-group createGroupView
         * shows first.
         */
        private var selectedIndex: Int = 0
        class VH(v: View) : RecyclerView.ViewHolder(v) {
            val rootView: View = v.findViewById(R.id.ll_root)
            val titleView: TextView = v.findViewById(R.id.tv_title)
            val dividerView: View = v.findViewById(R.id.deliver)
        }
    }

}
