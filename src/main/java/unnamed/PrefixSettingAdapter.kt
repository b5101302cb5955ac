package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.application.Launcher
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import com.sx.ime.AppResources
import splitties.views.dsl.core.view

/**
 * Adapter for prefix settings
 */
class PrefixSettingAdapter(
    private val items: MutableList<PrefixItem>,
    private var type: String
) : RecyclerView.Adapter<PrefixSettingAdapter.PrefixViewHolder>() {

    private var isBinding = false

    override fun getItemCount(): Int {
        // The row at position items.size has no backing item. Typing into it creates one, so the
        // list always ends with an empty entry row.
        return items.size + 1 // Always show one empty row for adding new items
    }

    override fun onBindViewHolder(holder: PrefixViewHolder, position: Int) {
        // Only positions below items.size have data. The trailing entry row is cleared here.
        isBinding = true
        if (position < items.size) {
            val item = items[position]
            holder.keyEdit.setText(item.key)
            holder.valueEdit.setText(item.value)
        } else {
            holder.keyEdit.setText("")
            holder.valueEdit.setText("")
        }
        isBinding = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrefixViewHolder {
        val ll = LinearLayout(Launcher.getInstance().context)
        ll.setPadding(0, ScreenAdaptationUtils.dpToPx(5f), 0, ScreenAdaptationUtils.dpToPx(5f))
        val keyEdit = ll.view<EditText> {
            gravity = Gravity.CENTER
            id = AppResources.Id.et_prefix_setting_key
            // Width 0 with weights shares the leftover row width 1:2:1 between key, value and
            // icon, after the key's 20dp side margins are taken out. -1 is MATCH_PARENT.
            val lp = LinearLayout.LayoutParams(0, -1)
            lp.gravity = -1
            lp.weight = 1f
            lp.setMargins(ScreenAdaptationUtils.dpToPx(20f), 0, ScreenAdaptationUtils.dpToPx(20f), 0)
            layoutParams = lp
        }
        ll.addView(keyEdit)
        val valueEdit = ll.view<EditText> {
            gravity = Gravity.CENTER
            id = AppResources.Id.et_prefix_setting_value
            // -2 is WRAP_CONTENT, so the value field is only as tall as its text.
            val lp = LinearLayout.LayoutParams(0, -2)
            lp.gravity = -1
            lp.weight = 2f
            layoutParams = lp
        }
        ll.addView(valueEdit)
        val iv = ImageView(ll.context).apply {
            setImageResource(AppResources.drawable.ic_menu_menu)
            val lp = LinearLayout.LayoutParams(0, -2)
            lp.gravity = Gravity.CENTER
            lp.weight = 1f
            layoutParams = lp
        }
        ll.addView(iv)
        val holder = PrefixViewHolder(ll)
        holder.keyEdit.addTextChangedListener(KeyWatcher(holder))
        holder.valueEdit.addTextChangedListener(ValueWatcher(holder))
        return holder
    }

    /**
     * ViewHolder for prefix setting items
     * @param view The view to be used as the item view
     */
    class PrefixViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var keyEdit: EditText
        var valueEdit: EditText
        init {
            view.layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            // These lookups depend on the ids assigned in onCreateViewHolder, so any row view must
            // carry both ids.
            keyEdit = view.findViewById<EditText>(AppResources.Id.et_prefix_setting_key)!!
            valueEdit = view.findViewById<EditText>(AppResources.Id.et_prefix_setting_value)!!
        }
    }

    /**
     * Text watcher for the key EditText of a row
     *
     * @property holder The ViewHolder whose row is being edited
     */
    inner class KeyWatcher(private val holder: PrefixViewHolder):TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        /**
         * Handles text changes in the key EditText field
         * - Updates the item's key with the new text
         * - Removes the item when both its key and value are empty
         * - On the extra empty row, adds a new item using the text as key and value
         *
         * @param s New text content
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = s.toString()
            // The position is read at callback time rather than captured at bind, so it follows
            // rows that moved after a removal.
            val position = holder.bindingAdapterPosition
            if (isBinding || position == RecyclerView.NO_POSITION) return
            if(position < items.size){
                val item = items[position]
                item.key = text
                // Clearing both fields deletes the item, and the rows below shift up by one.
                if(item.key == "" && item.value == ""){
                    items.removeAt(position)
                    notifyItemRemoved(position)
                }
            }else{
                // The first edit on the trailing row seeds both key and value with the same text.
                // Typing "a" creates PrefixItem("a", "a", type).
                items.add(PrefixItem(text, text, type))
                // This runs after the add, so the value watcher now sees position < items.size and
                // updates the new item instead of adding a second one.
                holder.valueEdit.setText(text)
                // A full refresh rebinds the list so that a fresh trailing entry row appears below
                // the new item.
                notifyDataSetChanged()
            }
        }
        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Text watcher for the value EditText of a row
     * 
     * @property holder The ViewHolder whose row is being edited
     */
    inner class ValueWatcher(private val holder: PrefixViewHolder):TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * Handles text changes in the value EditText field
         * - Updates the item's value with the new text
         * - Removes the item when both its key and value are empty
         * - On the extra empty row, adds a new item using the text as key and value
         *
         * @param s New text content
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = s.toString()
            val position = holder.bindingAdapterPosition
            if (isBinding || position == RecyclerView.NO_POSITION) return
            if(position < items.size){
                val item = items[position]
                // This mirrors the key watcher, so clearing the value of an item whose key is
                // already empty removes the row.
                item.value = text
                if(item.key == "" && item.value == ""){
                    items.removeAt(position)
                    notifyItemRemoved(position)
                }
            }else{
                items.add(PrefixItem(text, text, type))
                // Set after the add, so the key watcher updates the new item rather than appending
                // another.
                holder.keyEdit.setText(text)
                notifyDataSetChanged()
            }
        }

        override fun afterTextChanged(s: Editable?) {}

    }
}
