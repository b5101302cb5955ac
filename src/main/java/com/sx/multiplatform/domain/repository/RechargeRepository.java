package com.sx.multiplatform.domain.repository;

import com.sx.multiplatform.domain.model.vip.BindWeChat;
import com.sx.multiplatform.domain.model.vip.CheckOrder;
import com.sx.multiplatform.domain.model.vip.LimitTimeBenefits;
import com.sx.multiplatform.domain.model.vip.LocalPendingOrder;
import com.sx.multiplatform.domain.model.vip.MembershipInfo;
import com.sx.multiplatform.domain.model.vip.PlaceOrder;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getPendingOrder and savePendingOrder run without suspending. The other methods suspend.
 */
public interface RechargeRepository {
    @Nullable
    Object bindWeChat(@NotNull String str, @NotNull Continuation<? super BindWeChat> continuation);

    /**
     * The order id may be null.
     */
    @Nullable
    Object checkOrder(@Nullable String str, @NotNull Continuation<? super CheckOrder> continuation);

    @Nullable
    Object getLimitTimeBenefits(@NotNull String str, @NotNull Continuation<? super LimitTimeBenefits> continuation);

    /**
     * The list may be null.
     */
    @Nullable
    Object getMembershipInfo(@Nullable List<String> list, @NotNull Continuation<? super MembershipInfo> continuation);

    @Nullable
    LocalPendingOrder getPendingOrder();

    @Nullable
    Object placeOrder(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super PlaceOrder> continuation);

    @Nullable
    Object reportPayResult(@Nullable String str, @Nullable String str2, @Nullable String str3, @NotNull Continuation<? super Unit> continuation);

    /**
     * orderId may be null but productId is required.
     */
    void savePendingOrder(@Nullable String orderId, @NotNull String productId);
}
