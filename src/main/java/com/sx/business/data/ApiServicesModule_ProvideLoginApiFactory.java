/*
 * Supplies the AuthApi binding: get() obtains a Retrofit from the stored provider and routes it
 * through the ApiServicesModule singleton, whose provideLoginApi result must be non-null.
 */
package com.sx.business.data;

import com.sx.business.data.remote.api.AuthApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

/**
 * Supplies AuthApi through the module method provideLoginApi. Renaming either side must keep
 * the binding type and the method call in step.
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
public final class ApiServicesModule_ProvideLoginApiFactory implements Factory<AuthApi> {
  // Held, not resolved, at construction; each get() asks it for a Retrofit anew, and whether that
  // is the same instance depends on the provider.
  private final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideLoginApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    return provideLoginApi(retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideLoginApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideLoginApiFactory(retrofitProvider);
  }

  public static AuthApi provideLoginApi(Retrofit retrofit) {
    // Throws instead of returning when the module yields null.
    return Preconditions.checkNotNullFromProvides(ApiServicesModule.INSTANCE.provideLoginApi(retrofit));
  }
}
