/*
 * Creates AppBaseConfigRepositoryImpl objects for Dagger from an AppApi provider and a
 * UserLocalDataSource provider. The static create method wraps the two providers in a factory.
 * get() resolves both providers and hands the results to newInstance, which is the only place the
 * constructor is called.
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
public final class AppBaseConfigRepositoryImpl_Factory implements Factory<AppBaseConfigRepositoryImpl> {
  private final Provider<AppApi> appApiProvider;

  private final Provider<UserLocalDataSource> localProvider;

  public AppBaseConfigRepositoryImpl_Factory(Provider<AppApi> appApiProvider,
      Provider<UserLocalDataSource> localProvider) {
    this.appApiProvider = appApiProvider;
    this.localProvider = localProvider;
  }

  @Override
  public AppBaseConfigRepositoryImpl get() {
    // The providers are resolved in argument order, the API first, and a new repository is
    // returned on each call.
    return newInstance(appApiProvider.get(), localProvider.get());
  }

  public static AppBaseConfigRepositoryImpl_Factory create(Provider<AppApi> appApiProvider,
      Provider<UserLocalDataSource> localProvider) {
    return new AppBaseConfigRepositoryImpl_Factory(appApiProvider, localProvider);
  }

  /**
   * Usable on its own when the caller already holds both dependencies.
   */
  public static AppBaseConfigRepositoryImpl newInstance(AppApi appApi, UserLocalDataSource local) {
    return new AppBaseConfigRepositoryImpl(appApi, local);
  }
}
