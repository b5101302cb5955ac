/*
 * Supplies AppRepositoryImpl objects for Dagger, taking the AppApi dependency from a stored
 * provider each time get() runs.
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
public final class AppRepositoryImpl_Factory implements Factory<AppRepositoryImpl> {
  private final Provider<AppApi> appApiProvider;

  public AppRepositoryImpl_Factory(Provider<AppApi> appApiProvider) {
    this.appApiProvider = appApiProvider;
  }

  @Override
  public AppRepositoryImpl get() {
    return newInstance(appApiProvider.get());
  }

  public static AppRepositoryImpl_Factory create(Provider<AppApi> appApiProvider) {
    return new AppRepositoryImpl_Factory(appApiProvider);
  }

  /**
   * Calls the constructor directly with the given API, so it also works outside Dagger, for
   * example in tests.
   */
  public static AppRepositoryImpl newInstance(AppApi appApi) {
    return new AppRepositoryImpl(appApi);
  }
}
