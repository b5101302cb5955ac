package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.vip.BindWeChat
import com.sx.multiplatform.domain.model.vip.CheckOrder
import com.sx.multiplatform.domain.model.vip.LimitTimeBenefits
import com.sx.multiplatform.domain.model.vip.LocalPendingOrder
import com.sx.multiplatform.domain.model.vip.MembershipInfo
import com.sx.multiplatform.domain.model.vip.PlaceOrder
import com.sx.multiplatform.domain.repository.RechargeRepository
import org.koin.core.component.KoinComponent

/**
 * 充值 UseCase - 封装充值相关业务逻辑
 *
 * 功能说明：
 * - 获取会员信息
 * - 获取本地待支付订单
 * - 下单支付
 * - 查询订单状态
 * - 绑定微信支付方式
 * - 上报支付结果
 *
 * @param rechargeRepository 充值Repository
 */
class RechargeUseCase(
    private val rechargeRepository: RechargeRepository
) : KoinComponent {

    /**
     * 获取限时福利配置
     */
    suspend fun getLimitTimeBenefits(checkPoint: String): LimitTimeBenefits? = rechargeRepository.getLimitTimeBenefits(checkPoint)

    /**
     * 获取会员信息
     */
    suspend fun getMembershipInfo(discountAppleProductIds: List<String>?): MembershipInfo? =
        rechargeRepository.getMembershipInfo(discountAppleProductIds)

    /**
     * 获取本地待支付订单
     */
    fun getLocalPendingOrder(): LocalPendingOrder? = rechargeRepository.getPendingOrder()

    /**
     * 下单支付
     */
    suspend fun placeOrder(productId: String, payType: String): PlaceOrder? =
        rechargeRepository.placeOrder(productId, payType)

    /**
     * 查询订单状态
     */
    suspend fun checkOrder(orderNo: String?): CheckOrder? = rechargeRepository.checkOrder(orderNo)

    /**
     * 绑定微信支付方式
     */
    suspend fun bindWeChat(code: String): BindWeChat = rechargeRepository.bindWeChat(code)

    /**
     * 上报支付结果
     */
    suspend fun confirmOrder(orderNumber: String?, clientPaymentResult: String?, errorMessage: String?) {
        // Null order number, payment result or error message are passed on to reportPayResult
        // unchanged.
        rechargeRepository.reportPayResult(orderNumber, clientPaymentResult, errorMessage)
    }

    /**
     * 保存最后使用的支付方式
     */
    fun saveLastPayment(productId: String?, paymentMethod: String) {
        // The product id may be null; it is stored together with the chosen payment method
        // through savePendingOrder.
        rechargeRepository.savePendingOrder(productId, paymentMethod)
    }

}
