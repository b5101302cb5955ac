/*
 * Supplies AppChatTargetRepositoryImpl objects for Dagger from a single AppApi provider. The
 * provider is read on each get() call and passed to newInstance.
 */
package com.sx.business.data.repository;

import com.sx.business.data.remote.api.AppApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppChatTargetRepositoryImpl_Factory implements Factory<AppChatTargetRepositoryImpl> {
  private final Provider<AppApi> appApiProvider;

  public AppChatTargetRepositoryImpl_Factory(Provider<AppApi> appApiProvider) {
    this.appApiProvider = appApiProvider;
  }

  @Override
  public AppChatTargetRepositoryImpl get() {
    // Each call reads the provider again and builds a new repository, because the factory holds no
    // instance of its own.
    return newInstance(appApiProvider.get());
  }

  public static AppChatTargetRepositoryImpl_Factory create(Provider<AppApi> appApiProvider) {
    return new AppChatTargetRepositoryImpl_Factory(appApiProvider);
  }

  public static AppChatTargetRepositoryImpl newInstance(AppApi appApi) {
    return new AppChatTargetRepositoryImpl(appApi);
  }
}
