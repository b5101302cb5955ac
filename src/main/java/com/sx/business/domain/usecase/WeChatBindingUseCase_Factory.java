/*
 * Makes WeChatBindingUseCase instances for Dagger from two providers, one for binding data and one
 * for user data. The constructor and create store both without resolving them. Each get resolves
 * the binding repository, then the user repository, and hands both to newInstance, which calls the
 * use case constructor with the same order.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.UserRepository;
import com.sx.business.domain.repository.WeChatBindingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WeChatBindingUseCase_Factory implements Factory<WeChatBindingUseCase> {
  private final Provider<WeChatBindingRepository> weChatBindingRepositoryProvider;

  /**
   * User-repository provider; resolved after the binding repository.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public WeChatBindingUseCase_Factory(
      Provider<WeChatBindingRepository> weChatBindingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.weChatBindingRepositoryProvider = weChatBindingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public WeChatBindingUseCase get() {
    // Builds a new use case on every call from the repositories the two providers return.
    return newInstance(weChatBindingRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static WeChatBindingUseCase_Factory create(
      Provider<WeChatBindingRepository> weChatBindingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new WeChatBindingUseCase_Factory(weChatBindingRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Binding repository first, user repository second, as the constructor expects.
   */
  public static WeChatBindingUseCase newInstance(
      WeChatBindingRepository weChatBindingRepository, UserRepository userRepository) {
    return new WeChatBindingUseCase(weChatBindingRepository, userRepository);
  }
}
