/*
 * Creates UserUseCase instances for Dagger from a UserRepository provider. The constructor or
 * create keeps the provider. Each get resolves it and passes the repository to newInstance, which
 * calls the use case constructor.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserUseCase_Factory implements Factory<UserUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public UserUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserUseCase get() {
    // A new use case per call; repository sharing is up to the provider.
    return newInstance(userRepositoryProvider.get());
  }

  public static UserUseCase_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new UserUseCase_Factory(userRepositoryProvider);
  }

  /**
   * Builds the use case without the provider.
   */
  public static UserUseCase newInstance(UserRepository userRepository) {
    return new UserUseCase(userRepository);
  }
}
