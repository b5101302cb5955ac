/*
 * Builds KeyboardInitUseCase instances for Dagger from an AppRepository provider. The provider is
 * held unresolved and queried on each get. The repository is then passed to newInstance, which
 * calls the use case constructor.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.AppRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KeyboardInitUseCase_Factory implements Factory<KeyboardInitUseCase> {
  private final Provider<AppRepository> appRepositoryProvider;

  public KeyboardInitUseCase_Factory(Provider<AppRepository> appRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
  }

  @Override
  public KeyboardInitUseCase get() {
    // Each call yields a new use case; the AppRepository may be shared if its provider is scoped.
    return newInstance(appRepositoryProvider.get());
  }

  public static KeyboardInitUseCase_Factory create(
      Provider<AppRepository> appRepositoryProvider) {
    return new KeyboardInitUseCase_Factory(appRepositoryProvider);
  }

  /**
   * Builds the use case without going through the provider.
   */
  public static KeyboardInitUseCase newInstance(AppRepository appRepository) {
    return new KeyboardInitUseCase(appRepository);
  }
}
