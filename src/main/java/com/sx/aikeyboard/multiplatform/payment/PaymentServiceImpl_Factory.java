/*
 * Dagger factory that builds a new PaymentServiceImpl on every get, with no dependencies to
 * inject.
 */
package com.sx.aikeyboard.multiplatform.payment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentServiceImpl_Factory implements Factory<PaymentServiceImpl> {

    @Override
    public PaymentServiceImpl get() {
        return newInstance();
    }

    public static PaymentServiceImpl_Factory create() {
        // Always returns the one shared factory held in InstanceHolder. The JVM builds that
        // factory only when the holder class is first used.
        return InstanceHolder.INSTANCE;
    }

    public static PaymentServiceImpl newInstance() {
        return new PaymentServiceImpl();
    }

    public static final class InstanceHolder {
        static final PaymentServiceImpl_Factory INSTANCE = new PaymentServiceImpl_Factory();
    }
}
