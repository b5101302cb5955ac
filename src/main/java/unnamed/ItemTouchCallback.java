/*
 * Adapts ItemTouchHelper to an OnItemMoveListener: the helper asks this callback for movement
 * flags and passes drag moves and swipes on through it. dragEnabled starts false, so long-press
 * drag stays off until setDragEnabled(true) is called.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The ItemTouchHelper callback of DragTouchHelper: drags while drag is enabled and hands moves and
 * swipes to the listener.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private OnItemMoveListener onItemMoveListener;
    private boolean dragEnabled;

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        this.onItemMoveListener = onItemMoveListener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions may be dragged; the swipe flags are 0, so the helper starts no
        // swipe.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // With no listener the move is refused (false), so the item stays in place.
        return onItemMoveListener != null && onItemMoveListener.onMove(viewHolder, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (onItemMoveListener != null) onItemMoveListener.onSwiped(viewHolder);
    }
}
