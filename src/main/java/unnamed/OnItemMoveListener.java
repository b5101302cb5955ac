/*
 * Callback for dragging an item from one view holder onto another and for swiping a single holder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemMoveListener {
    boolean onMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);
    void onSwiped(RecyclerView.ViewHolder viewHolder);
}
