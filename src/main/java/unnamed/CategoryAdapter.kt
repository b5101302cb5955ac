/*
 * Binds a fixed list of Category items to RecyclerView cells and reports taps through onItemClick.
 * Each item's isEditCommonlyUsed flag picks its view type, and the view type picks the inflated
 * layout: the shared edit layout or the layoutRes passed in. Blank items become invisible,
 * untappable placeholders that still take up their cell. Other items show their name, get press
 * feedback and fire the callback. An optional tag icon shows a hot or new badge.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.business.domain.model.ai.Category
import com.sx.ime.AppResources

class CategoryAdapter(
    private val categories: List<Category>,
    private val layoutRes: Int = AppResources.layout.item_ai_topic_child,
    private val onItemClick: (Category) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    companion object {
        const val VIEW_TYPE_CATEGORY = 0
        const val VIEW_TYPE_EDIT = 1
    }

    /**
     * Edit entries get their own view type, so RecyclerView never reuses an edit-layout holder for
     * a normal category cell or the other way round.
     */
    override fun getItemViewType(position: Int): Int {
        val item = categories[position]
        return if (item.isEditCommonlyUsed) VIEW_TYPE_EDIT else VIEW_TYPE_CATEGORY
    }

    /**
     * Both possible layouts must contain tv_type and ll_root, because CategoryViewHolder looks
     * them up without a null check; only iv_tag may be absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val layout = if (viewType == VIEW_TYPE_EDIT) {
            AppResources.layout.item_ai_topic_child_edit
        } else {
            layoutRes
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = categories[position]

        // Holders are recycled, so each branch resets visibility and the click listener; otherwise
        // a reused placeholder could keep the previous item's text or tap action.
        if (item.isBlank) {
            // 占位空格子：不可点击，保持布局占位
            holder.getLabelView().text = ""
            holder.getLabelView().visibility = View.INVISIBLE
            // 移除点击监听
            holder.root.setOnClickListener(null)
        } else {
            holder.getLabelView().visibility = View.VISIBLE
            holder.getLabelView().text = item.name
            // 使用ktx方法给按钮添加震动和动画效果
            holder.root.addPressVibrateAndAnimate()
            holder.root.setOnClickListener { onItemClick(item) }
        }

        // Hot wins over new: an item flagged as both shows the hot icon. The GONE branch clears a
        // badge left on a recycled holder.
        holder.getIconView()?.let { iv ->
            when {
                item.isHotCategory -> {
                    iv.visibility = View.VISIBLE
                    iv.setImageResource(AppResources.drawable.ic_hot_category)
                }
                item.isNewCategory -> {
                    iv.visibility = View.VISIBLE
                    iv.setImageResource(AppResources.drawable.ic_new_category)
                }
                else -> {
                    iv.visibility = View.GONE
                }
            }
        }
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val labelView: TextView = itemView.findViewById(AppResources.Id.tv_type)

        val root: View = itemView.findViewById(AppResources.Id.ll_root)

        /**
         * Nullable because findViewById returns null when the inflated layout has no iv_tag;
         * binding then skips all badge handling.
         */
        private val iconView: ImageView? = itemView.findViewById(AppResources.Id.iv_tag)

        fun getIconView(): ImageView? = iconView
        fun getLabelView(): TextView = labelView
    }
}
