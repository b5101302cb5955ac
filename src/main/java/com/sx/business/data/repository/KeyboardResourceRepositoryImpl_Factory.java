/*
 * Assembles KeyboardResourceRepositoryImpl objects for Dagger from five providers: the app
 * repository, the local keyboard resource source, the download manager, the resource extractor and
 * the keyboard initialization service. create wraps the five providers in a factory. get()
 * resolves each provider once and passes the values in fixed order to newInstance, which calls the
 * constructor. The factory keeps no instance, so every get() builds a new repository, while the
 * dependencies it receives depend on how each provider is bound.
 */
package com.sx.business.data.repository;

import com.sx.business.data.local.KeyboardResourceExtractor;
import com.sx.business.data.local.KeyboardResourceLocalDataSource;
import com.sx.business.data.remote.KeyboardResourceDownloadManager;
import com.sx.business.domain.repository.AppRepository;
import com.sx.business.domain.service.KeyboardInitializationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KeyboardResourceRepositoryImpl_Factory implements Factory<KeyboardResourceRepositoryImpl> {
  /**
   * One provider per constructor parameter. They are all held as final fields and read only inside
   * get().
   */
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<KeyboardResourceLocalDataSource> localDataSourceProvider;

  private final Provider<KeyboardResourceDownloadManager> downloadManagerProvider;

  private final Provider<KeyboardResourceExtractor> extractorProvider;

  private final Provider<KeyboardInitializationService> keyboardInitializationServiceProvider;

  public KeyboardResourceRepositoryImpl_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<KeyboardResourceLocalDataSource> localDataSourceProvider,
      Provider<KeyboardResourceDownloadManager> downloadManagerProvider,
      Provider<KeyboardResourceExtractor> extractorProvider,
      Provider<KeyboardInitializationService> keyboardInitializationServiceProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.extractorProvider = extractorProvider;
    this.keyboardInitializationServiceProvider = keyboardInitializationServiceProvider;
  }

  @Override
  public KeyboardResourceRepositoryImpl get() {
    // Java evaluates the arguments left to right, so the providers are resolved in the order app
    // repository, local source, download manager, extractor, initialization service. Any work a
    // provider does on get() therefore happens in that sequence.
    return newInstance(appRepositoryProvider.get(), localDataSourceProvider.get(), downloadManagerProvider.get(), extractorProvider.get(), keyboardInitializationServiceProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor's parameters, and swapping two of
   * them would fail to compile only if their types differ.
   */
  public static KeyboardResourceRepositoryImpl_Factory create(
      Provider<AppRepository> appRepositoryProvider,
      Provider<KeyboardResourceLocalDataSource> localDataSourceProvider,
      Provider<KeyboardResourceDownloadManager> downloadManagerProvider,
      Provider<KeyboardResourceExtractor> extractorProvider,
      Provider<KeyboardInitializationService> keyboardInitializationServiceProvider) {
    return new KeyboardResourceRepositoryImpl_Factory(appRepositoryProvider, localDataSourceProvider, downloadManagerProvider, extractorProvider, keyboardInitializationServiceProvider);
  }

  /**
   * Passes the five dependencies straight to the constructor in declaration order.
   */
  public static KeyboardResourceRepositoryImpl newInstance(AppRepository appRepository,
      KeyboardResourceLocalDataSource localDataSource,
      KeyboardResourceDownloadManager downloadManager, KeyboardResourceExtractor extractor,
      KeyboardInitializationService keyboardInitializationService) {
    return new KeyboardResourceRepositoryImpl(appRepository, localDataSource, downloadManager, extractor, keyboardInitializationService);
  }
}
