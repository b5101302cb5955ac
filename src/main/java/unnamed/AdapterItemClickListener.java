/*
 * Click callback for adapter items; the adapter and the item view may be null, but the position is
 * always passed.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

public interface AdapterItemClickListener {
    void onItemClick(@Nullable RecyclerView.Adapter<?> adapter, @Nullable View itemView, int position);
}
