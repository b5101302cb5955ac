/*
 * Creates KeyboardResourceExtractor objects for the dependency graph, wiring in an Android Context
 * and a KeyboardResourceLocalDataSource. On every call, get() pulls one value from each provider
 * and passes both to newInstance, which simply runs the constructor. create() is the entry point
 * the generated component uses. The empty scope metadata marks the binding as unscoped, so each
 * get() yields a new extractor.
 */
package com.sx.business.data.local;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KeyboardResourceExtractor_Factory implements Factory<KeyboardResourceExtractor> {
  private final Provider<Context> contextProvider;

  private final Provider<KeyboardResourceLocalDataSource> localDataSourceProvider;

  public KeyboardResourceExtractor_Factory(Provider<Context> contextProvider,
      Provider<KeyboardResourceLocalDataSource> localDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public KeyboardResourceExtractor get() {
    return newInstance(contextProvider.get(), localDataSourceProvider.get());
  }

  public static KeyboardResourceExtractor_Factory create(Provider<Context> contextProvider,
      Provider<KeyboardResourceLocalDataSource> localDataSourceProvider) {
    return new KeyboardResourceExtractor_Factory(contextProvider, localDataSourceProvider);
  }

  public static KeyboardResourceExtractor newInstance(Context context,
      KeyboardResourceLocalDataSource localDataSource) {
    return new KeyboardResourceExtractor(context, localDataSource);
  }
}
