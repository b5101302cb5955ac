/*
 * Shows a handwriting keyboard loaded with the symbol layout and, over the area of its clear key,
 * a vertical list of input prefixes read from the database. refreshKeyboard drives everything: it
 * creates the keyboard once, loads the layout, then calls setupRecyclerView, which reads key
 * geometry from that layout. The geometry fields written in setupRecyclerView are read later by
 * the divider decoration when it draws. Tapping a list row sends that prefix's content through the
 * input view as a key click.
 */
package com.sx.aikeyboard.keyboard.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.database.DataBaseKT
import com.sx.aikeyboard.keyboard.HandwritingKeyboard
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.libs.recyclerview.SwipeRecyclerView
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import com.sx.ime.AppResources as R
import unnamed.AiSessionManager
import unnamed.DensityUtils
import unnamed.EmojiListAdapter
import unnamed.ImeInputMode
import unnamed.KeyboardConfig
import unnamed.PrefixItem
import unnamed.SettingsHelper
import unnamed.SoftKey

/**
 * 数字输入容器类
 * 继承自InputBaseContainer，专门用于管理和控制数字输入功能
 * 包含一个HandwritingKeyboard键盘，以及一个前缀列表
 */
@SuppressLint("ViewConstructor")
class NumberContainer : InputBaseContainer {
    /**
     * Loaded once at construction; titles fill the list rows, and the content at the same index is
     * what a tap inputs.
     */
    val items: List<PrefixItem>
    /**
     * Left inset of each divider, set to the keyboard width plus the clear key's left edge; stays
     * zero until setupRecyclerView finds that key.
     */
    private var topOffset = 0
    /**
     * Right inset of each divider, set to the keyboard width.
     */
    private var sideMargin = 0
    private var edgeMargin = 0

    /**
     * 标准构造器
     * 初始化前缀列表、列表底部视图并读取前缀数据
     *
     * @param context 上下文对象
     */
    constructor(context: Context?, inputView: InputView) : super(context, inputView) {
        recyclerView = View.inflate(this.context, R.layout.sdk_view_rv_prefix, null) as SwipeRecyclerView
        footerView = LinearLayout(context)
        val footLp = LinearLayout.LayoutParams(-1, -2)
        // Footer margins are 20dp on all four sides, converted to pixels.
        val footMargin = ScreenAdaptationUtils.dpToPx(20f)
        footLp.leftMargin = footMargin
        footLp.topMargin = footMargin
        footLp.rightMargin = footMargin
        footLp.bottomMargin = footMargin
        footerView.layoutParams = footLp

        footerView.gravity = Gravity.CENTER
        var settingIcon = ImageView(context)
        settingIcon.setPadding(
            ScreenAdaptationUtils.dpToPx(5f), 0,
            0, 0
        )
        settingIcon.setImageResource(R.drawable.ic_menu_setting)
        settingIcon.drawable.setTint(
            ThemeManager.get().keyTextColor
        )
        // Opens the sidebar settings with type 1; the context is asserted non-null here.
        settingIcon.setOnClickListener { v ->
            openSettings(context!!, v)
        }
        items = DataBaseKT.getInstance().getPrefix().inputPrefixAll
    }

    private var recyclerView: SwipeRecyclerView
    private val footerView: LinearLayout
    private fun setupRecyclerView() {
        val softKeyboard = keyboard!!.softKeyboard
        // 键盘中没有该按键时不显示列表
        val ltKey = softKeyboard.findKeyByCode(ImeInputMode.KEY_CLEAR) ?: return
        // Skipped entirely when the clear key is absent, so the list is neither added nor re-added
        // in that case.
        topOffset = softKeyboard.keyboardWidth + ltKey.pixelLeft
        sideMargin = softKeyboard.keyboardWidth
        edgeMargin = softKeyboard.keyboardWidth

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.setPadding(0, 0, 0, 0)

        // setupRecyclerView runs on every refresh, so the decoration and the footer are added only
        // the first time to keep them from stacking.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(DividerDecoration(context))
        }

        // 先从原父布局中移除，再重新添加
        if(null != recyclerView.parent) {
            (recyclerView.parent as ViewGroup).removeView(recyclerView)
        }

        if (recyclerView.footerCount <= 0) {
            recyclerView.addFooterView(footerView)
        }

        // Removing the old parent first is required because addView throws when a view already has
        // a parent; re-adding also applies layout params computed from the current layout.
        addView(recyclerView, createListLayoutParams())

