/*
 * Appends the final guide chat message after a half-second pause, then changes a shared counter so
 * observers of scrollTrigger react.
 */
package com.sx.aikeyboard.ui.guide

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay

class WelcomeMessageCoroutine(
    private val messages: SnapshotStateList<ChatMessage>,
    private val scrollTrigger: MutableState<Int>
) {
    suspend fun start() {
        // 延迟后展示最终引导内容
        delay(500)
        messages.add(ChatMessage("新手教程完成啦～现在就去微信/QQ，体验一下吧！有任何问题，欢迎随时反馈～", false))
        // Values above 5 reset to 0, so 5 becomes 6 and 6 becomes 0.
        scrollTrigger.value = if (scrollTrigger.value > 5) 0 else scrollTrigger.value + 1
    }

}
