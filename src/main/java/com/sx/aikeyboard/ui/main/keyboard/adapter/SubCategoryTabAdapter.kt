/*
 * Shows sub-category tabs with one selected tab, tracked by its index in selectedPosition. A tap
 * on an unselected tab moves the selection, which rebinds the old and new rows and scrolls to the
 * tab, and then calls the click callback with the tab's sub-category and index.
 */
package com.sx.aikeyboard.ui.main.keyboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.databinding.ItemSubCategoryTabBinding
import com.sx.aikeyboard.ui.main.keyboard.model.FunctionSubCategory

/**
 * 子分类Tab适配器，支持点击选中
 */
class SubCategoryTabAdapter(
    private val onTabClickListener: (FunctionSubCategory, Int) -> Unit
) : ListAdapter<SubCategoryTabItem, SubCategoryTabAdapter.SubCategoryTabViewHolder>(
    SubCategoryTabDiffCallback()
) {

    /**
     * This is an index, not an item identity: it starts at the first tab and keeps the same index
     * when a new list is submitted.
     */
    private var selectedPosition = 0

    class SubCategoryTabDiffCallback : DiffUtil.ItemCallback<SubCategoryTabItem>() {
        override fun areItemsTheSame(oldItem: SubCategoryTabItem, newItem: SubCategoryTabItem): Boolean {
            return oldItem.categoryName == newItem.categoryName
        }

        override fun areContentsTheSame(oldItem: SubCategoryTabItem, newItem: SubCategoryTabItem): Boolean {
            return oldItem == newItem
        }
    }

    inner class SubCategoryTabViewHolder(private val binding: ItemSubCategoryTabBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SubCategoryTabItem, isSelected: Boolean) {
            binding.tvSubCategoryName.text = item.categoryName
            binding.tvSubCategoryName.isSelected = isSelected
            // 根据选中状态设置样式（可以在XML中用selector处理）

            binding.root.setOnClickListener {
                val newPosition = bindingAdapterPosition
                // NO_POSITION covers a holder that is being removed, and tapping the already
                // selected tab does nothing, so the callback fires only on a real change.
                if (newPosition != RecyclerView.NO_POSITION && newPosition != selectedPosition) {
                    selectPosition(newPosition)
                    onTabClickListener(item.subCategory, newPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryTabViewHolder {
        val binding = ItemSubCategoryTabBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SubCategoryTabViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SubCategoryTabViewHolder, position: Int) {
        holder.bind(getItem(position), position == selectedPosition)
    }

    /**
     * 选中指定位置
     */
    fun selectPosition(position: Int) {
        // When called directly, this moves the highlight and scroll but does not call the click
        // callback.
        val oldPosition = selectedPosition
        selectedPosition = position
        // Both rows must rebind so their isSelected flags update; for example, moving from 0 to 3
        // rebinds row 0 with false and row 3 with true.
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)

        // The scroll is posted to run on a later pass of the view's message queue, and it is
        // skipped when no RecyclerView is attached.
        recyclerView?.post {
            recyclerView?.smoothScrollToPosition(position)
        }
    }

    /**
     * This holds a value only while the adapter is attached, so a selection made after detaching
     * scrolls nothing.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
