/*
 * Feeds a paging RecyclerView with one page per map entry, each page holding its own nested
 * RecyclerView of symbols. On every bind, the page position selects a group by its index in the
 * map's iteration order. Each bind then builds a fresh wrapping flexbox layout manager and a
 * SymbolListAdapter. That adapter receives the shared click callback together with the page
 * position, not the group key.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.sx.aikeyboard.manager.layout.CustomFlexboxLayoutManager
import com.sx.ime.AppResources as R

/**
 * 表情ViewPager适配器
 */
class EmojiPagerAdapter(
    context: Context,
    groups: Map<Int, List<String>>,
    viewType: SymbolViewType,
    onClickSymbol: (String, Int) -> Unit
) : RecyclerView.Adapter<EmojiPagerAdapter.EmojiGroupViewHolder>() {

    private val groups = groups
    val symbolViewType = viewType
    private val onClickSymbol = onClickSymbol
    private val context = context

    override fun onBindViewHolder(holder: EmojiGroupViewHolder, position: Int) {
        // The key list is rebuilt on each bind. Position 2 is the third key in the map's iteration
        // order, so pages only stay stable if that order does.
        val groupType = groups.keys.toList()[position]
        val groupData = groups[groupType]
        // A recycled holder gets a new manager and adapter here, which drops the nested list's
        // previous layout state.
        val flexLayoutManager: FlexboxLayoutManager = CustomFlexboxLayoutManager(context)
        flexLayoutManager.flexDirection = FlexDirection.ROW
        flexLayoutManager.flexWrap = FlexWrap.WRAP
        flexLayoutManager.justifyContent = JustifyContent.SPACE_AROUND
        holder.recyclerView.layoutManager = flexLayoutManager
        // The page position is passed, not groupType, so the callback's Int is a page index.
        val adapter = SymbolListAdapter(context, symbolViewType, position, onClickSymbol)
        adapter.symbols = groupData
        holder.recyclerView.adapter = adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiGroupViewHolder {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.sdk_item_pager_symbols_emoji, parent, false)
        return EmojiGroupViewHolder(contentView)
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    inner class EmojiGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated layout must contain emojiGroupRv, or creating the holder fails here.
         */
        val recyclerView: RecyclerView = view.findViewById(R.id.emojiGroupRv)
    }
}
