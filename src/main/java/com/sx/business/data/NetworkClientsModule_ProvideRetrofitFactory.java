/*
 * Supplies a Retrofit built from an injected OkHttpClient: get() resolves the client provider and
 * passes it to the NetworkClientsModule singleton's provideRetrofit, which must not return null.
 */
package com.sx.business.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Unscoped, like the client binding; every get() resolves a client and calls the module again.
 */
@ScopeMetadata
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
public final class NetworkClientsModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  // The API factories in this package take a Provider of Retrofit, so each of their get() calls
  // leads here when wired to this factory.
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkClientsModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(okHttpClientProvider.get());
  }

  public static NetworkClientsModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkClientsModule_ProvideRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkClientsModule.INSTANCE.provideRetrofit(okHttpClient));
  }
}
