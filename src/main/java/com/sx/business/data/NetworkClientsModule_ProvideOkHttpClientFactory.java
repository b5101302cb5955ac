/*
 * Supplies an OkHttpClient with no injected inputs by calling the NetworkClientsModule singleton
 * and rejecting a null result; one factory instance is shared through InstanceHolder.
 */
package com.sx.business.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * ScopeMetadata carries no scope here, unlike the API factories, so the binding is unscoped and
 * every request calls provideOkHttpClient again.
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
public final class NetworkClientsModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static NetworkClientsModule_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(NetworkClientsModule.INSTANCE.provideOkHttpClient());
  }

  public static final class InstanceHolder {
    static final NetworkClientsModule_ProvideOkHttpClientFactory INSTANCE = new NetworkClientsModule_ProvideOkHttpClientFactory();
  }
}
