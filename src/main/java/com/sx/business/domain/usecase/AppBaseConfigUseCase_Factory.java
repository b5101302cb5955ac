/*
 * Creates AppBaseConfigUseCase objects for Dagger from a config-repository provider kept as a
 * field. Both the constructor and the static create only record the provider. The repository is
 * fetched from it on each get and passed to newInstance, which calls the use case constructor.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.AppBaseConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppBaseConfigUseCase_Factory implements Factory<AppBaseConfigUseCase> {
  private final Provider<AppBaseConfigRepository> appBaseConfigRepositoryProvider;

  public AppBaseConfigUseCase_Factory(
      Provider<AppBaseConfigRepository> appBaseConfigRepositoryProvider) {
    this.appBaseConfigRepositoryProvider = appBaseConfigRepositoryProvider;
  }

  @Override
  public AppBaseConfigUseCase get() {
    // A new use case is built per call, so callers that need one shared instance must get that
    // from a scoped binding.
    return newInstance(appBaseConfigRepositoryProvider.get());
  }

  public static AppBaseConfigUseCase_Factory create(
      Provider<AppBaseConfigRepository> appBaseConfigRepositoryProvider) {
    return new AppBaseConfigUseCase_Factory(appBaseConfigRepositoryProvider);
  }

  /**
   * Lets code build the use case from an existing repository without Dagger.
   */
  public static AppBaseConfigUseCase newInstance(
      AppBaseConfigRepository appBaseConfigRepository) {
    return new AppBaseConfigUseCase(appBaseConfigRepository);
  }
}
