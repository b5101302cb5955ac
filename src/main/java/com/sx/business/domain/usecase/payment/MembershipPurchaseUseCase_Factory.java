/*
 * Supplies MembershipPurchaseUseCase objects through Dagger's Factory contract. The factory holds
 * a provider of PaymentRepository, and each get() asks that provider for a repository and builds a
 * new use case around it.
 */
package com.sx.business.domain.usecase.payment;

import com.sx.business.domain.repository.payment.PaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MembershipPurchaseUseCase_Factory implements Factory<MembershipPurchaseUseCase> {
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  public MembershipPurchaseUseCase_Factory(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public MembershipPurchaseUseCase get() {
    // Nothing is cached here, so every call builds a fresh use case; the repository is shared only
    // if the provider returns the same one each time.
    return newInstance(paymentRepositoryProvider.get());
  }

  public static MembershipPurchaseUseCase_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new MembershipPurchaseUseCase_Factory(paymentRepositoryProvider);
  }

  public static MembershipPurchaseUseCase newInstance(PaymentRepository paymentRepository) {
    return new MembershipPurchaseUseCase(paymentRepository);
  }
}
