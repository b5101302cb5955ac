/*
 * Single-method callback that receives a non-null payment result and an optional error message.
 */
package com.sx.business.domain.service.payment;

import com.sx.business.domain.model.payment.PaymentResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PaymentCallback {
    void onResult(@NotNull PaymentResult result, @Nullable String errorMessage);
}
