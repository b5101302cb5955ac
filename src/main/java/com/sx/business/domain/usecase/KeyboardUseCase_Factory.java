/*
 * Supplies KeyboardUseCase objects to Dagger from a KeyboardRepository provider. The provider is
 * stored by the constructor or create and is called only when get runs. get hands the resolved
 * repository to newInstance, which invokes the constructor.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.KeyboardRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KeyboardUseCase_Factory implements Factory<KeyboardUseCase> {
  private final Provider<KeyboardRepository> keyboardRepositoryProvider;

  public KeyboardUseCase_Factory(Provider<KeyboardRepository> keyboardRepositoryProvider) {
    this.keyboardRepositoryProvider = keyboardRepositoryProvider;
  }

  @Override
  public KeyboardUseCase get() {
    // A new KeyboardUseCase is made per call; whether the repository is shared depends on its
    // binding.
    return newInstance(keyboardRepositoryProvider.get());
  }

  public static KeyboardUseCase_Factory create(
      Provider<KeyboardRepository> keyboardRepositoryProvider) {
    return new KeyboardUseCase_Factory(keyboardRepositoryProvider);
  }

  /**
   * Constructs the use case directly from a supplied repository.
   */
  public static KeyboardUseCase newInstance(KeyboardRepository keyboardRepository) {
    return new KeyboardUseCase(keyboardRepository);
  }
}
