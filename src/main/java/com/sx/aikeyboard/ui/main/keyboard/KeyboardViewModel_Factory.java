/*
 * Builds KeyboardViewModel instances for Dagger from a single KeyboardUseCase provider. get()
 * reads the provider and passes the value to the static newInstance, which calls the constructor.
 */
package com.sx.aikeyboard.ui.main.keyboard;

import com.sx.business.domain.usecase.KeyboardUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KeyboardViewModel_Factory implements Factory<KeyboardViewModel> {
  private final Provider<KeyboardUseCase> keyboardUseCaseProvider;

  public KeyboardViewModel_Factory(Provider<KeyboardUseCase> keyboardUseCaseProvider) {
    this.keyboardUseCaseProvider = keyboardUseCaseProvider;
  }

  @Override
  public KeyboardViewModel get() {
    // The provider is queried on every get(), so whether view models share a KeyboardUseCase
    // depends on that binding's scope.
    return newInstance(keyboardUseCaseProvider.get());
  }

  public static KeyboardViewModel_Factory create(
      Provider<KeyboardUseCase> keyboardUseCaseProvider) {
    return new KeyboardViewModel_Factory(keyboardUseCaseProvider);
  }

  public static KeyboardViewModel newInstance(KeyboardUseCase keyboardUseCase) {
    return new KeyboardViewModel(keyboardUseCase);
  }
}
