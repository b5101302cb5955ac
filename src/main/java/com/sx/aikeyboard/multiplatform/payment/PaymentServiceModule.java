/*
 * Hilt module installed in the singleton component that binds PaymentService to
 * PaymentServiceImpl. Because the binding is @Singleton, every injection of PaymentService in that
 * component shares one instance, even though the factory builds a new one on each call.
 */
package com.sx.aikeyboard.multiplatform.payment;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.business.domain.service.payment.PaymentService;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

@dagger.Module
@StabilityInferred(parameters = 1)
@InstallIn({SingletonComponent.class})
public abstract class PaymentServiceModule {
    public static final int $stable = 0;

    @Binds
    @Singleton
    @NotNull
    public abstract PaymentService bindPaymentService(@NotNull PaymentServiceImpl impl);
}
