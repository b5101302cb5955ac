/*
 * Builds AIChatRepositoryImpl objects for Dagger from two providers, one for the AI chat API and
 * one for the user local data source. get() takes one value from each provider and passes both to
 * newInstance, which calls the constructor directly. The factory keeps no instance, so each get()
 * call yields a new repository.
 */
package com.sx.business.data.repository;

import com.sx.business.data.local.storage.UserLocalDataSource;
import com.sx.business.data.remote.api.AIChatApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AIChatRepositoryImpl_Factory implements Factory<AIChatRepositoryImpl> {
  private final Provider<AIChatApi> aiChatApiProvider;

  private final Provider<UserLocalDataSource> localProvider;

  public AIChatRepositoryImpl_Factory(Provider<AIChatApi> aiChatApiProvider,
      Provider<UserLocalDataSource> localProvider) {
    this.aiChatApiProvider = aiChatApiProvider;
    this.localProvider = localProvider;
  }

  @Override
  public AIChatRepositoryImpl get() {
    // The argument order must match the constructor: the chat API first, the local data source
    // second.
    return newInstance(aiChatApiProvider.get(), localProvider.get());
  }

  public static AIChatRepositoryImpl_Factory create(Provider<AIChatApi> aiChatApiProvider,
      Provider<UserLocalDataSource> localProvider) {
    return new AIChatRepositoryImpl_Factory(aiChatApiProvider, localProvider);
  }

  /**
   * A static entry point that builds the repository from values already in hand, without touching
   * any provider.
   */
  public static AIChatRepositoryImpl newInstance(AIChatApi aiChatApi, UserLocalDataSource local) {
    return new AIChatRepositoryImpl(aiChatApi, local);
  }
}
