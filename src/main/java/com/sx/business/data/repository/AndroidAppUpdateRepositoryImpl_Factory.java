/*
 * Supplies AndroidAppUpdateRepositoryImpl objects for Dagger, asking a stored AppApi provider for
 * the dependency on each get() call.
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
public final class AndroidAppUpdateRepositoryImpl_Factory implements Factory<AndroidAppUpdateRepositoryImpl> {
  private final Provider<AppApi> appApiProvider;

  public AndroidAppUpdateRepositoryImpl_Factory(Provider<AppApi> appApiProvider) {
    this.appApiProvider = appApiProvider;
  }

  @Override
  public AndroidAppUpdateRepositoryImpl get() {
    // Nothing is cached here, so every call builds a fresh repository. Any sharing of one instance
    // has to come from how this factory is bound, and the provider is asked again on each call.
    return newInstance(appApiProvider.get());
  }

  public static AndroidAppUpdateRepositoryImpl_Factory create(Provider<AppApi> appApiProvider) {
    return new AndroidAppUpdateRepositoryImpl_Factory(appApiProvider);
  }

  public static AndroidAppUpdateRepositoryImpl newInstance(AppApi appApi) {
    return new AndroidAppUpdateRepositoryImpl(appApi);
  }
}
