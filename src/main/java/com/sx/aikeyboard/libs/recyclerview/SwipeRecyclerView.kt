/*
 * Wraps whatever adapter is set in FooterAdapter, which lists the adapter's items first and then
 * the footer views. Footers added before or after setAdapter are both counted. Changes reported by
 * the inner adapter are forwarded at the same positions. A footer's view type encodes its index,
 * so creating a holder finds the footer view directly. Item rows get the click listener when
 * bound, and footer rows are never bound or clicked.
 */
package com.sx.aikeyboard.libs.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView with footer views after its items and a listener for item taps (the keyboard's
 * side lists: candidates or phrases, with a settings footer).
 */
open class SwipeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    private val footers = ArrayList<View>()
    private var itemClickListener: OnItemClickListener? = null
    private var wrapper: FooterAdapter? = null

    val footerCount: Int get() = footers.size

    fun addFooterView(view: View) {
        footers.add(view)
        // Footers sit after every item, so the whole wrapper is refreshed rather than one
        // position.
        wrapper?.notifyDataSetChanged()
    }

    fun removeFooterView(view: View) {
        if (footers.remove(view)) wrapper?.notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    @Suppress("UNCHECKED_CAST")
    override fun setAdapter(adapter: Adapter<*>?) {
        // A null adapter clears the wrapper and leaves the list with no adapter.
        wrapper = adapter?.let { FooterAdapter(it as Adapter<ViewHolder>) }
        super.setAdapter(wrapper)
    }

    private class FooterHolder(view: View) : ViewHolder(view)

    private inner class FooterAdapter(val items: Adapter<ViewHolder>) : Adapter<ViewHolder>() {
        init {
            items.registerAdapterDataObserver(object : AdapterDataObserver() {
                override fun onChanged() = notifyDataSetChanged()
                // The items come first, so their positions are the same in the wrapper.
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyItemMoved(fromPosition, toPosition)
            })
        }

        override fun getItemCount(): Int = items.itemCount + footers.size

        /**
         * Footer types are FOOTER_TYPE plus the footer's index. For example, with 5 items,
         * position 6 gets FOOTER_TYPE + 1, which is footers[1].
         */
        override fun getItemViewType(position: Int): Int =
            if (position < items.itemCount) items.getItemViewType(position) else FOOTER_TYPE + position - items.itemCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Any type below FOOTER_TYPE goes to the inner adapter, so its own view types must
            // stay below that value.
            if (viewType < FOOTER_TYPE) return items.onCreateViewHolder(parent, viewType)
            val footer = footers[viewType - FOOTER_TYPE]
            (footer.parent as? ViewGroup)?.removeView(footer)
            return FooterHolder(footer)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder is FooterHolder) return
            items.onBindViewHolder(holder, position)
            val listener = itemClickListener ?: return
            // The position is read when the tap happens, so it follows later inserts and removals.
            // A listener set after binding reaches only rows bound afterwards.
            holder.itemView.setOnClickListener { listener.onItemClick(it, holder.bindingAdapterPosition) }
        }
    }

    private companion object {
        /**
         * Sets the footer view types far above the item types.
         */
        const val FOOTER_TYPE = 0x4000_0000
    }
}
