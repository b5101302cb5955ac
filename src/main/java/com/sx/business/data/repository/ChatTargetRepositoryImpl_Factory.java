/*
 * Creates ChatTargetRepositoryImpl objects for Dagger from a UserLocalDataSource provider. No
 * remote API is involved: get() reads the provider and passes the result to newInstance.
 */
package com.sx.business.data.repository;

import com.sx.business.data.local.storage.UserLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatTargetRepositoryImpl_Factory implements Factory<ChatTargetRepositoryImpl> {
  private final Provider<UserLocalDataSource> localProvider;

  public ChatTargetRepositoryImpl_Factory(Provider<UserLocalDataSource> localProvider) {
    this.localProvider = localProvider;
  }

  @Override
  public ChatTargetRepositoryImpl get() {
    // Whatever the provider returns goes straight to the constructor without a check, and every
    // call produces a separate repository.
    return newInstance(localProvider.get());
  }

  public static ChatTargetRepositoryImpl_Factory create(Provider<UserLocalDataSource> localProvider) {
    return new ChatTargetRepositoryImpl_Factory(localProvider);
  }

  public static ChatTargetRepositoryImpl newInstance(UserLocalDataSource local) {
    return new ChatTargetRepositoryImpl(local);
  }
}
