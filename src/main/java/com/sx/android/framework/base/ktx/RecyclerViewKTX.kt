/*
 * Scrolls a RecyclerView so that the item just before a given adapter position is fully visible at
 * the bottom. The post variants run on a later turn of the message queue. The View variant acts
 * only when the view's direct parent is a RecyclerView. If the target has no bound ViewHolder, the
 * list jumps to it first and re-checks the bottom edge one post later.
 */
package com.sx.android.framework.base.ktx

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView相关扩展方法
 */

/**
 * 在View绘制完成后，通过View的父容器RecyclerView滚动，使指定位置上方的item完全可见
 */
fun View.postScrollToPosition(position: Int) {
    this.post {
        // View绘制完成后再执行
        scrollViewToPositionNow(this, position)
    }
}

/**
 * 立即执行滚动逻辑（内部方法）
 */
private fun scrollViewToPositionNow(view: View, position: Int) {
    view.scrollParentToItemAbove(position)
}

/**
 * 在RecyclerView绘制完成后，滚动使指定位置上方的item完全可见
 */
fun RecyclerView.postScrollToPosition(position: Int) {
    this.post {
        // RecyclerView绘制完成后再执行滚动
        scrollRecyclerToPositionNow(this, position)
    }
}

/**
 * 立即执行RecyclerView滚动逻辑（内部方法）
 */
private fun scrollRecyclerToPositionNow(recyclerView: RecyclerView, position: Int) {
    recyclerView.scrollToItemAbove(position)
}

/**
 * 若View的父容器是RecyclerView，则执行滚动
 */
fun View.scrollParentToItemAbove(position: Int) {
    val parent = this.parent
    if (parent is RecyclerView) {
        parent.scrollToItemAbove(position)
    }
}

/**
 * RecyclerView的扩展方法，滚动到指定位置的item上方
 * 确保最后一条完全可见
 */
fun RecyclerView.scrollToItemAbove(position: Int) {
    // Position 0 or less has no item above it, so nothing scrolls.
    if (position <= 0) return

    // 获取目标位置的ViewHolder
    val targetPosition = position - 1
    val viewHolder = findViewHolderForAdapterPosition(targetPosition)

    if (viewHolder?.itemView == null) {
        // ViewHolder不存在，先滚动到目标位置
        scrollToPosition(targetPosition)

        // 然后在下一帧检查底部可见性并调整
        post {
            // Right after scrollToPosition the item may still extend below the bottom edge, so
            // this second pass measures it once it has been laid out.
            ensureItemBottomVisible(this, targetPosition)
        }
        return
    }

    val itemView = viewHolder.itemView

    // 计算item是否完全可见（检查底部）
    val itemBottom = itemView.top + itemView.height
    // For example, an item with top 900 and height 300 in a list 1000 px tall ends at 1200, so the
    // list scrolls by 200 px.
    val screenBottom = height

    // 如果item的底部超出了屏幕，滚动使其完全可见
    if (itemBottom > screenBottom) {
        val scrollDistance = itemBottom - screenBottom
        scrollBy(0, scrollDistance)
    }
}

/**
 * 确保RecyclerView中指定position的item底部可见
 * 用于处理滚动操作后的二次校验
 */
private fun ensureItemBottomVisible(recyclerView: RecyclerView, position: Int) {
    val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
    if (viewHolder?.itemView != null) {
        val itemView = viewHolder.itemView
        val itemBottom = itemView.top + itemView.height
        val screenBottom = recyclerView.height

        // 如果底部仍然超出，微调滚动
        if (itemBottom > screenBottom) {
            val scrollDistance = itemBottom - screenBottom
            recyclerView.scrollBy(0, scrollDistance)
        }
    }
}
