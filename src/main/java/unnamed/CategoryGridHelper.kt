/*
 * Prepares the category list for a 12-span grid: categories whose nameChineseCnt is below 3 come
 * first, then filler items up to the next multiple of 4, then all the others, with each group
 * keeping its original order. createLayoutManager pairs that same list with
 * CategorySpanSizeLookup, so the long group always starts at a position divisible by 4.
 */
package unnamed

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.sx.business.domain.model.ai.Category
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * 分类网格工具类 - 管理分类的排序和布局
 */
object CategoryGridHelper {

    /**
     * 对分类列表进行填充处理
     * @param categories 原始分类列表
     * @return 填充处理后的分类列表
     */
    @OptIn(ExperimentalTime::class)
    fun padCategories(categories: List<Category>): List<Category> {
        val start = Clock.System.now().toEpochMilliseconds()
        try {
            // 将分类分为少于3个中文字符和不少于3个中文字符两组
            val (short, long) = Pair(mutableListOf<Category>(), mutableListOf<Category>()).also { (s, l) ->
                categories.forEach { item ->
                    (if (item.nameChineseCnt < 3) s else l).add(item)
                }
            }

            // 计算需要填充的数量
            val shortGroupSize = short.size % 4
            // Example: 6 short categories give 6 % 4 = 2, so 2 fillers are added and the long
            // group starts at position 8; with 4 or 0 short ones, no fillers are added.
            val nullCount = when (shortGroupSize) {
                0 -> 0
                else -> 4 - shortGroupSize
            }

            // 创建填充列表
            val nullItems = MutableList(nullCount) {
                // Each filler is a separate new Category with the same fixed field values.
                Category("", "blank", "", 0, "", "help_better", false, "", "")
            }

            // 合并结果：短组 + 填充项 + 长组
            return short + nullItems + long
        }catch (e: Exception){
            // Only the failure path logs the elapsed time; the exception is then rethrown to the
            // caller.
            val duration = Clock.System.now().toEpochMilliseconds() - start
            Log.error("app-keyboard", "帮回复列表数据过滤 执行失败，耗时: ${duration}ms", e)
            throw e
        }
    }

    /**
     * 创建分类网格布局管理器
     * @param context 上下文
     * @param displayList 已处理的分类列表
     * @return GridLayoutManager
     */
    fun createLayoutManager(context: Context, displayList: List<Category>): GridLayoutManager {
        // 12 spans divide evenly into both 3-span and 4-span items.
        return GridLayoutManager(context, 12).apply {
            spanSizeLookup = CategorySpanSizeLookup(displayList)
        }
    }
}
