/*
 * Shows one thumbnail per theme in the constructor's list, in list order, and leaves what copying
 * does to the subclass's duplicateBuiltinTheme.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.data.theme.Theme

/** The built-in themes to copy (the new-theme dialog): a tap hands the theme to [duplicateBuiltinTheme]. */
abstract class ListAdapterBase<T : Theme.Builtin>(private val themes: List<T>) : RecyclerView.Adapter<ThemeListAdapter.Holder>() {

    abstract fun duplicateBuiltinTheme(theme: Theme.Builtin)

    override fun getItemCount() = themes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ThemeListAdapter.Holder(themeThumbnail(parent.context))

    override fun onBindViewHolder(holder: ThemeListAdapter.Holder, position: Int) {
        val theme = themes[position]
        (holder.view as android.widget.TextView).showTheme(theme, false)
        // The listener captures the theme of this position and is replaced each time the holder is
        // rebound.
        holder.view.setOnClickListener { duplicateBuiltinTheme(theme) }
    }
}
