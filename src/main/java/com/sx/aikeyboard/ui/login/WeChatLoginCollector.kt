/*
 * Turns a WeChat message from the event bus into a login, passing its text to
 * viewModel.loginForWeChat as the code. The callback sends users who need registration to gender
 * selection, and for everyone else it commits the user info before opening the main screen.
 */
package com.sx.aikeyboard.ui.login

import com.sx.aikeyboard.multiplatform.navigateToGenderSelect
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.multiplatform.base.communication.Events
import kotlinx.coroutines.flow.FlowCollector

class WeChatLoginCollector(
        private val config: CustomXmlConfig,
) : FlowCollector<Events.Message> {
    override suspend fun emit(value: Events.Message) {
        onWeChatMessage(value)
    }

    suspend fun onWeChatMessage(message: Events.Message) {
        val code = message.message
        config.viewModel.loginForWeChat(code) { user ->
            if (user.needRegister()) {
                navigateToGenderSelect()
            } else {
                config.viewModel.commitUserInfoNow(user)
                navigateToMain(true)
            }
        }
    }
}
