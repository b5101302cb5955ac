package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.ui.vip.RechargeViewModel
import com.sx.multiplatform.base.communication.Events
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.domain.usecase.UserUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 账户管理 已废弃: 账户管理迁移至个人信息编辑页面
 */
@Deprecated(message = "\u8d26\u6237\u7ba1\u7406\u79fb\u81f3\u4e2a\u4eba\u4fe1\u606f\u7f16\u8f91\u9875\u9762")
class ManageScreen : AbstractScreen(), KoinComponent {

    @Composable
    override fun Content() {
        // Without delegation, inject returns a Lazy, so the binder and the content share one
        // instance that is resolved on first use.
        val viewModel = inject<RechargeViewModel>()
        val userUseCase by inject<UserUseCase>()
        // Keyed on Unit, the collection starts once and is cancelled when the screen leaves
        // composition.
        LaunchedEffect(Unit) {
            EventBus.on<Events.Message>().collect(
                WeChatBinder(viewModel)
            )
        }
        ManageContent(viewModel.value, userUseCase)
    }
}
