/*
 * Builds the payment API service for dependency injection. get() asks the Retrofit provider for an
 * instance and passes it to the module's companion method. The static providePaymentApiService
 * makes that same call for callers that already hold a Retrofit. The singleton scope metadata
 * marks the binding as cached by the component, not by this factory.
 */
package com.sx.business.data;

import com.sx.business.data.remote.api.payment.PaymentApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PaymentModule_Companion_ProvidePaymentApiServiceFactory implements Factory<PaymentApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public PaymentModule_Companion_ProvidePaymentApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentApiService get() {
    return providePaymentApiService(retrofitProvider.get());
  }

  public static PaymentModule_Companion_ProvidePaymentApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PaymentModule_Companion_ProvidePaymentApiServiceFactory(retrofitProvider);
  }

  public static PaymentApiService providePaymentApiService(Retrofit retrofit) {
    // If the module method returns null, this fails with a NullPointerException instead of
    // injecting null.
    return Preconditions.checkNotNullFromProvides(PaymentModule.Companion.providePaymentApiService(retrofit));
  }
}
