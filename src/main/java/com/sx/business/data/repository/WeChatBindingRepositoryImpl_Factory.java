/*
 * Supplies WeChatBindingRepositoryImpl objects for Dagger from a WeChatBindingApiService provider.
 * get() reads the provider and passes the service through newInstance to the constructor.
 */
package com.sx.business.data.repository;

import com.sx.business.data.remote.api.WeChatBindingApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WeChatBindingRepositoryImpl_Factory implements Factory<WeChatBindingRepositoryImpl> {
  private final Provider<WeChatBindingApiService> apiServiceProvider;

  public WeChatBindingRepositoryImpl_Factory(
      Provider<WeChatBindingApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WeChatBindingRepositoryImpl get() {
    // The provider is asked on each call, and a distinct repository results, since nothing is
    // cached in this factory.
    return newInstance(apiServiceProvider.get());
  }

  public static WeChatBindingRepositoryImpl_Factory create(
      Provider<WeChatBindingApiService> apiServiceProvider) {
    return new WeChatBindingRepositoryImpl_Factory(apiServiceProvider);
  }

  /**
   * Builds the repository from a service instance the caller supplies, for use without the
   * provider.
   */
  public static WeChatBindingRepositoryImpl newInstance(WeChatBindingApiService apiService) {
    return new WeChatBindingRepositoryImpl(apiService);
  }
}
