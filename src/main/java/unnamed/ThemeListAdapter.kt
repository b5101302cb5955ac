package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.data.theme.Theme
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils

/**
 * The theme page's grid: the new-theme card, then the themes. A tap picks a theme, a long tap edits a custom one;
 * the checked themes are the active one, and the night and day ones while those follow the system.
 */
abstract class ThemeListAdapter : RecyclerView.Adapter<ThemeListAdapter.Holder>() {
    class Holder(val view: View) : RecyclerView.ViewHolder(view)

    private val themes = mutableListOf<Theme>()
    private val checked = mutableSetOf<String>()

    abstract fun onEditTheme(theme: Theme.Custom)
    abstract fun onSelectTheme(theme: Theme)
    abstract fun onAddTheme()

    fun setThemes(list: List<Theme>) {
        themes.clear()
        themes.addAll(list)
        notifyDataSetChanged()
    }

    fun prependTheme(theme: Theme.Custom) {
        themes.add(0, theme)
        notifyItemInserted(1)
    }

    fun removeTheme(name: String) {
        val index = themes.indexOfFirst { it.name == name }
        if (index < 0) return
        themes.removeAt(index)
        notifyItemRemoved(index + 1)
    }

    fun replaceTheme(theme: Theme.Custom) {
        val index = themes.indexOfFirst { it.name == theme.name }
        if (index < 0) return
        themes[index] = theme
        notifyItemChanged(index + 1)
    }

    fun setCheckedTheme(theme: Theme, night: Theme?, day: Theme?) {
        checked.clear()
        listOfNotNull(theme, night, day).mapTo(checked) { it.name }
        notifyDataSetChanged()
    }

    override fun getItemCount() = themes.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(if (viewType == 0) NewThemeCardUi(parent.context).root.apply { layoutParams = thumbnailParams() } else themeThumbnail(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == 0) {
            holder.view.setOnClickListener { onAddTheme() }
            return
        }
        val theme = themes[position - 1]
        (holder.view as TextView).showTheme(theme, theme.name in checked)
        holder.view.setOnClickListener { onSelectTheme(theme) }
        holder.view.setOnLongClickListener {
            if (theme is Theme.Custom) onEditTheme(theme)
            theme is Theme.Custom
        }
    }
}

internal fun thumbnailParams() = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdaptationUtils.dpToPx(72f)).apply {
    val margin = ScreenAdaptationUtils.dpToPx(6f)
    setMargins(margin, margin, margin, margin)
}

internal fun themeThumbnail(context: Context) = TextView(context).apply {
    gravity = Gravity.CENTER
    layoutParams = thumbnailParams()
}

/** The theme's background and key text colour, its name, and a tick when [checked]. */
internal fun TextView.showTheme(theme: Theme, checked: Boolean) {
    text = if (checked) "\u2713 ${theme.name}" else theme.name
    isActivated = checked
    background = theme.backgroundDrawable(true)
    setTextColor(theme.keyTextColor)
}
