/*
 * Supplies an UploadApi binding: each get() fetches a Retrofit from its provider and calls the
 * static provideUploadApi, which delegates to the ApiServicesModule singleton and rejects a null
 * result.
 */
package com.sx.business.data;

import com.sx.business.data.remote.api.UploadApi;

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
public final class ApiServicesModule_ProvideUploadApiFactory implements Factory<UploadApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideUploadApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UploadApi get() {
    return provideUploadApi(retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideUploadApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    // create only wraps the provider, so no Retrofit is touched until get() runs.
    return new ApiServicesModule_ProvideUploadApiFactory(retrofitProvider);
  }

  public static UploadApi provideUploadApi(Retrofit retrofit) {
    // A null from the module method fails here with an exception.
    return Preconditions.checkNotNullFromProvides(ApiServicesModule.INSTANCE.provideUploadApi(retrofit));
  }
}
