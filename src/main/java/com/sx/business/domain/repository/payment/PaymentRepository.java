package com.sx.business.domain.repository.payment;

import com.sx.business.domain.model.payment.CheckPoint;
import com.sx.business.domain.model.payment.CreateOrderResponse;
import com.sx.business.domain.model.payment.MembershipInfo;
import com.sx.business.domain.model.payment.OrderStatusResponse;
import com.sx.business.domain.model.payment.PaymentMethod;
import com.sx.business.domain.model.payment.PaymentResult;
import com.sx.business.domain.model.payment.PopupCheckResponse;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Kotlin suspend functions seen from Java. Each method takes a Continuation and returns either its
 * value or the coroutine suspension marker, so the return type is a nullable Object. Outcomes come
 * wrapped in kotlin.Result, so a failure arrives as a value rather than a thrown exception.
 */
public interface PaymentRepository {

    @Nullable
    Object createOrder(@NotNull String productId,
                       @NotNull PaymentMethod paymentMethod,
                       @NotNull Continuation<? super Result<CreateOrderResponse>> continuation);

    @Nullable
    Object checkPopup(@NotNull CheckPoint checkPoint,
                      @NotNull Continuation<? super Result<PopupCheckResponse>> continuation);

    /**
     * message may be null; orderId and result are required.
     */
    @Nullable
    Object submitPaymentResult(@NotNull String orderId,
                               @NotNull PaymentResult result,
                               @Nullable String message,
                               @NotNull Continuation<? super Result<Unit>> continuation);

    @Nullable
    Object getOrderStatus(@NotNull String orderId,
                          @NotNull Continuation<? super Result<OrderStatusResponse>> continuation);

    @Nullable
    Object getMembershipInfo(@NotNull Continuation<? super Result<MembershipInfo>> continuation);

    /**
     * Result<Unit> tells only whether the refresh succeeded.
     */
    @Nullable
    Object refreshPaymentState(@NotNull Continuation<? super Result<Unit>> continuation);
}
