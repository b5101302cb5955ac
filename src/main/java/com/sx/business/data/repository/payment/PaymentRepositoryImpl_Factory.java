/*
 * Supplies PaymentRepositoryImpl objects to Dagger: create wraps a PaymentApiService provider, and
 * each get call asks that provider for a service and hands it to newInstance, which runs the
 * repository constructor.
 */
package com.sx.business.data.repository.payment;

import com.sx.business.data.remote.api.payment.PaymentApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentRepositoryImpl_Factory implements Factory<PaymentRepositoryImpl> {
  private final Provider<PaymentApiService> apiServiceProvider;

  public PaymentRepositoryImpl_Factory(Provider<PaymentApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PaymentRepositoryImpl get() {
    // Builds a new repository on every call and caches nothing, so whether callers share one
    // instance depends on how this factory is wrapped.
    return newInstance(apiServiceProvider.get());
  }

  public static PaymentRepositoryImpl_Factory create(
      Provider<PaymentApiService> apiServiceProvider) {
    return new PaymentRepositoryImpl_Factory(apiServiceProvider);
  }

  public static PaymentRepositoryImpl newInstance(PaymentApiService apiService) {
    return new PaymentRepositoryImpl(apiService);
  }
}
