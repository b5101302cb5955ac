/*
 * Supplies an AIChatApi binding: get() takes a Retrofit from the injected provider and hands it to
 * the static provideAIChatApi, which delegates to the ApiServicesModule singleton and rejects a
 * null result.
 */
package com.sx.business.data;

import com.sx.business.data.remote.api.AIChatApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

/**
 * Records the Singleton scope for the binding; this factory keeps no instance itself, so any
 * caching comes from whoever wraps it.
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
public final class ApiServicesModule_ProvideAIChatApiFactory implements Factory<AIChatApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideAIChatApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AIChatApi get() {
    return provideAIChatApi(retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideAIChatApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideAIChatApiFactory(retrofitProvider);
  }

  public static AIChatApi provideAIChatApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws when the module returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(ApiServicesModule.INSTANCE.provideAIChatApi(retrofit));
  }
}
