/*
 * Shows a fixed array of strings as RecyclerView items, one inflated item per entry, with each
 * string passed through SymbolTextHelper.displayText before it is shown. Each holder finds its
 * text1 view once, when it is created, and styles it with the theme key color that was captured
 * when the adapter was built.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji2.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import com.sx.ime.AppResources as R

class EmojiListAdapter(
    context: Context?,
    private val texts: Array<String>,
) : RecyclerView.Adapter<EmojiListAdapter.TextViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * This color is read only once, at construction, so a later theme change does not recolor
     * holders that this adapter creates afterwards.
     */
    private val keyTextColor = ThemeManager.currentTheme.keyTextColor

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val itemView: View =
            inflater.inflate(
                R.layout.sdk_item_list_alpha_symbol_noraml, parent, false
            )
        return TextViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        holder.textView.text = SymbolTextHelper.displayText(texts[position])
    }

    override fun getItemCount(): Int {
        return texts.size
    }

    inner class TextViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        lateinit var textView: EmojiTextView

        init {
            textView = itemView.findViewById<View>(android.R.id.text1) as EmojiTextView
            textView = itemView.findViewById<View>(android.R.id.text1) as EmojiTextView
            textView.textSize = ScreenAdaptationUtils.spToPx(6f).toFloat()
            // Clearing the typeface makes the view fall back to its default font.
            textView.typeface = null
            textView.setTextColor(keyTextColor)
        }
    }
}
