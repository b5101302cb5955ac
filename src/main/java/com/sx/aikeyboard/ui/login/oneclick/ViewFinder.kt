/*
 * Searches an Android view hierarchy for TextViews whose text exactly matches a target string, and
 * logs descriptions of single views or whole trees. Every search walks depth-first from a given
 * root: traverseViews runs a callback on each node, findViewsByText collects the nodes that pass
 * matchesText, and findAndLogViewsByText then logs a detailed dump of each match. printViewTree
 * logs a header, then printViewTreeRecursive writes one summary line per view. The object keeps no
 * state besides its log tag, so its methods can be called in any order.
 */
package com.sx.aikeyboard.ui.login.oneclick

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.sx.framework.kotlin.multiplatform.trace.log.Log

/**
 * 视图查找工具类
 * 
 * 提供根据文字内容查找View以及打印View树结构的功能
 */
object ViewFinder {
    
    private const val TAG = "ViewFinder"
    
    /**
     * 判断View是否为TextView且文字与目标文字相等
     */
    fun matchesText(view: View, targetText: String): Boolean {
        // Button is a subclass of TextView, so buttons also match here.
        if (view is TextView) {
            // Null text is treated as an empty string, so an empty target matches TextViews with
            // no text.
            val currentText = view.text?.toString() ?: ""
            // The match is exact and case-sensitive: a target of "Login" does not match "Login
            // now".
            return currentText == targetText
        }
        return false
    }
    
    /**
     * 根据文字内容查找所有匹配的View，并打印每个View的详细信息
     * 
     * @param rootView 根视图
     * @param targetText 目标文字
     * @return 找到的View列表
     */
    fun findAndLogViewsByText(rootView: View, targetText: String): List<View> {
        // The search logs each match as it is found; the count and the details are logged only
        // after it finishes.
        val result = findViewsByText(rootView, targetText)
        Log.d(TAG, "=== 查找结果: '$targetText' ===")
        Log.d(TAG, "找到 ${result.size} 个等于目标文字的视图")
        result.forEachIndexed { index, view ->
            Log.d(TAG, "--- 视图 $index ---")
            Log.d(TAG, getViewInfo(view))
        }
        return result
    }
    
    /**
     * 根据文字内容查找所有匹配的View
     * 
     * @param rootView 根视图
     * @param targetText 目标文字
     * @return 找到的View列表
     */
    fun findViewsByText(rootView: View, targetText: String): List<View> {
        val result = mutableListOf<View>()
        traverseViews(rootView) { view ->
            if (matchesText(view, targetText)) {
                result.add(view)
                Log.d(TAG, "找到包含'$targetText'的视图: ${view.javaClass.simpleName}")
            }
        }
        return result
    }
    
    /**
     * 生成View的简要描述：类名、ID、位置、尺寸和可见性
     */
    fun getViewSummary(view: View): String {
        val simpleName = view.javaClass.simpleName
        val idText = if (view.id != View.NO_ID) {
            // Looking up a resource name can throw for ids that are not defined in resources, so
            // the id is then shown in hex instead.
            try {
                "id=" + view.context.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                "id=0x" + view.id.toString(16)
            }
        } else {
            "id=NO_ID"
        }
        // These coordinates are relative to the parent view, not to the screen.
        val bounds = "(${view.left},${view.top},${view.right},${view.bottom})"
        val size = "${view.width}x${view.height}"
        val visibility = when (view.visibility) {
            View.VISIBLE -> "VISIBLE"
            View.INVISIBLE -> "INVISIBLE"
            View.GONE -> "GONE"
            else -> "UNKNOWN"
        }
        return "$simpleName[$idText] $bounds $size $visibility"
    }
    
    /**
     * 生成View的详细信息
     */
    fun getViewInfo(view: View): String {
        return buildString {
            appendLine("视图类型: ${view.javaClass.simpleName}")
            appendLine("视图ID: ${view.id}")
            appendLine("视图标签: ${view.tag}")
            appendLine("位置: (${view.left}, ${view.top}, ${view.right}, ${view.bottom})")
            appendLine("可见性: ${view.visibility}")
            if (view is TextView) {
                appendLine("文字内容: ${view.text}")
                appendLine("文字大小: ${view.textSize}")
                appendLine("文字颜色: ${view.currentTextColor}")
            } else if (view is Button) {
                appendLine("按钮文字: ${view.text}")
                appendLine("文字大小: ${view.textSize}")
                appendLine("文字颜色: ${view.currentTextColor}")
            }
        }
    }
    
    /**
     * 打印以rootView为根的View树结构
     */
    fun printViewTree(rootView: View) {
        Log.d(TAG, "=== View树结构 ===")
        Log.d(
            TAG,
            "根视图: ${rootView.javaClass.simpleName}, ID: ${rootView.id}, 子视图数量: " +
                (if (rootView is ViewGroup) rootView.childCount else 0)
        )
        printViewTreeRecursive(rootView, 0)
        Log.d(TAG, "=== View树结构结束 ===")
    }
    
    /**
     * 按层级缩进递归打印View及其子视图
     */
    fun printViewTreeRecursive(view: View, depth: Int) {
        val indent = "  ".repeat(depth)
        val summary = getViewSummary(view)
        Log.d(TAG, indent + summary)
        // Containers log their child count and recurse with depth + 1, so a view at depth 2 is
        // indented by four spaces; the return skips the leaf message.
        if (view is ViewGroup) {
            Log.d(TAG, "$indent  ViewGroup子视图数量: ${view.childCount}")
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                Log.d(TAG, "$indent  处理子视图 $i: ${child.javaClass.simpleName}")
                printViewTreeRecursive(child, depth + 1)
            }
            return
        }
        Log.d(TAG, "$indent  非ViewGroup，无子视图")
    }
    
    /**
     * 深度优先遍历View树，对每个View执行action
     */
    fun traverseViews(view: View, action: (View) -> Unit) {
        // Each parent is visited before its children, so findViewsByText returns matches in
        // pre-order: a container comes before anything inside it.
        action(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                traverseViews(child, action)
            }
        }
    }

}
