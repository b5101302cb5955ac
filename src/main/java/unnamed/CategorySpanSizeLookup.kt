/*
 * Maps each grid position to a span out of 12: a category with a short name or marked blank takes
 * 3, four per row; any other category, and any position beyond the list, takes 4, three per row.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import com.sx.business.domain.model.ai.Category

/**
 * 分类跨度查找器 - 定义分类项在网格中的跨度
 */
class CategorySpanSizeLookup(private val categories: List<Category>) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val category = categories.getOrNull(position)
        return when {
            category == null -> 4
            category.nameChineseCnt < 3 || category.isBlank -> 3
            else -> 4
        }
    }
}
