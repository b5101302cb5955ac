/*
 * Shows function items as a RecyclerView list of titles. ListAdapter diffs each submitted list,
 * and a tap gives haptic feedback and then reports the item and its current position to the
 * optional listener.
 */
package com.sx.aikeyboard.ui.main.keyboard.adapter

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.databinding.ItemFunctionItemBinding
import com.sx.aikeyboard.ui.main.keyboard.listener.OnFunctionItemClickListener
import com.sx.aikeyboard.ui.main.keyboard.model.FunctionItem

/**
 * 功能列表适配器
 */
class FunctionItemAdapter(
    private val onItemClickListener: OnFunctionItemClickListener? = null
) : ListAdapter<FunctionItem, FunctionItemAdapter.FunctionItemViewHolder>(
    FunctionItemDiffCallback()
) {

    class FunctionItemDiffCallback : DiffUtil.ItemCallback<FunctionItem>() {
        override fun areItemsTheSame(oldItem: FunctionItem, newItem: FunctionItem): Boolean {
            // Identity is the title alone, so two items with the same title count as one item when
            // diffing, and a renamed item becomes a remove plus an insert.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: FunctionItem, newItem: FunctionItem): Boolean {
            // Items with the same identity are rebound only when equals reports a change.
            return oldItem == newItem
        }
    }

    inner class FunctionItemViewHolder(private val binding: ItemFunctionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(functionItem: FunctionItem) {
            binding.tvFunctionTitle.text = functionItem.title
            binding.root.setOnClickListener {
                // 震动反馈
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    binding.root.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                } else {
                    binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
                // The position is read at tap time, not bind time, so it follows moves made since
                // the holder was bound; without a listener the tap only vibrates.
                onItemClickListener?.onFunctionItemClick(functionItem, bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionItemViewHolder {
        val view = ItemFunctionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FunctionItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: FunctionItemViewHolder, position: Int) {
        val functionItem = getItem(position)
        holder.bind(functionItem)
    }
}
