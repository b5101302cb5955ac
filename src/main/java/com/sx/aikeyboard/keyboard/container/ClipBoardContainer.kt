/*
 * Fills a scrolling list with the clipboard history or the saved phrases, read from the database
 * each time showMenu runs. Tapping a row sends its text to the InputView. In phrase mode the list
 * also has an add row, and each phrase gets edit and delete buttons. Deleting re-reads and
 * rebuilds the list, while adding and editing open the InputView's text box.
 */
package com.sx.aikeyboard.keyboard.container

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.database.DataBaseKT
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import unnamed.AiMode
import unnamed.SoftKey

/**
 * The clipboard history ([AiMode.ClipBoard]) or the phrases ([AiMode.Phrases]) as a list; a tap
 * sends the item's text. Phrases are added, edited and deleted here.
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
        // Any mode other than Phrases shows the clipboard history. The DAO is read on the calling
        // thread.
        val texts = if (mode == AiMode.Phrases) {
            DataBaseKT.instance.phraseDao.getAll().map { it.phrase }
        } else {
            DataBaseKT.instance.clipboardDao.getAll().map { it.content }
        }
        // Rows are cleared first, so calling showMenu again rebuilds the list rather than
        // appending to it.
        list.removeAllViews()
        if (mode == AiMode.Phrases) {
            // The add row goes at the top and opens the text box empty, with no phrase marked as
            // being edited.
            list.addView(item("添加常用语") { inputView.showInput(InputType.Default(), "") })
        }
        for (text in texts) {
            // The whole text is sent as one SoftKey.
            val row = item(text) { inputView.sendKey(SoftKey(text)) }
            if (mode != AiMode.Phrases) {
                list.addView(row)
                continue
            }
            // A phrase is edited in the text box: Enter there saves the edited text in its place.
            list.addView(LinearLayout(context).apply {
                // The phrase text takes all the width left over by the two buttons.
                addView(row, LinearLayout.LayoutParams(0, -2, 1f))
                addView(item("编辑") {
                    inputView.showInput(InputType.Default(), text)
                    // Marks which phrase the text box's text replaces when it is saved.
                    inputView.editPhrasesView.editedPhrase = text
                })
                addView(item("删除") {
                    DataBaseKT.instance.phraseDao.deleteByContent(text)
                    // Re-reads the phrases so the list matches the database after the delete.
                    showMenu(AiMode.Phrases)
                })
            })
        }
    }

    private fun item(text: String, onClick: () -> Unit): TextView {
        val padding = ScreenAdaptationUtils.dpToPx(12f)
        return TextView(context).apply {
            this.text = text
            maxLines = 2
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            setTextColor(ThemeManager.currentTheme().keyTextColor)
            setOnClickListener { onClick() }
        }
    }
}
