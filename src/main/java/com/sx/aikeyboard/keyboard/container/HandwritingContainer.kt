/*
 * Builds the handwriting panel: a HandwritingKeyboard plus a vertical list of entries read from
 * prefixDao, placed over the area of the keyboard's KEY_CLEAR key. refreshKeyboard creates the
 * keyboard on its first call and loads the English-layout key rows into it. It then calls
 * setupRecycler, which needs those rows already set because it sizes and positions the list from
 * the KEY_CLEAR key's bounds. Tapping a list row sends that entry's text to the InputView as a
 * SoftKey.
 */
package com.sx.aikeyboard.keyboard.container

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.database.DataBaseKT
import com.sx.aikeyboard.keyboard.HandwritingKeyboard
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.libs.recyclerview.SwipeRecyclerView
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import com.sx.ime.AppResources
import splitties.views.dsl.constraintlayout.lParams
import unnamed.AiSessionManager
import unnamed.EmojiListAdapter
import unnamed.ImeInputMode
import unnamed.KeyboardLayout
import unnamed.SettingsHelper
import unnamed.SoftKey

/**
 * description : 手写键盘容器，附带可点击输入的前缀列表
 */
@SuppressLint("ViewConstructor")
class HandwritingContainer(context: Context?, inputView: InputView) : InputBaseContainer(context, inputView) {
    /**
     * Inflated with a null root, so the list has no parent until setupRecycler adds it to this
     * container.
     */
    var recyclerView =
        inflate(this.context, AppResources.layout.sdk_view_rv_prefix, null) as SwipeRecyclerView
    /**
     * Built once and reused on every refresh.
     */
    val footerLayout = LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            val margin = ScreenAdaptationUtils.dpToPx(20f)
            leftMargin = margin
            topMargin = margin
            rightMargin = margin
            bottomMargin = margin
        }
        gravity = Gravity.CENTER
        ImageView(context).apply {
            setPadding(ScreenAdaptationUtils.dpToPx(5f), 0, 0, 0)
            setImageResource(AppResources.drawable.ic_menu_setting)
            drawable.setTint(ThemeManager.currentTheme().keyTextColor)
            setOnClickListener { openSettings(context, it) }
        }
    }
    /**
     * Read once when the container is constructed, so later refreshes show the same entries.
     */
    val historyItems = DataBaseKT.instance.prefixDao().getAll()

    override fun refreshKeyboard() {
        // The keyboard is created and added only on the first call; later calls reuse it.
        if (keyboard == null) {
            keyboard = HandwritingKeyboard(context)
            addView(
                keyboard,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ),
            )
            (keyboard as HandwritingKeyboard).setInputView(inputView)
        }
        val symbolRelation = AiSessionManager.instance.getKeyRows(ImeInputMode.MODE_ENGLISH_LAYOUT)
        keyboard!!.setSoftKeyboard(symbolRelation)
        // Must follow setSoftKeyboard, because setupRecycler reads key bounds from the soft
        // keyboard.
        setupRecycler()
        keyboard!!.invalidate()
    }

    /**
     * The list is removed from any current parent before being added again, so repeated refreshes
     * don't hit Android's error for adding a child that already has a parent.
     */
    fun setupRecycler() {
        recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false,
        )
        if (recyclerView.parent != null) {
            (recyclerView.parent as ViewGroup).removeView(recyclerView)
        }
        // The footer is added only when there is none yet, so repeated calls don't stack footers.
        if (recyclerView.footerCount <= 0) {
            recyclerView.addFooterView(footerLayout)
        }
        val softKeyboard = keyboard?.softKeyboard
        // The !! throws if there is no soft keyboard or the layout has no KEY_CLEAR key.
        val backspaceBounds = softKeyboard?.findKeyByCode(ImeInputMode.KEY_CLEAR)!!
        // Width is the KEY_CLEAR key's pixelWidth. Example: with pixelTop 100, pixelBottom 300,
        // keyAreaHeight 400 and keyboardHeight 10, the top margin is 110 and the bottom margin is
        // 110.
        addView(
            recyclerView,
            lParams(backspaceBounds.pixelWidth, ConstraintLayout.LayoutParams.MATCH_PARENT).apply {
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = 0
                setMargins(
                    softKeyboard.keyboardWidth,
                    backspaceBounds.pixelTop + softKeyboard.keyboardHeight,
                    softKeyboard.keyboardWidth,
                    KeyboardLayout.instance.keyAreaHeight - backspaceBounds.pixelBottom + softKeyboard.keyboardHeight,
                )
            },
        )
        // Labels and texts are both mapped from historyItems in the same order, so list index i
        // matches text index i in the click listener.
        val prefixAdapter = EmojiListAdapter(context, historyItems.map { it.label() }.toTypedArray())
        recyclerView.adapter = null
        recyclerView.setOnItemClickListener { _, i ->
            val item = SoftKey(historyItems.map { it.text() }[i])
            inputView.handleSoftKey(item)
        }
        recyclerView.adapter = prefixAdapter
    }

    companion object {
        /**
         * Opens sidebar settings with "type" set to 0. The !! throws if the context is null.
         */
        private fun openSettings(context: Context?, it: View) {
            Bundle().apply {
                putInt("type", 0)
                SettingsHelper.openSidebarSettings(context!!, this)
            }
        }
    }
}
