/*
 * Hosts a HandwritingKeyboard and a vertical side list placed over the keyboard's clear key, which
 * shows either stored prefix phrases or the current candidates. updateSkbLayout builds the
 * keyboard on its first call and picks the soft keyboard from the layout saved in preferences. It
 * then calls layoutPrefixBar, which places the list and calls refreshPrefixes to fill it.
 * layoutPrefixBar also sets the insets that DividerDecoration reads. The list's contents, and the
 * mode its click listener acts on, reflect candidates only as of the last refreshPrefixes call.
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
import com.sx.framework.kotlin.multiplatform.trace.log.logErrorFor
import com.sx.ime.AppResources as R

import unnamed.CandidateRepository
import unnamed.AppContainer
import unnamed.EmojiListAdapter
import unnamed.ImeInputMode
import unnamed.KeyboardHelper
import unnamed.KeyboardLayout
import unnamed.PrefixItem
import unnamed.SettingsHelper
import unnamed.SkbManager
import unnamed.SoftKey

@SuppressLint("ViewConstructor")
open class T9TextContainer(context: Context?, inputView: InputView) : InputBaseContainer(context, inputView) {

    /**
     * Pixel offsets that DividerDecoration uses to trim each divider; they stay 0 until
     * layoutPrefixBar runs.
     */
    private var leftInset = 0
    private var rightInset = 0
    private var topInset = 0

    @JvmField
    val prefixList: SwipeRecyclerView = View.inflate(getContext(), R.layout.sdk_view_rv_prefix, null) as SwipeRecyclerView

    /**
     * Draws a filled 1 dp bar under every row except the last adapter item, and reserves that same
     * height as bottom offset so rows never cover the bar.
     */
    inner class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val paint = Paint().apply {
            color = context.getColor(R.color.text_color_0D1C1C1E)
            style = Paint.Style.FILL
        }
        private val dividerHeight = ScreenAdaptationUtils.dpToPx(1f)
        private val inset = 5

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // Skips the last attached child, and the position check also skips the final adapter
            // item, so no bar trails the list.
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if(position < (parent.adapter?.itemCount?.minus(1) ?: 0)) {
                    drawDivider(canvas, child!!, parent)
                }
            }
        }

        fun drawDivider(canvas: Canvas, child: View, parent: RecyclerView) {
            // With child.left = 0, leftInset = 40 and inset = 5, the bar starts at x = 45; the
            // right end pulls in by rightInset only, and the top sits on the child's bottom edge.
            val left = child.left + leftInset + inset
            val right = child.right - rightInset
            val top = child.bottom
            val bottom = top + dividerHeight

            canvas.drawRect(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat(),
                paint
            )
        }

        override fun getItemOffsets(
            rect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // With no adapter the limit is 0, so any row with a valid position gets no space.
            if(parent.getChildAdapterPosition(view)<(parent.adapter?.itemCount?.minus(1)?:0)) {
                rect.set(0, 0, 0, dividerHeight)
            } else {
                rect.set(0, 0, 0, 0)
            }
        }
    }

    /**
     * Anchors the list to the KEY_CLEAR key, with its width equal to the key's width and vertical
     * margins derived from the key's top and bottom. For example, pixelTop 100, pixelBottom 300,
     * keyAreaHeight 800 and keyboardHeight 0 give a top margin of 100 and a bottom margin of 500.
     * keyboard must already be set.
     */
    private fun layoutPrefixBar() {
        val skb = keyboard!!.softKeyboard
        // Without a clear key the list keeps its old placement and contents.
        val prefix = skb.findKeyByCode(ImeInputMode.KEY_CLEAR)?:return
        val width = prefix.pixelWidth
        val layoutParams = ConstraintLayout.LayoutParams(
            width,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ).apply {
            setMargins(
                skb.keyboardWidth ,
                prefix.pixelTop+skb.keyboardHeight,
                skb.keyboardWidth,
                KeyboardLayout.instance.keyAreaHeight-prefix.pixelBottom +skb.keyboardHeight
            )
        }
        leftInset = skb.keyboardWidth + prefix.pixelLeft
        rightInset = skb.keyboardWidth
        topInset = skb.keyboardWidth
        prefixList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        prefixList.setPadding(0, 0, 0, 0)
        // Prevents stacking another decoration on every pass, which would draw each bar again.
        if(prefixList.itemDecorationCount==0) {
            prefixList.addItemDecoration(DividerDecoration(context))
        }
        // The list may still be attached from an earlier call, and addView rejects a child that
        // already has a parent.
        prefixList.parent?.let {
            (it as ViewGroup).removeView(prefixList)
        }
        addView(prefixList, layoutParams)
        refreshPrefixes()
    }
    
    override fun updateSkbLayout() {
        if (keyboard == null) {
            keyboard = HandwritingKeyboard(context)
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            addView(keyboard, layoutParams)
            keyboard!!.setInputView(inputView)
        }
        
        // 读取SharedPrefs
        val layout = AppContainer.instance.repository().preferences().skbLayout() and ImeInputMode.MASK_HIGH_BYTE
        
        // 读取内存值
        val memLayoutKey = ImeInputMode.getCurrentLayout()
        
        // 核心逻辑：如果不一致，打印时间戳和线程信息
        if (layout != memLayoutKey) {
            // A mismatch only produces a log entry; the preferences value still selects the soft
            // keyboard below.
            val timestamp = System.currentTimeMillis()
            val threadName = Thread.currentThread().name
            val threadId = Thread.currentThread().id
            
            // 测算异常分支耗时
            val retryStartTime = System.nanoTime()
            // Read again only to time it; the value is discarded and the nanoseconds are divided
            // by 1000 to give microseconds.
            AppContainer.instance.repository().preferences().skbLayout()
            val retryEndTime = System.nanoTime()
            val retryCost = (retryEndTime - retryStartTime) / 1000 // 微妙
            
            "app-keyboard".logErrorFor(
                "updateSkbLayout: ⚠️ 布局值不一致! SharedPrefs=0x${layout.toString(16)} vs " +
                "Memory=0x${memLayoutKey.toString(16)}, " +
                "时间戳=$timestamp, 线程=$threadName($threadId), " +
                "重新读取耗时=${retryCost}μs"
            )
        }
        
        val softKeyboard = SkbManager.instance.getSkbByType(layout)
        keyboard!!.setSoftKeyboard(softKeyboard)
        // Must follow setSoftKeyboard, since layoutPrefixBar looks up the clear key in the newly
        // set soft keyboard.
        layoutPrefixBar()
        keyboard!!.invalidate()
    }

    /**
     * With no candidates the list shows prefix titles plus the footer; otherwise it shows
     * candidate texts without the footer. The footer checks keep at most one footer across
     * repeated calls.
     */
    fun refreshPrefixes() {
        val candidates = CandidateRepository.getCandidates()

        val isPrefixList = candidates.isEmpty()
        if(isPrefixList) {
            if (prefixList.footerCount <= 0) {
                prefixList.addFooterView(footerLayout)
            }
        } else {
            if(prefixList.footerCount > 0){
                prefixList.removeFooterView(footerLayout)
            }
        }
        val itemList = if(isPrefixList) {
            prefixItems.map { 
                it.title
            }.toTypedArray()
        } else {
            candidates.map { it.text }.toTypedArray()
        }
        
        // isPrefixList is captured by the listener, so a click is resolved by the mode chosen in
        // this call.
        prefixList.adapter = null
        prefixList.setOnItemClickListener { vew, position ->
            if(isPrefixList) {//触发前缀输入
                // Looks up content by the same position used for the titles, which relies on
                // prefixItems keeping its order. KeyboardHelper handles the key and is bound to
                // this container before InputView responds.
                val skbKey = SoftKey(
                    prefixItems.map { it.content }[position]
                )
                KeyboardHelper.handleKeyEvent(skbKey)
                KeyboardHelper.bindToView(this)
                inputView.responseKeyEvent(skbKey)
            } else {//触发候选词
                inputView.selectCandidate(position)
            }
        }

        val adapter = EmojiListAdapter(context,itemList)
        prefixList.adapter = adapter
    }
    
    /**
     * Empty centred box with 20 dp margins on each side, attached as the footer only in prefix
     * mode.
     */
    val footerLayout: LinearLayout = LinearLayout(context).apply {
        this.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                val margin = ScreenAdaptationUtils.dpToPx(20f)
                leftMargin = margin
                topMargin = margin
                rightMargin = margin
                bottomMargin = margin
            }
        this.gravity = Gravity.CENTER

    }
    init {
        
        // 底部设置按钮
        
        ImageView(context).apply {
            setPadding(ScreenAdaptationUtils.dpToPx(5f),0,0,0)
            setImageResource(R.drawable.ic_menu_setting)
            drawable.setTint(ThemeManager.currentTheme().keyTextColor)
            setOnClickListener {
                val args = Bundle()
                args.putInt("type", 0)
                SettingsHelper.openSidebarSettings(context!!, args)
            }
        }
    }
    /**
     * Read from the database once, as the container's last initializer; this instance keeps that
     * list.
     */
    val prefixItems: List<PrefixItem> = DataBaseKT.instance.prefixDao().getAll()
}
