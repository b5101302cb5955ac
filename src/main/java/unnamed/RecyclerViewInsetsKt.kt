package unnamed

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * 扩展函数：自动处理底部导航栏的底部 padding
 *
 * clipToPadding 默认为 true，会裁剪掉 padding 部分，这里设为 false
 *
 * 使用方式：
 * ```kotlin
 * recyclerView.apply {
 *     enableEdgeToEdgeInsets()
 * }
 * ```
 */
fun RecyclerView.enableEdgeToEdgeInsets() {
    clipToPadding = false // 加入 padding 后，不裁剪掉 padding 部分

    // Runs on every insets dispatch, so the bottom padding follows navigation bar changes.
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
        // 获取导航栏的高度
        val navigationBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // 设置底部 padding 为导航栏高度
        setPadding(paddingLeft, paddingTop, paddingRight, navigationBarHeight)
        // The insets are returned unchanged, so child views still receive them.
        windowInsets
    }
}
