/*
 * ItemTouchHelper that keeps its ItemTouchCallback so drag enabling and the item-move listener can
 * be changed after construction; both setters forward to the same callback instance given to
 * super.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DragTouchHelper extends ItemTouchHelper {

    public final ItemTouchCallback callback;


    public DragTouchHelper() {
        this(new ItemTouchCallback());
    }

    public DragTouchHelper(ItemTouchCallback callback) {
        super(callback);
        this.callback = callback;

    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        callback.setOnItemMoveListener(onItemMoveListener);
    }

    public void setDragEnabled(boolean dragEnabled) {
        callback.setDragEnabled(dragEnabled);
    }
}
