/*
 * Makes CurrentChaTargetUseCase objects for Dagger out of a ChatTargetRepository provider. The
 * provider is saved by the constructor or create and is not called until get. get obtains a
 * repository from it and forwards it to newInstance, which calls the constructor.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.ChatTargetRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CurrentChaTargetUseCase_Factory implements Factory<CurrentChaTargetUseCase> {
  private final Provider<ChatTargetRepository> chatTargetRepositoryProvider;

  public CurrentChaTargetUseCase_Factory(
      Provider<ChatTargetRepository> chatTargetRepositoryProvider) {
    this.chatTargetRepositoryProvider = chatTargetRepositoryProvider;
  }

  @Override
  public CurrentChaTargetUseCase get() {
    // Returns a fresh use case on each call; repository sharing is decided by the provider, not
    // here.
    return newInstance(chatTargetRepositoryProvider.get());
  }

  public static CurrentChaTargetUseCase_Factory create(
      Provider<ChatTargetRepository> chatTargetRepositoryProvider) {
    return new CurrentChaTargetUseCase_Factory(chatTargetRepositoryProvider);
  }

  /**
   * Direct constructor path for callers that already hold a repository.
   */
  public static CurrentChaTargetUseCase newInstance(
      ChatTargetRepository chatTargetRepository) {
    return new CurrentChaTargetUseCase(chatTargetRepository);
  }
}
