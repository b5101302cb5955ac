/*
 * Builds UserRepositoryImpl objects for Dagger from an AuthApi provider and a UserLocalDataSource
 * provider. get() resolves both providers and passes them to newInstance, which calls the
 * constructor. Repeated get() calls yield separate repositories.
 */
package com.sx.business.data.repository;

import com.sx.business.data.local.storage.UserLocalDataSource;
import com.sx.business.data.remote.api.AuthApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  /**
   * Provider for the remote auth API, which is the first constructor argument.
   */
  private final Provider<AuthApi> apiProvider;

  private final Provider<UserLocalDataSource> localProvider;

  public UserRepositoryImpl_Factory(Provider<AuthApi> apiProvider,
      Provider<UserLocalDataSource> localProvider) {
    this.apiProvider = apiProvider;
    this.localProvider = localProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // The auth API is resolved before the local source, in the constructor's parameter order.
    return newInstance(apiProvider.get(), localProvider.get());
  }

  public static UserRepositoryImpl_Factory create(Provider<AuthApi> apiProvider,
      Provider<UserLocalDataSource> localProvider) {
    return new UserRepositoryImpl_Factory(apiProvider, localProvider);
  }

  public static UserRepositoryImpl newInstance(AuthApi api, UserLocalDataSource local) {
    return new UserRepositoryImpl(api, local);
  }
}
