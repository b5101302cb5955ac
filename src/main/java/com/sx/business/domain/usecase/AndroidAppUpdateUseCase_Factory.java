/*
 * Supplies AndroidAppUpdateUseCase objects to Dagger from one update-repository provider. The
 * provider is stored unresolved. Each get asks the provider for a repository and passes it to
 * newInstance, which calls the constructor.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.AndroidAppUpdateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AndroidAppUpdateUseCase_Factory implements Factory<AndroidAppUpdateUseCase> {
  private final Provider<AndroidAppUpdateRepository> androidAppUpdateRepositoryProvider;

  public AndroidAppUpdateUseCase_Factory(
      Provider<AndroidAppUpdateRepository> androidAppUpdateRepositoryProvider) {
    this.androidAppUpdateRepositoryProvider = androidAppUpdateRepositoryProvider;
  }

  @Override
  public AndroidAppUpdateUseCase get() {
    // Every call constructs a fresh use case; the repository it receives may be shared or new,
    // depending on the provider's binding.
    return newInstance(androidAppUpdateRepositoryProvider.get());
  }

  public static AndroidAppUpdateUseCase_Factory create(
      Provider<AndroidAppUpdateRepository> androidAppUpdateRepositoryProvider) {
    return new AndroidAppUpdateUseCase_Factory(androidAppUpdateRepositoryProvider);
  }

  /**
   * Direct construction path that needs no provider.
   */
  public static AndroidAppUpdateUseCase newInstance(
      AndroidAppUpdateRepository androidAppUpdateRepository) {
    return new AndroidAppUpdateUseCase(androidAppUpdateRepository);
  }
}
