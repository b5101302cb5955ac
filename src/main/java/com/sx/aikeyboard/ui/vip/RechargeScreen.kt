/*
 * Declares a recharge screen that takes an optional product id and pay method but draws no UI.
 */
package com.sx.aikeyboard.ui.vip

import androidx.compose.runtime.Composable
import com.sx.aikeyboard.ui.AbstractScreen
import org.koin.core.component.KoinComponent

/**
 * 充值界面占位
 * @param productId 产品id
 * @param localPendingOrderPayMethod 支付方式
 */
@Deprecated("充值界面已弃用")
class RechargeScreen(
    val productId: String? = null,
    val localPendingOrderPayMethod: String? = null,
    ) :
    AbstractScreen(),
    KoinComponent {

    /**
     * Content emits nothing, so pushing this screen shows an empty page.
     */
    @Composable
    override fun Content() {
    }
}
