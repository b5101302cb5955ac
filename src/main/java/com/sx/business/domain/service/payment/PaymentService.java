package com.sx.business.domain.service.payment;

import com.sx.business.domain.model.payment.CreateOrderResponse;
import com.sx.business.domain.model.payment.PaymentMethod;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * startPayment is a suspend function that completes with Unit. The payment outcome is reported
 * only through the PaymentCallback, not through the return value.
 */
public interface PaymentService {
    /**
     * 启动支付。
     *
     * @param orderInfo 预创建订单响应
     * @param method 支付方式
     * @param callback 支付回调
     */
    @Nullable
    Object startPayment(
            @NotNull CreateOrderResponse orderInfo,
            @NotNull PaymentMethod method,
            @NotNull PaymentCallback callback,
            @NotNull Continuation<? super Unit> continuation);
}
