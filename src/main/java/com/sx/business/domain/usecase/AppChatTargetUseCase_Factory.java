/*
 * Produces AppChatTargetUseCase instances for Dagger from a stored chat-target repository
 * provider. Construction through the constructor or create keeps the provider without calling it.
 * Each get resolves one repository and hands it to newInstance, which invokes the use case
 * constructor.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.AppChatTargetRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppChatTargetUseCase_Factory implements Factory<AppChatTargetUseCase> {
  private final Provider<AppChatTargetRepository> appChatTargetRepositoryProvider;

  public AppChatTargetUseCase_Factory(
      Provider<AppChatTargetRepository> appChatTargetRepositoryProvider) {
    this.appChatTargetRepositoryProvider = appChatTargetRepositoryProvider;
  }

  @Override
  public AppChatTargetUseCase get() {
    // Calls the provider once per get and returns a newly constructed use case each time.
    return newInstance(appChatTargetRepositoryProvider.get());
  }

  public static AppChatTargetUseCase_Factory create(
      Provider<AppChatTargetRepository> appChatTargetRepositoryProvider) {
    return new AppChatTargetUseCase_Factory(appChatTargetRepositoryProvider);
  }

  /**
   * Builds the use case straight from a repository, bypassing the provider.
   */
  public static AppChatTargetUseCase newInstance(
      AppChatTargetRepository appChatTargetRepository) {
    return new AppChatTargetUseCase(appChatTargetRepository);
  }
}
