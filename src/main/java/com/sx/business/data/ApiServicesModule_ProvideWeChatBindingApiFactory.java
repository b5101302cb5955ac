/*
 * Supplies a WeChatBindingApiService binding; get() takes a Retrofit from the provider and passes
 * it to the ApiServicesModule singleton's provideWeChatBindingApi, throwing if that returns null.
 */
package com.sx.business.data;

import com.sx.business.data.remote.api.WeChatBindingApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

/**
 * The Singleton scope is only recorded as metadata; repeated get() calls on this factory each call
 * the module method again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ApiServicesModule_ProvideWeChatBindingApiFactory implements Factory<WeChatBindingApiService> {
  // Supplied at construction, usually through create, and not null-checked here; a null provider
  // would fail only on the first get().
  private final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideWeChatBindingApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WeChatBindingApiService get() {
    return provideWeChatBindingApi(retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideWeChatBindingApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideWeChatBindingApiFactory(retrofitProvider);
  }

  public static WeChatBindingApiService provideWeChatBindingApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiServicesModule.INSTANCE.provideWeChatBindingApi(retrofit));
  }
}
