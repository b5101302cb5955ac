package com.sx.aikeyboard.keyboard.container

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.database.DataBaseKT
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import unnamed.AiMode
import unnamed.SoftKey

/**
 * The clipboard history ([AiMode.ClipBoard]) or the phrases ([AiMode.Phrases]) as a list; a tap
 * sends the item's text.
 */
@SuppressLint("ViewConstructor")
class ClipBoardContainer(context: Context, inputView: InputView) : BaseContainer(context, inputView) {
    var menuMode: AiMode = AiMode.ClipBoard
        private set

    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(ScrollView(context).apply { addView(list) }, ConstraintLayout.LayoutParams(-1, -1))
    }

    fun showMenu(mode: AiMode) {
        menuMode = mode
        val texts = if (mode == AiMode.Phrases) {
            DataBaseKT.instance.phraseDao.getAll().map { it.phrase }
        } else {
            DataBaseKT.instance.clipboardDao.getAll().map { it.content }
        }
        list.removeAllViews()
        val padding = ScreenAdaptationUtils.dpToPx(12f)
        for (text in texts) {
            list.addView(TextView(context).apply {
                this.text = text
                maxLines = 2
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding, padding, padding)
                setTextColor(ThemeManager.currentTheme().keyTextColor)
                setOnClickListener { inputView.sendKey(SoftKey(text)) }
            })
        }
    }
}
