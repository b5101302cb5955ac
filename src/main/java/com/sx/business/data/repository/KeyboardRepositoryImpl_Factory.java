/*
 * Builds KeyboardRepositoryImpl objects for Dagger from an AppApi provider and a
 * UserLocalDataSource provider. get() resolves both providers in turn and hands them to
 * newInstance, which calls the constructor. No instance is stored, so repeated get() calls give
 * distinct repositories.
 */
package com.sx.business.data.repository;

import com.sx.business.data.local.storage.UserLocalDataSource;
import com.sx.business.data.remote.api.AppApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KeyboardRepositoryImpl_Factory implements Factory<KeyboardRepositoryImpl> {
  private final Provider<AppApi> appApiProvider;

  private final Provider<UserLocalDataSource> localDataSourceProvider;

  public KeyboardRepositoryImpl_Factory(Provider<AppApi> appApiProvider,
      Provider<UserLocalDataSource> localDataSourceProvider) {
    this.appApiProvider = appApiProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public KeyboardRepositoryImpl get() {
    // The AppApi provider is resolved before the local data source, matching the constructor's
    // parameter order.
    return newInstance(appApiProvider.get(), localDataSourceProvider.get());
  }

  public static KeyboardRepositoryImpl_Factory create(Provider<AppApi> appApiProvider,
      Provider<UserLocalDataSource> localDataSourceProvider) {
    return new KeyboardRepositoryImpl_Factory(appApiProvider, localDataSourceProvider);
  }

  /**
   * Lets a caller build the repository directly from concrete dependencies, bypassing the
   * providers.
   */
  public static KeyboardRepositoryImpl newInstance(AppApi appApi,
      UserLocalDataSource localDataSource) {
    return new KeyboardRepositoryImpl(appApi, localDataSource);
  }
}
