/*
 * Stores a payment attempt that did not complete as an UnfinishedOrder stamped with the current
 * user id, the time and a failure reason, and reads it back only when that user id matches the
 * current user. getValidUnfinishedOrder adds an expiry check on top of getCurrentUserOrder and
 * deletes an expired order as it reads it, so reading can change storage. hasUnfinishedOrder and
 * clearUnfinishedOrder act on the repository directly, with no owner or expiry check.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.model.payment.OrderType
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.business.domain.model.payment.UnfinishedOrder
import com.sx.business.domain.repository.UnfinishedOrderRepository
import com.sx.business.domain.repository.UserRepository
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.model.user.User
import javax.inject.Inject

/**
 * 未完成订单管理 UseCase
 *
 * 统一管理未完成订单的持久化存储
 * 支持订单有效期验证和自动清理
 * 按用户隔离订单数据
 */
class UnfinishedOrderUseCase @Inject constructor(
    private val unfinishedOrderRepository: UnfinishedOrderRepository,
    private val userRepository: UserRepository
) {
    
    private val TAG = "UnfinishedOrderUseCase"

    /**
     * 获取当前用户的未完成订单信息
     *
     * @return 当前用户的未完成订单信息，如果不存在或不属于当前用户则返回null
     */
    fun getCurrentUserOrder(): UnfinishedOrder? {
        val order = unfinishedOrderRepository.getUnfinishedOrder()
        val currentUser = userRepository.getCurrentUser()
        
        // 验证订单是否属于当前用户
        return if (order?.userId == currentUser?.id) {
            order
        } else {
            null
        }
    }
    
    /**
     * 获取当前用户的有效未完成订单信息
     *
     * @return 当前用户的有效未完成订单信息，如果不存在、不属于当前用户或已过期则返回null
     */
    fun getValidUnfinishedOrder(): UnfinishedOrder? {
        val order = getCurrentUserOrder()
        // Comparing with true sends a null order to the else branch without a separate null check.
        return if (order?.isWithinValidityPeriod() == true) {
            order
        } else {
            if (order != null) {
                // 订单已过期，清理
                Log.d(TAG, "未完成订单已过期，自动删除: productId=${order.productId}")
                // Expired orders are deleted on read, so later calls to getCurrentUserOrder no
                // longer return them either.
                clearUnfinishedOrder()
            }
            null
        }
    }
    
    /**
     * 检查是否有未完成订单
     *
     * @return 如果有未完成订单则返回true
     */
    fun hasUnfinishedOrder(): Boolean {
        return unfinishedOrderRepository.hasUnfinishedOrder()
    }
    
    /**
     * 清除未完成订单信息
     */
    fun clearUnfinishedOrder() {
        unfinishedOrderRepository.clear()
    }
    
    /**
     * 保存未完成订单信息
     *
     * 只有在 order.shouldSave() 为 true 时才保存，带有分享红包的订单不保存
     *
     * @param productId 商品ID
     * @param paymentMethod 支付方式
     * @param failureReason 失败原因
     * @param orderType 订单类型（默认为普通订单）
     */
    fun saveUnfinishedOrder(
        productId: String,
        paymentMethod: PaymentMethod,
        failureReason: String,
        orderType: OrderType = OrderType.NORMAL
    ) {
        val currentUser = userRepository.getCurrentUser()
        // The save time is recorded as createTime, and userId is null when no user is logged
        // in.
        val order = UnfinishedOrder(
            productId = productId,
            paymentMethod = paymentMethod.value,
            createTime = System.currentTimeMillis(),
            failureReason = failureReason,
            userId = currentUser?.id,
            orderType = orderType
        )
        // When shouldSave is false nothing is written, and any order already stored is left in
        // place.
        if (order.shouldSave()) {
            unfinishedOrderRepository.saveUnfinishedOrder(order)
            Log.d(TAG, "保存未完成订单: productId=${order.productId}, paymentMethod=${order.paymentMethod}, failureReason=${order.failureReason}, orderType=${order.orderType}")
        } else {
            Log.d(TAG, "不保存带有分享红包的未完成订单: productId=${order.productId}, paymentMethod=${order.paymentMethod}, failureReason=${order.failureReason}, orderType=${order.orderType}")
        }
    }
}
