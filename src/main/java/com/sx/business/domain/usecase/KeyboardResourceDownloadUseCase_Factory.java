/*
 * Creates KeyboardResourceDownloadUseCase instances for Dagger from two providers, one for the app
 * repository and one for the keyboard resource repository. The constructor and create store both
 * providers without resolving them. On each get both are resolved and handed to newInstance, which
 * calls the use case constructor with the app repository first.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.AppRepository;
import com.sx.business.domain.repository.KeyboardResourceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KeyboardResourceDownloadUseCase_Factory implements Factory<KeyboardResourceDownloadUseCase> {
  private final Provider<AppRepository> appRepositoryProvider;

  /**
   * Second dependency; resolved after the app repository in get.
   */
  private final Provider<KeyboardResourceRepository> keyboardResourceRepositoryProvider;

  public KeyboardResourceDownloadUseCase_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<KeyboardResourceRepository> keyboardResourceRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.keyboardResourceRepositoryProvider = keyboardResourceRepositoryProvider;
  }

  @Override
  public KeyboardResourceDownloadUseCase get() {
    // Resolves the app repository, then the resource repository, and builds a new use case on
    // every call.
    return newInstance(appRepositoryProvider.get(), keyboardResourceRepositoryProvider.get());
  }

  public static KeyboardResourceDownloadUseCase_Factory create(
      Provider<AppRepository> appRepositoryProvider,
      Provider<KeyboardResourceRepository> keyboardResourceRepositoryProvider) {
    return new KeyboardResourceDownloadUseCase_Factory(appRepositoryProvider, keyboardResourceRepositoryProvider);
  }

  /**
   * Parameter order matches the use case constructor; swapping the two repositories would not
   * compile since their types differ.
   */
  public static KeyboardResourceDownloadUseCase newInstance(AppRepository appRepository,
      KeyboardResourceRepository keyboardResourceRepository) {
    return new KeyboardResourceDownloadUseCase(appRepository, keyboardResourceRepository);
  }
}
