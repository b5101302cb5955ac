/*
 * Contract for membership purchases: placing and checking orders, reporting the client pay result,
 * reading membership info and limited-time benefits, and binding WeChat. The local pending order
 * is saved and read without suspending.
 */
package com.sx.multiplatform.domain.repository

import com.sx.multiplatform.domain.model.vip.BindWeChat
import com.sx.multiplatform.domain.model.vip.CheckOrder
import com.sx.multiplatform.domain.model.vip.LimitTimeBenefits
import com.sx.multiplatform.domain.model.vip.LocalPendingOrder
import com.sx.multiplatform.domain.model.vip.MembershipInfo
import com.sx.multiplatform.domain.model.vip.PlaceOrder

interface RechargeRepository {
    /**
     * The only suspend call here with a non-null result.
     */
    suspend fun bindWeChat(wechatCode: String): BindWeChat

    /**
     * orderNumber is nullable here, as it is in reportPayResult.
     */
    suspend fun checkOrder(orderNumber: String?): CheckOrder?

    suspend fun getLimitTimeBenefits(checkPoint: String): LimitTimeBenefits?

    suspend fun getMembershipInfo(discountAppleProductIds: List<String>?): MembershipInfo?

    fun getPendingOrder(): LocalPendingOrder?

    suspend fun placeOrder(productId: String, paymentMethod: String): PlaceOrder?

    suspend fun reportPayResult(orderNumber: String?, clientPaymentResult: String?, errorMessage: String?)

    /**
     * productId may be null but paymentMethod is required.
     */
    fun savePendingOrder(productId: String?, paymentMethod: String)
}
