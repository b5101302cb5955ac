/*
 * Binds a list of symbol or emoji strings to RecyclerView items laid out by a
 * FlexboxLayoutManager, and reports each tap through onClickSymbol with the string and its
 * position. Each holder is styled once, at creation, from the theme, the keyboard offset and the
 * view type. On bind, a label view is shown only for symbol strings that SymbolTextHelper reports
 * as labelled, under the label mode read from settings at construction. symbols must be assigned
 * before any items are bound.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.emoji2.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.multiplatform.isTablet
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import com.sx.ime.AppResources as R

class SymbolListAdapter(
    context: Context?,
    val viewType: SymbolViewType,
    private val layoutMode: Int,
    private val onClickSymbol: (String, Int) -> Unit
) : RecyclerView.Adapter<SymbolListAdapter.SymbolViewHolder>() {

    /**
     * The setting is read only once. The cast fails if the setting holds anything other than a
     * SymbolFilterMode, and a later change to the setting takes effect only in a new adapter.
     */
    private val symbolFilter =
        AppContainer.getInstance().settings().symbolLabelMode().value as SymbolFilterMode

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * While this is null, getItemCount reports zero, so the non-null assertion in onBindViewHolder
     * is reached only after a list has been set.
     */
    var symbols: List<String>? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SymbolViewHolder {
        val itemView = inflater.inflate(
            R.layout.sdk_item_recyclerview_symbols_emoji, parent, false
        )
        return SymbolViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return symbols?.size ?: 0
    }

    override fun onBindViewHolder(holder: SymbolViewHolder, position: Int) {
        val symbol = symbols!![position]
        holder.textView.text = symbol
        // Labels appear only for Symbol items. OnlyUsed also requires layoutMode 0, so in
        // layoutMode 1 a labelled symbol stays GONE. All shows the label in any mode, and None
        // hides every label.
        holder.labelView.visibility = if (viewType == SymbolViewType.Symbol) {
            when (symbolFilter) {
                SymbolFilterMode.OnlyUsed -> {
                    if (layoutMode == 0 && SymbolTextHelper.hasLabel(symbol)) {
                        View.VISIBLE
                    } else View.GONE
                }

                SymbolFilterMode.All -> {
                    if (SymbolTextHelper.hasLabel(symbol))
                        View.VISIBLE
                    else View.GONE
                }

                SymbolFilterMode.None -> View.GONE
            }
        } else View.GONE
        // The listener captures the bound position and looks the symbol up again when the click
        // happens, so it reads whichever list is assigned at that time.
        holder.textView.setOnClickListener {
            onClickSymbol(symbols!![position], position)
        }
    }

    inner class SymbolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var textView: EmojiTextView
        lateinit var labelView: TextView

        init {
            textView = itemView.findViewById(R.id.gv_symbols_item)
            // Set text color
            textView.setTextColor(ThemeManager.currentTheme.keyTextColor)
            // The text size follows the keyboard offset, converted from pixels to sp, and emoji
            // are shrunk to 90 percent of it.
            textView.textSize = ScreenAdaptationUtils.pxToSp(KeyboardLayout.getInstance().keyboardOffset
                .toFloat()
            ) *
                    if(viewType == SymbolViewType.Emojicon) 0.9f else 1.0f
            labelView = itemView.findViewById(R.id.tv_sdb_symbols_item)
            labelView.setTextColor(ThemeManager.currentTheme.keyTextColor)
            if (viewType == SymbolViewType.Emojicon && layoutMode == 1 && isTablet()) {
                // The cast assumes the item has Flexbox layout params; under any other layout
                // manager it throws.
                val layoutParams = itemView.layoutParams as FlexboxLayoutManager.LayoutParams
                // This gives three cells per row. The 3dp margins on both sides add 6dp per cell,
                // 18dp in total. For example, a 1080px keyboard at density 3 gives (1080 - 54) / 3
                // = 342px per cell.
                layoutParams.width =
                    (KeyboardLayout.getInstance().keyboardWidth - ScreenAdaptationUtils.dpToPx(18f)) / 3
                val marginPx = ScreenAdaptationUtils.dpToPx(3f)
                layoutParams.setMargins(marginPx, marginPx, marginPx, marginPx)
                val horizontalPaddingPx = ScreenAdaptationUtils.dpToPx(5f)
                val verticalPaddingPx = ScreenAdaptationUtils.dpToPx(10f)
                textView.setPadding(horizontalPaddingPx,verticalPaddingPx,horizontalPaddingPx,verticalPaddingPx)
                itemView.setBackgroundResource(R.drawable.shape_emojicon_background)
            } else if (viewType == SymbolViewType.Symbol) {
                val layoutParams = itemView.layoutParams as FlexboxLayoutManager.LayoutParams
                val marginPx = ScreenAdaptationUtils.dpToPx(3f)
                layoutParams.setMargins(marginPx, marginPx, marginPx, marginPx)
                itemView.background = createBackground()
            }
        }

        fun createBackground():LayerDrawable{
            // symbolRunRadius is treated as dp and converted to pixels for the corner radius.
            val radius = ThemeManager.themeConfig.keyboardPadding.symbolRunRadius.toFloat()
            val radiusPx = ScreenAdaptationUtils.dpToPx(radius).toFloat()
            val edgePx = ScreenAdaptationUtils.dpToPx(1f)
            //绘制背景
            val edgeLayer = GradientDrawable();
            edgeLayer.shape = GradientDrawable.RECTANGLE
            edgeLayer.cornerRadius = radiusPx + edgePx * 2
            edgeLayer.setColor(0x4D8D8B89)
            //绘制按键
            val keyLayer = GradientDrawable()
            keyLayer.shape = GradientDrawable.RECTANGLE
            keyLayer.cornerRadius = radiusPx
            keyLayer.setColor(ThemeManager.currentTheme.symbolItemBackgroundColor)
            //layers
            var layers = LayerDrawable(
                arrayOf(
                    edgeLayer, keyLayer
                )
            )
            //遮罩Insets
            layers.setLayerInset(0, 0, edgePx, 0,-edgePx)
            // The edge layer is shifted down by edgePx, and the key layer stops edgePx above the
            // bottom, so the edge color shows as a strip beneath the key.
            layers.setLayerInset(1, 0, 0, 0, edgePx)
            return layers
        }
    }

}
