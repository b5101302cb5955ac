/*
 * Keeps one process-wide list of ContentChangeListener objects and sends content, state and layout
 * notifications to them in the order they were added.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

// 内容变化监听器注册表
@StabilityInferred(parameters = 0)
object ContentListenerRegistry {
    private val listeners: ArrayList<ContentChangeListener> = ArrayList<ContentChangeListener>()

    // 添加监听器
    fun addListener(listener: ContentChangeListener) {
        // There is no duplicate check, so a listener added twice is notified twice, and one
        // removeListener call drops only one entry.
        this.listeners.add(listener)
    }

    // 通知内容变化
    fun notifyContentChanged() {
        for (listener in this.listeners) {
            listener.onContentChanged()
        }
    }

    // 移除监听器
    fun removeListener(listener: ContentChangeListener) {
        this.listeners.remove(listener)
    }

    // 通知状态变化
    fun notifyStateChanged() {
        for (listener in this.listeners) {
            listener.onStateChanged()
        }
    }

    // 通知布局变化
    fun notifyLayoutChanged() {
        for (listener in this.listeners) {
            listener.onLayoutChanged()
        }
    }
}
