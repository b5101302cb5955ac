package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.setup
import com.sx.android.framework.base.ktx.postScrollToPosition
import com.sx.ime.AppResources as R
import com.sx.ime.databinding.ItemAiOptimizeDefaultHitTextBinding

/**
 * 命中文本列表，负责展示默认命中文本
 *
 * 也承载了AI输出模式的消息条目渲染：
 * 命中文本用 BindingAdapter 渲染 String 条目；
 * 消息列表用 AIOptimizeMessageAdapter 渲染。
 */
class HitTextList {

    /**
     * 显示消息列表（输出模式使用）
     *
     * RecyclerView 尚未使用 AIOptimizeMessageAdapter 时，创建并设置新的适配器和布局管理器。
     *
     * @param messages 消息列表
     * @param recyclerView 消息 RecyclerView
     * @param scrollToEnd 是否自动滚动到末尾
     * @param onAction 消息中动作按钮的回调
     */
    fun showMessages(
        messages: List<ChatMessage>,
        recyclerView: RecyclerView,
        scrollToEnd: Boolean = true,
        onAction: (AIOptimizeAction) -> Unit
    ) {
        // An existing message adapter is reused, so its items persist between calls. The layout
        // manager is set only when a new adapter is installed.
        val adapter = if (recyclerView.adapter is AiOptimizeMessageAdapter) {
            recyclerView.adapter as AiOptimizeMessageAdapter
        } else {
            AiOptimizeMessageAdapter().apply {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                recyclerView.adapter = this
            }
        }
        adapter.setMessages(messages)
        // Each call replaces the listener, so the latest onAction handles every item.
        adapter.setListener(onAction)

        // No scroll is posted for an empty list or when scrollToEnd is false. The scroll runs
        // after the new messages have been set.
        if (messages.isNotEmpty() && scrollToEnd) {
            recyclerView.postScrollToPosition(messages.size)
        }
    }

    /**
     * 提交命中文本数据到列表
     *
     * @param list 命中文本字符串列表
     * @param rv 接收 RecyclerView
     * @param onTextClick 点击某个推荐文本时的回调，携带选中的字符串
     */
    fun submitHitTexts(list: List<String>, rv: RecyclerView, onTextClick: (String) -> Unit) {
        // Each call sets the list up again and replaces all items with list.
        rv.setup {
            addType<String>(R.layout.item_ai_optimize_default_hit_text)

            // 绑定推荐文本项到布局
            onBind {
                val text = getModel<String>()
                val binding = getBinding<ItemAiOptimizeDefaultHitTextBinding>()
                binding.tvContent.setText(text)
            }

            // 推荐文本项整行点击事件
            onClick(R.id.ll_root) {
                onTextClick(getModel<String>())
            }
        }.models = list
    }
}
