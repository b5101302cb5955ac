/*
 * Shows a vertically scrolling, snapping list of ages from minAge to maxAge, with two blank rows
 * at each end so the first and last ages can reach the middle. The list is a RecyclerView driven
 * by the inner AgeAdapter. The adapter keeps its own copy of the highlighted age, so every change
 * to selectedAge is also passed to updateSelectedHighlight or setAges. When a scroll comes to
 * rest, updateSelectedAgeFromCenter maps the row nearest the vertical centre back to an age. Only
 * that path calls the listener. refreshAges and setSelectedAge move the list to match selectedAge.
 */
package com.sx.aikeyboard.ui.main.target

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.R
import kotlin.math.abs

class CustomAgePickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    
    private val recyclerView: RecyclerView
    private val adapter: AgeAdapter
    /**
     * Holds the value that is highlighted and reported. It changes only through setSelectedAge or
     * through a scroll that settles on a different age.
     */
    private var selectedAge: Int = 18
    private var minAge: Int = 1
    private var maxAge: Int = 100
    private var onAgeSelectedListener: ((Int) -> Unit)? = null
    
    // 公开getter
    fun getSelectedAge(): Int = selectedAge
    
    init {
        orientation = VERTICAL
        
        // 创建RecyclerView
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, VERTICAL, false)
            // At 160dp the list is a little over three 48dp rows tall. To centre a real row, 56dp
            // of blank space is needed above it, and the two 48dp placeholders cover that.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(160))
        }
        
        // 创建适配器
        adapter = AgeAdapter()
        recyclerView.adapter = adapter
        
        // 添加SnapHelper实现自动对齐
        val snapHelper = LinearSnapHelper()
        // When a fling ends, the snap helper settles the nearest row at the centre, so the idle
        // callback below reads an aligned row.
        snapHelper.attachToRecyclerView(recyclerView)
        
        addView(recyclerView)
        
        // 监听滚动
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reading the age only at idle means the listener fires at most once per gesture
                // rather than on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSelectedAgeFromCenter()
                }
            }
        })
        
        refreshAges()
    }
    
    // 辅助方法
    fun dpToPx(dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()
    
    // 找到中间的View
    fun findCenterChild(): View? {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisible = 0
        // Only the children currently laid out on screen are scanned. With no children the loop
        // does not run and the method returns null.
        val lastVisible = recyclerView.childCount - 1
        val centerY = recyclerView.height / 2
        var minDistance = Int.MAX_VALUE
        var centerChild: View? = null
        
        for (i in firstVisible..lastVisible) {
            val child = recyclerView.getChildAt(i)
            val childCenter = (child.top + child.bottom) / 2
            // Example: with a height of 440px, centerY is 220. A child spanning 198..330 has a
            // centre of 264 and a distance of 44, so it wins over any child farther away.
            val distance = abs(childCenter - centerY)
            if (distance < minDistance) {
                minDistance = distance
                centerChild = child
            }
        }
        return centerChild
    }
    
    // 滚动到指定年龄
    fun scrollToAge(age: Int) {
        // The position includes the two leading placeholders. For example, age 18 with minAge 1
        // gives position 19.
        val pos = age - minAge + 2 // 前面有2个占位
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The offset puts the top of the 48dp row at (height - 48dp) / 2, which centres the row.
        // With a 160dp list that is 56dp.
        layoutManager.scrollToPositionWithOffset(pos, (recyclerView.height - dpToPx(48)) / 2)
    }
    
    // 设置年龄范围
    fun setAgeRange(minAge: Int, maxAge: Int) {
        this.minAge = minAge
        this.maxAge = maxAge
        refreshAges()
    }
    
    // 刷新年龄列表
    fun refreshAges() {
        adapter.setAges(minAge, maxAge, selectedAge)
        // The scroll is deferred with post so that recyclerView.height is normally already
        // measured when the offset is computed.
        post {
            scrollToAge(selectedAge)
        }
    }
    
    // 更新选中的年龄
    fun updateSelectedAgeFromCenter() {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val centerChild = findCenterChild() ?: return
        
        val pos = recyclerView.getChildAdapterPosition(centerChild)
        // This excludes the placeholder rows. For the range 1..100 there are 104 items, so valid
        // positions are 2..101, and position 19 maps to 1 + 19 - 2 = 18.
        if (pos >= 2 && pos < adapter.itemCount - 2) {
            val age = minAge + pos - 2
            if (age != selectedAge) {
                selectedAge = age
                adapter.updateSelectedHighlight(selectedAge)
                onAgeSelectedListener?.invoke(selectedAge)
            }
        }
    }
    
    // 设置年龄选择监听器
    fun setOnAgeSelectedListener(listener: (Int) -> Unit) {
        onAgeSelectedListener = listener
    }
    
    // 设置选中的年龄
    fun setSelectedAge(age: Int) {
        // The value is clamped to the range: 150 with a range of 1..100 becomes 100. The listener
        // is not called on this path.
        selectedAge = age.coerceIn(minAge, maxAge)
        adapter.updateSelectedHighlight(selectedAge)
        scrollToAge(selectedAge)
    }
    
    // 内部适配器类
    inner class AgeAdapter : RecyclerView.Adapter<AgeAdapter.AgeViewHolder>() {
        private var ages: List<Int> = emptyList()
        /**
         * This is read from the outer view when the adapter is built in init, so it starts at 18.
         */
        private var currentSelectedAge = selectedAge
        
        inner class AgeViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
        
        // 设置年龄数据
        fun setAges(minAge: Int, maxAge: Int, currentSelected: Int) {
            /**
             * -1 marks a blank placeholder. For the range 18..20 the list is [-1, -1, 18, 19, 20,
             * -1, -1].
             */
            ages = listOf(-1, -1) + (minAge..maxAge).toList() + listOf(-1, -1)
            this.currentSelectedAge = currentSelected
            notifyDataSetChanged()
        }
        
        // 更新选中高亮
        fun updateSelectedHighlight(age: Int) {
            // indexOf returns -1 for an age that is not in the list. The checks below then skip
            // that row instead of notifying it.
            val oldPos = ages.indexOf(currentSelectedAge)
            val newPos = ages.indexOf(age)
            currentSelectedAge = age
            if (oldPos >= 0) notifyItemChanged(oldPos)
            if (newPos >= 0) notifyItemChanged(newPos)
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgeViewHolder {
            val tv = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(48)
                )
                gravity = android.view.Gravity.CENTER
                textSize = 22f
                setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                typeface = android.graphics.Typeface.DEFAULT_BOLD
            }
            return AgeViewHolder(tv)
        }
        
        override fun onBindViewHolder(holder: AgeViewHolder, position: Int) {
            val age = ages[position]
            // Placeholder rows are blank and have no background, so they only give scroll room.
            if (age == -1) {
                holder.textView.text = ""
                holder.textView.background = null
            } else {
                // Shows the number followed by the suffix 岁. Only the row equal to
                // currentSelectedAge gets the selected background.
                holder.textView.text = "${age}岁"
                if (age == currentSelectedAge) {
                    holder.textView.background = ContextCompat.getDrawable(
                        context, 
                        R.drawable.bg_age_picker_selected
                    )
                } else {
                    holder.textView.background = null
                }
            }
        }
        
        override fun getItemCount(): Int = ages.size
    }
}
