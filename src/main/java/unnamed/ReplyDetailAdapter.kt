/*
 * Shows reply options with single selection and reports taps to the caller as DetailItem values.
 * The adapter changes isSelected in the caller's own list in place, then rebinds every row so the
 * highlight moves. If the last row's text equals the fixed label checked in getItemViewType, that
 * row is drawn as a separate "more" row. A tap on that row or on the optimize button sends the
 * item's text with the second DetailItem argument true, while picking a row sends the text alone.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.ai.common.model.DetailItem
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.android.framework.base.ktx.setMediumFont
import com.sx.android.framework.base.ktx.setSelectedState
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.framework.kotlin.multiplatform.core.model.wrappers.IndexSelectionWrapper
import com.sx.ime.AppResources as R

class ReplyDetailAdapter(
    private val items: MutableList<IndexSelectionWrapper<String>>,
    private val onItemClick: (DetailItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only read by hasOptimizationOptions; binding does not use it.
     */
    var replyDetail: ReplyDetail? = null

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_MORE = 1
    }

    private fun onOptimizeClick(item: IndexSelectionWrapper<String>, it: View) {
        onItemClick.invoke(DetailItem(item.data, true))
    }

    private fun onMoreClick(item: IndexSelectionWrapper<String>, it: View) {
        onItemClick.invoke(DetailItem(item.data, true))
    }

    private fun onOptionSelected(item: IndexSelectionWrapper<String>, it: View) {
        // Clearing every flag first keeps at most one row selected, even if the list arrived with
        // several set.
        items.forEach { it.isSelected = false }
        item.isSelected = true
        onItemClick.invoke(DetailItem(item.data))
        // A full rebind is needed because the previously selected row, wherever it is, must lose
        // its styling too.
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // A position outside 0 until size, such as -1, matches no index and so clears the
        // selection.
        items.forEachIndexed { index, item ->
            item.isSelected = index == position
        }
        notifyDataSetChanged()
    }

    fun getSelectedItem(): IndexSelectionWrapper<String>? {
        return items.firstOrNull { it.isSelected }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the more row: with four items whose last text is the
        // label, position 3 gives TYPE_MORE, while the same text at position 1 stays a normal row.
        if (position == items.size - 1 && items[position].data == "提供更多方案") {
            return TYPE_MORE
        }
        return TYPE_ITEM
    }

    fun hasOptimizationOptions(): Boolean {
        return replyDetail?.optimizationOptions?.isNotEmpty() == true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is MoreViewHolder) {
            // Listeners are set again on every bind because holders are recycled; each lambda
            // captures the item at its current position.
            holder.moreText.addPressVibrateAndAnimate()
            holder.moreText.setOnClickListener { onMoreClick(item, it) }
        } else if (holder is TextViewHolder) {
            holder.rootLayout.addPressVibrateAndAnimate(0.995f)
            holder.targetText.text = item.data
            holder.targetText.gravity = Gravity.START
            holder.rootLayout.setSelectedState(item.isSelected)
            holder.cornerImage.setVisibleOrGone(item.isSelected)
            holder.optimizeLayout.addPressVibrate()
            holder.optimizeLayout.setVisibleOrGone(false)
            holder.targetText.setMediumFont(item.isSelected)
            // Both branches set background and colour because a recycled holder keeps the styling
            // of the row it showed before.
            if (item.isSelected) {
                holder.optimizeText.setBackgroundResource(R.drawable.bg_shape_ai_reply_detail_item_optimize_selected)
                holder.optimizeText.setTextColor(0xff957015.toInt())
            } else {
                holder.optimizeText.setBackgroundResource(R.drawable.bg_shape_ai_reply_detail_item_optimize)
                holder.optimizeText.setTextColor(0xffc7a591.toInt())
            }
            holder.optimizeLayout.setOnClickListener { onOptimizeClick(item, it) }
            holder.rootLayout.setOnClickListener { onOptionSelected(item, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_MORE) {
            // Inflated with no parent, so the root's XML layout_ attributes are not applied and
            // RecyclerView supplies default layout params.
            val item = View.inflate(parent.context, R.layout.item_ai_reply_more, null)
            return MoreViewHolder(item)
        }
        val item = View.inflate(parent.context, R.layout.item_ai_reply_type, null)
        return TextViewHolder(item)
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val targetText: TextView = view.findViewById(R.id.tv_target)
        val cornerImage: ImageView = view.findViewById(R.id.iv_corner)
        val optimizeLayout: View = view.findViewById(R.id.fl_optimize)
        val optimizeText: TextView = view.findViewById(R.id.tv_optimize)
        val rootLayout: View = view.findViewById(R.id.ll_root)
    }

    inner class MoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val moreText: TextView = view.findViewById(R.id.tv_more)
    }
}
