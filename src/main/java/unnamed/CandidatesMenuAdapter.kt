/*
 * Shows the candidate-bar menu as square icon buttons, each tinted with the theme's accent colour
 * while the setting, mode or input schema it stands for is on. Assigning items diffs the old list
 * against the new one and dispatches the changes. refresh rebinds every row so that tints follow
 * state changed elsewhere. isItemActive reads that state per ActionCallback from preferences, the
 * theme, the keyboard layout and the open container. Clicks go to listener with the adapter, the
 * item and its position.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.application.AppSettings
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.keyboard.KeyboardContainerManager
import com.sx.aikeyboard.keyboard.container.ClipBoardContainer
import com.sx.aikeyboard.keyboard.container.SymbolContainer
import com.sx.ime.AppResources as R

class CandidatesMenuAdapter(context: Context?) :
    RecyclerView.Adapter<CandidatesMenuAdapter.CandidatesMenuViewHolder>() {

    /**
     * Read at bind time: only holders bound while a listener is set get a click handler.
     */
    var listener: AdapterItemClickListener? = null
    private val inflater = LayoutInflater.from(context)

    /**
     * Each cell is a square whose side is 60% of bottomHeight, so 100 px gives 60 px; as a val it
     * is computed once per adapter and never follows later height changes.
     */
    private val itemSize: Int = (KeyboardLayout.instance.bottomHeight * 0.6f).toInt()

    var items = emptyList<MenuItem>()
        set(value) {
            // The diff runs against the old list before field is replaced, then is dispatched to
            // this adapter so only the changed rows are rebound.
            val diffResult = DiffUtil.calculateDiff(
                CandidatesMenuDiffCallback(field, value)
            )
            field = value
            diffResult.dispatchUpdatesTo(this)
        }

    fun getItem(index: Int): ActionCallback? {
        // An index at or past the end gives null; with 3 items, index 3 returns null.
        return if (items.size > index) items[index].action() else null
    }


    /**
     * Rebinds every row. A row's tint comes from the live state read by isItemActive rather than
     * from the MenuItem, so the item diff cannot see such changes.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    /**
     * Actions not listed fall to the else branch and return false, so their icons always use
     * keyTextColor.
     */
    fun isItemActive(it: MenuItem): Boolean {
        val appComponent = AppComponent.instance
        // Read once per call and shared by all the schema id cases below.
        val rimeSchemaId = appComponent.schemaPrefs().currentSchema().getValue()
        return when (it.action()) {
            ActionCallback.DarkTheme -> ThemeManager.activeTheme().isDark
            ActionCallback.NumberRow -> appComponent.keyboardPrefs().showNumberRow().getValue()
            ActionCallback.JianFan -> appComponent.inputPrefs().jianFanConvert().getValue()
            ActionCallback.LockEnglish -> appComponent.keyboardPrefs().lockEnglish().getValue()
            ActionCallback.SymbolShow ->ThemeManager.themePrefs().showSymbols().getValue()
            ActionCallback.Mnemonic -> ThemeManager.themePrefs().showMnemonic().getValue()
            ActionCallback.EmojiInput -> appComponent.inputPrefs().emojiInput().getValue()
            ActionCallback.OneHanded -> appComponent.keyboardPrefs().oneHandedMode().getValue()
            ActionCallback.FlowerTypeface -> AppSettings.flowerTypefaceMode() != FlowerTypefaceMode.Disabled
            ActionCallback.FloatKeyboard -> KeyboardLayout.instance.isCompactLayout()
            // ClipBoard, Phrases, Emojicon and Emoticon count as active only while the matching
            // container is open and set to that menu mode; any other container gives false.
            ActionCallback.ClipBoard -> {
                val container = KeyboardContainerManager.instance.currentContainer()
                if (container is ClipBoardContainer) {
                    container.menuMode == ActionCallback.ClipBoard
                } else {
                    false
                }
            }
            ActionCallback.Phrases -> {
                val container = KeyboardContainerManager.instance.currentContainer()
                if (container is ClipBoardContainer) {
                    container.menuMode == ActionCallback.Phrases
                } else {
                    false
                }
            }
            ActionCallback.Emojicon -> {
                val container = KeyboardContainerManager.instance.currentContainer()
                if (container is SymbolContainer) {
                    container.menuMode == SymbolViewType.Emojicon
                } else {
                    false
                }
            }

            ActionCallback.Emoticon -> {
                val container = KeyboardContainerManager.instance.currentContainer()
                if (container is SymbolContainer) {
                    container.menuMode == SymbolViewType.Emoticon
                } else {
                    false
                }
            }

            ActionCallback.PinyinT9 ->  rimeSchemaId == "t9_pinyin"
            ActionCallback.Pinyin26Jian -> rimeSchemaId == "pinyin"
            ActionCallback.PinyinHandWriting -> rimeSchemaId == "handwriting"
            ActionCallback.PinyinLx17 -> rimeSchemaId == "double_pinyin_ls17"
            ActionCallback.PinyinCangjie -> rimeSchemaId == "cangjie5"
            ActionCallback.PinyinBopomofo -> rimeSchemaId == "bopomofo"
            // True for any schema id starting with double_pinyin_ except double_pinyin_ls17, which
            // has its own PinyinLx17 case; double_pinyin_x gives true, double_pinyin_ls17 gives
            // false.
            ActionCallback.Pinyin26Double -> {
                val start = rimeSchemaId.startsWith(
                    "double_pinyin_"
                )
                val equals = rimeSchemaId == "double_pinyin_ls17"
                start && !equals
            }

            ActionCallback.PinyinStroke -> rimeSchemaId == "stroke"
            ActionCallback.LockClipBoard -> AppSettings.isClipboardLocked()
            ActionCallback.TextEdit -> TextEditState.isActive()
            else -> false
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CandidatesMenuViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var iconView: ImageView? = null

        init {
            iconView = itemView.findViewById(R.id.candidates_menu_item)

            // Sets both sides of the params the inflater built from the parent to itemSize, so
            // every cell is a square of the same size.
            itemView.layoutParams.also {
                it.width = itemSize
                it.height = itemSize
            }
        }
    }


    override fun onBindViewHolder(holder: CandidatesMenuViewHolder, position: Int) {
        val it = items[position]
        holder.iconView?.setImageResource(it.iconRes)
        // The tint goes onto the drawable just set: accentKeyBackgroundColor when the item is
        // active, keyTextColor otherwise.
        val color = if (isItemActive(it)) {
           ThemeManager.activeTheme().accentKeyBackgroundColor
        } else {
            ThemeManager.activeTheme().keyTextColor
        }
        holder.iconView?.drawable?.setTint(color)

        // The oval behind the icon uses keyBackgroundColor and is created only while
        // menuIconBackground is on.
        if (ThemeManager.themePrefs().menuIconBackground().getValue()) {
            val drawable = GradientDrawable().apply {
                setColor(ThemeManager.activeTheme().keyBackgroundColor)
                shape = GradientDrawable.OVAL
            }
            holder.iconView?.background = drawable
        }
        if (listener != null) {
            // position is the one captured when this holder was bound, and it is passed to
            // listener along with this adapter and the item.
            holder.itemView.setOnClickListener {
                listener!!.onItemClick(this, it, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CandidatesMenuViewHolder {
        val view =
            inflater.inflate(R.layout.sdk_item_recyclerview_candidates_menu, parent, false)
        return CandidatesMenuViewHolder(view)
    }


    /**
     * Compares the lists by position. Every pair counts as the same item, and contents match when
     * the names match, so a different name at the same index is dispatched as a change to that
     * row.
     */
    class CandidatesMenuDiffCallback(
        private val oldItems: List<MenuItem>,
        private val newItems: List<MenuItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }

        override fun areContentsTheSame(
            oldItemPosition: Int, newItemPosition: Int
        ): Boolean {
            return oldItems[oldItemPosition].name() == newItems[newItemPosition].name()
        }
    }
}