        var adapter = EmojiListAdapter(context, items.map { it.title }.toTypedArray())
        // The old adapter is cleared before the click listener and the fresh adapter are set.
        recyclerView.adapter = null
        recyclerView.setOnItemClickListener { view, position ->
            val key = items.map { it.content }[position]
            val emojiKey = SoftKey(key)
            DensityUtils.handleKeyEvent(emojiKey)
            DensityUtils.bindToView(
                this@NumberContainer
            )
            inputView.onKeyClick(emojiKey)
        }
        recyclerView.adapter = adapter
    }

    // 列表位置与尺寸跟随键盘中代码为-12的按键
    fun createListLayoutParams(): ConstraintLayout.LayoutParams {
        // Only reached after setupRecyclerView has found the clear key, so the non-null assertion
        // holds on that path.
        val softKeyboard = keyboard!!.softKeyboard
        val ltKey = softKeyboard.findKeyByCode(ImeInputMode.KEY_CLEAR)!!
        // Width equals the key's width; a height of -1 matches the parent and is bounded by the
        // margins below.
        val lp = ConstraintLayout.LayoutParams(ltKey.pixelWidth, -1)
        // The bottom margin is the keyboard height minus the key's bottom, plus padding; for
        // example, height 800, key bottom 700 and padding 10 give 110.
        lp.setMargins(
            softKeyboard.keyboardWidth,
            ltKey.pixelTop + softKeyboard.verticalPadding,
            softKeyboard.keyboardWidth,
            KeyboardConfig.getInstance().keyboardHeight - ltKey.pixelBottom + softKeyboard.verticalPadding
        )
        return lp
    }


    // 列表项之间的分割线
    private inner class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val _dividerPaint = Paint()
        private val _dividerHeight = ScreenAdaptationUtils.dpToPx(1f)
        /**
         * In raw pixels, not converted from dp.
         */
        private val _dividerInset = 5
        init {
            _dividerPaint.color = context.getColor(R.color.text_color_0D1C1C1E)
            _dividerPaint.style = Paint.Style.FILL
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // 除最后一项外，在底部留出分割线的高度
            if (position < (parent.adapter?.let { it.itemCount - 1 } ?: 0)) {
                outRect.set(0, 0, 0, _dividerHeight)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // The loop stops before the last attached child, and each remaining child gets a
            // divider only when it is not the last adapter item.
            val childCount = parent.childCount - 1

            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)

                val position = parent.getChildAdapterPosition(child)
                if (position < (parent.adapter?.let { it.itemCount - 1 } ?: 0)) {
                    drawDivider(c, child, parent)
                }
            }
        }

        private fun drawDivider(canvas: Canvas, child: View, parent: RecyclerView) {
            // Draws into the gap left by getItemOffsets, from the child's bottom down by the
            // divider height, inset by topOffset plus 5 px on the left and by sideMargin on the
            // right.
            val dividerStartX = child.left + topOffset + _dividerInset
            val dividerEndX = child.right - sideMargin
            val dividerTopY = child.bottom
            val dividerBottomY = _dividerHeight + dividerTopY

            canvas.drawRect(
                dividerStartX.toFloat(),
                dividerTopY.toFloat(),
                dividerEndX.toFloat(),
                dividerBottomY.toFloat(),
                _dividerPaint
            )
        }


    }

    public override fun refreshKeyboard() {
        // The keyboard is created, wrapped to its content and bound to the input view only once;
        // later refreshes reuse it.
        if (null == keyboard) {
            // 创建手写键盘实例
            keyboard = HandwritingKeyboard(context)
            val lp = ConstraintLayout.LayoutParams(-2, -2)
            addView(keyboard, lp)

            keyboard!!.setInputView(inputView)
        }

        //数字页面
        var keyboardResult = AiSessionManager.getInstance().getKeyboardLayout(ImeInputMode.MODE_SYMBOL_LAYOUT)
        keyboard!!.setSoftKeyboard(keyboardResult)
        // Must follow setSoftKeyboard because it reads key positions from the layout just set.
        setupRecyclerView()
        keyboard!!.invalidate()
    }

    companion object {
        // 打开侧边栏设置页
        private fun openSettings(context: Context, view: View) {
            var bundle = Bundle()
            bundle.putInt("type", 1)
            SettingsHelper.openSidebarSettings(context, bundle)
        }
    }
}
