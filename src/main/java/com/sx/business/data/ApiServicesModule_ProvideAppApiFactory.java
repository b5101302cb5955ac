/*
 * Supplies an AppApi binding by pulling a Retrofit from its provider on every get() call and
 * passing it through the ApiServicesModule singleton's provideAppApi.
 */
package com.sx.business.data;

import com.sx.business.data.remote.api.AppApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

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
public final class ApiServicesModule_ProvideAppApiFactory implements Factory<AppApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideAppApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppApi get() {
    // The provider is resolved here, not in the constructor, so a Retrofit is requested only when
    // an AppApi is.
    return provideAppApi(retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideAppApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideAppApiFactory(retrofitProvider);
  }

  public static AppApi provideAppApi(Retrofit retrofit) {
    // A null from the module method becomes an exception here rather than a null binding.
    return Preconditions.checkNotNullFromProvides(ApiServicesModule.INSTANCE.provideAppApi(retrofit));
  }
}
