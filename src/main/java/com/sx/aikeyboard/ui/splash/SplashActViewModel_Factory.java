/*
 * Builds SplashActViewModel instances. Each get() pulls a UserUseCase and a
 * KeyboardResourceDownloadUseCase from their providers and passes them to the view-model
 * constructor, and create and newInstance let callers build the factory or the view model
 * directly.
 */
package com.sx.aikeyboard.ui.splash;

import com.sx.business.domain.usecase.KeyboardResourceDownloadUseCase;
import com.sx.business.domain.usecase.UserUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SplashActViewModel_Factory implements Factory<SplashActViewModel> {
  private final Provider<KeyboardResourceDownloadUseCase> keyboardResourceDownloadUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  public SplashActViewModel_Factory(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<KeyboardResourceDownloadUseCase> keyboardResourceDownloadUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.keyboardResourceDownloadUseCaseProvider = keyboardResourceDownloadUseCaseProvider;
  }

  @Override
  public SplashActViewModel get() {
    // Nothing is cached here: every call asks both providers again and returns a new view model,
    // so any sharing depends on how those providers are scoped.
    return newInstance(userUseCaseProvider.get(), keyboardResourceDownloadUseCaseProvider.get());
  }

  public static SplashActViewModel_Factory create(
      Provider<UserUseCase> userUseCaseProvider,
      Provider<KeyboardResourceDownloadUseCase> keyboardResourceDownloadUseCaseProvider) {
    return new SplashActViewModel_Factory(userUseCaseProvider, keyboardResourceDownloadUseCaseProvider);
  }

  /**
   * The argument order matches the SplashActViewModel constructor, with the user use case first.
   */
  public static SplashActViewModel newInstance(UserUseCase userUseCase,
      KeyboardResourceDownloadUseCase keyboardResourceDownloadUseCase) {
    return new SplashActViewModel(userUseCase, keyboardResourceDownloadUseCase);
  }
}
