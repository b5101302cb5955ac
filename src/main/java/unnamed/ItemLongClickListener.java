/*
 * Callback that reports a long click on a view at an item position.
 */
package unnamed;

import android.view.View;

public interface ItemLongClickListener {
    void onItemLongClick(View view, int position);
}
