/*
 * Dagger factory for MembershipPurchaseViewModel. It keeps one provider per constructor dependency
 * and does not call them in the constructor or in create. Each get then pulls a value from all
 * five providers and passes them in order to the view model constructor. newInstance is static, so
 * it can also be called with dependencies already in hand.
 */
package com.sx.aikeyboard.ui.payment.membership;

import com.sx.business.domain.service.payment.PaymentService;
import com.sx.business.domain.usecase.UnfinishedOrderUseCase;
import com.sx.business.domain.usecase.UserUseCase;
import com.sx.business.domain.usecase.WeChatBindingUseCase;
import com.sx.business.domain.usecase.payment.MembershipPurchaseUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MembershipPurchaseViewModel_Factory implements Factory<MembershipPurchaseViewModel> {
  /**
   * Providers are kept rather than values, so each get resolves dependencies at that moment, fresh
   * or scoped as their bindings decide.
   */
  private final Provider<MembershipPurchaseUseCase> membershipPurchaseUseCaseProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<WeChatBindingUseCase> weChatBindingUseCaseProvider;

  private final Provider<UnfinishedOrderUseCase> unfinishedOrderUseCaseProvider;

  public MembershipPurchaseViewModel_Factory(
      Provider<MembershipPurchaseUseCase> membershipPurchaseUseCaseProvider,
      Provider<PaymentService> paymentServiceProvider, Provider<UserUseCase> userUseCaseProvider,
      Provider<WeChatBindingUseCase> weChatBindingUseCaseProvider,
      Provider<UnfinishedOrderUseCase> unfinishedOrderUseCaseProvider) {
    this.membershipPurchaseUseCaseProvider = membershipPurchaseUseCaseProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.weChatBindingUseCaseProvider = weChatBindingUseCaseProvider;
    this.unfinishedOrderUseCaseProvider = unfinishedOrderUseCaseProvider;
  }

  @Override
  public MembershipPurchaseViewModel get() {
    // Arguments follow the constructor order; each of the five parameters has its own type, so a
    // swapped order fails to compile instead of mixing up dependencies.
    return newInstance(membershipPurchaseUseCaseProvider.get(), paymentServiceProvider.get(), userUseCaseProvider.get(), weChatBindingUseCaseProvider.get(), unfinishedOrderUseCaseProvider.get());
  }

  public static MembershipPurchaseViewModel_Factory create(
      Provider<MembershipPurchaseUseCase> membershipPurchaseUseCaseProvider,
      Provider<PaymentService> paymentServiceProvider, Provider<UserUseCase> userUseCaseProvider,
      Provider<WeChatBindingUseCase> weChatBindingUseCaseProvider,
      Provider<UnfinishedOrderUseCase> unfinishedOrderUseCaseProvider) {
    // Same as the constructor; it only stores the providers and resolves nothing yet.
    return new MembershipPurchaseViewModel_Factory(membershipPurchaseUseCaseProvider, paymentServiceProvider, userUseCaseProvider, weChatBindingUseCaseProvider, unfinishedOrderUseCaseProvider);
  }

  public static MembershipPurchaseViewModel newInstance(
      MembershipPurchaseUseCase membershipPurchaseUseCase, PaymentService paymentService,
      UserUseCase userUseCase, WeChatBindingUseCase weChatBindingUseCase,
      UnfinishedOrderUseCase unfinishedOrderUseCase) {
    // Builds a new view model on every call, with no caching.
    return new MembershipPurchaseViewModel(membershipPurchaseUseCase, paymentService, userUseCase, weChatBindingUseCase, unfinishedOrderUseCase);
  }
}
