/*
 * Builds UnfinishedOrderUseCase instances for Dagger from two providers, one for unfinished-order
 * data and one for user data. Both are stored unresolved by the constructor or create. Each get
 * resolves the order repository first, then the user repository, and passes both to newInstance,
 * which calls the use case constructor in that order.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.UnfinishedOrderRepository;
import com.sx.business.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UnfinishedOrderUseCase_Factory implements Factory<UnfinishedOrderUseCase> {
  private final Provider<UnfinishedOrderRepository> unfinishedOrderRepositoryProvider;

  /**
   * User-repository provider, resolved second in get.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public UnfinishedOrderUseCase_Factory(
      Provider<UnfinishedOrderRepository> unfinishedOrderRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.unfinishedOrderRepositoryProvider = unfinishedOrderRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UnfinishedOrderUseCase get() {
    // Returns a new use case per call, built from whatever the two providers hand back at that
    // moment.
    return newInstance(unfinishedOrderRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static UnfinishedOrderUseCase_Factory create(
      Provider<UnfinishedOrderRepository> unfinishedOrderRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UnfinishedOrderUseCase_Factory(unfinishedOrderRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Order repository first, user repository second, matching the constructor.
   */
  public static UnfinishedOrderUseCase newInstance(
      UnfinishedOrderRepository unfinishedOrderRepository, UserRepository userRepository) {
    return new UnfinishedOrderUseCase(unfinishedOrderRepository, userRepository);
  }
}
