/*
 * Passes each Events.Message it collects to the view model's bindWeChat method, but only while the
 * app is in the foreground; messages that arrive in the background are dropped, not queued.
 */
package com.sx.aikeyboard.ui.user

import com.sx.aikeyboard.multiplatform.AppLifecycle_androidKt.isAppInForeground
import com.sx.aikeyboard.ui.vip.RechargeViewModel
import com.sx.multiplatform.base.communication.Events
import kotlinx.coroutines.flow.FlowCollector

class WeChatBinder(
    private val viewModel: Lazy<RechargeViewModel>
) : FlowCollector<Events.Message> {

    override suspend fun emit(value: Events.Message) {
        onMessage(value)
    }

    private suspend fun onMessage(message: Events.Message) {
        // 只有在前台才更新微信信息
        if (isAppInForeground()) {
            // The Lazy resolves the view model on the first message that gets through.
            viewModel.value.bindWeChat(message.message)
        }
    }
}
