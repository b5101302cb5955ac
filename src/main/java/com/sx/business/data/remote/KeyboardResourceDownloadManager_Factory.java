/*
 * Creates KeyboardResourceDownloadManager objects for the dependency graph from a Context provider
 * and a KeyboardResourceLocalDataSource provider, following the same shape as the extractor
 * factory. get() reads both providers in constructor order and passes the values to newInstance.
 * create() is what the generated component calls to build this factory once.
 */
package com.sx.business.data.remote;

import android.content.Context;

import com.sx.business.data.local.KeyboardResourceLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KeyboardResourceDownloadManager_Factory implements Factory<KeyboardResourceDownloadManager> {
  private final Provider<Context> contextProvider;

  private final Provider<KeyboardResourceLocalDataSource> localDataSourceProvider;

  public KeyboardResourceDownloadManager_Factory(Provider<Context> contextProvider,
      Provider<KeyboardResourceLocalDataSource> localDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public KeyboardResourceDownloadManager get() {
    // The binding is unscoped, so each call builds a new manager. It may also obtain a new local
    // data source, unless that type is scoped elsewhere.
    return newInstance(contextProvider.get(), localDataSourceProvider.get());
  }

  public static KeyboardResourceDownloadManager_Factory create(
      Provider<Context> contextProvider,
      Provider<KeyboardResourceLocalDataSource> localDataSourceProvider) {
    return new KeyboardResourceDownloadManager_Factory(contextProvider, localDataSourceProvider);
  }

  public static KeyboardResourceDownloadManager newInstance(Context context,
      KeyboardResourceLocalDataSource localDataSource) {
    return new KeyboardResourceDownloadManager(context, localDataSource);
  }
}
