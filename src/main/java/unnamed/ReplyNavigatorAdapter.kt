/*
 * Displays a row of titles with one selected entry, marked by selected state, medium font and a
 * visible indicator. Clicking a title moves the selection, refreshes the old and new rows, then
 * reports the position to onItemClick.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.android.framework.base.ktx.setMediumFont
import com.sx.android.framework.base.ktx.setSelectedState
import com.sx.ime.AppResources as R

class ReplyNavigatorAdapter(
    private val data: List<String>,
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<ReplyNavigatorAdapter.NavigatorViewHolder>() {
    /**
     * Starts at 0, so the first title is selected before any click. Outside code can change it
     * only through setSelectedPosition.
     */
    var selectedPosition = 0
        private set

    fun setSelectedPosition(position: Int, notify: Boolean = true) {
        val oldPosition = selectedPosition
        selectedPosition = position
        // With notify false only the field changes, and rows show the old selection until they are
        // next bound. When the position is unchanged, the same row is refreshed twice.
        if (notify) {
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigatorViewHolder {
        return NavigatorViewHolder(
            View.inflate(parent.context, R.layout.item_reply_detail_navigator, null)
        )
    }

    override fun onBindViewHolder(holder: NavigatorViewHolder, position: Int) {
        val item = data[position]
        holder.titleView.text = item
        holder.titleView.setSelectedState(position == selectedPosition)
        holder.titleView.setMediumFont(position == selectedPosition)
        holder.indicatorView.isVisible = position == selectedPosition
        holder.titleView.addPressVibrateAndAnimate()
        holder.titleView.setOnClickListener {
            setSelectedPosition(position)
            onItemClick(position)
        }
    }

    override fun getItemCount(): Int = data.size

    inner class NavigatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_title)
        val indicatorView: ImageView = view.findViewById(R.id.iv_indicator)
    }
}
