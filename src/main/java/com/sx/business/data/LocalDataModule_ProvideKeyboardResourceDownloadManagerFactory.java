/*
 * Supplies a KeyboardResourceDownloadManager binding built from two injected values, an Android
 * Context and a KeyboardResourceLocalDataSource. get() resolves both providers and passes them to
 * the static method, which delegates to the LocalDataModule singleton and throws if the module
 * returns null.
 */
package com.sx.business.data;

import android.content.Context;

import com.sx.business.data.local.KeyboardResourceLocalDataSource;
import com.sx.business.data.remote.KeyboardResourceDownloadManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is metadata only; this factory does not cache, so each get() calls the module
 * again unless something wraps it.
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
public final class LocalDataModule_ProvideKeyboardResourceDownloadManagerFactory implements Factory<KeyboardResourceDownloadManager> {
  private final Provider<Context> contextProvider;

  // Same dependency type the extractor factory takes; both read it from a provider rather than
  // holding a direct instance.
  private final Provider<KeyboardResourceLocalDataSource> localDataSourceProvider;

  public LocalDataModule_ProvideKeyboardResourceDownloadManagerFactory(
      Provider<Context> contextProvider,
      Provider<KeyboardResourceLocalDataSource> localDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public KeyboardResourceDownloadManager get() {
    // Java evaluates arguments left to right, so the context provider is asked before the data
    // source provider, and a throwing provider stops the call before the module runs.
    return provideKeyboardResourceDownloadManager(contextProvider.get(), localDataSourceProvider.get());
  }

  public static LocalDataModule_ProvideKeyboardResourceDownloadManagerFactory create(
      Provider<Context> contextProvider,
      Provider<KeyboardResourceLocalDataSource> localDataSourceProvider) {
    return new LocalDataModule_ProvideKeyboardResourceDownloadManagerFactory(contextProvider, localDataSourceProvider);
  }

  public static KeyboardResourceDownloadManager provideKeyboardResourceDownloadManager(
      Context context, KeyboardResourceLocalDataSource localDataSource) {
    // Argument order matches the module method, context first and data source second.
    return Preconditions.checkNotNullFromProvides(LocalDataModule.INSTANCE.provideKeyboardResourceDownloadManager(context, localDataSource));
  }
}
