/*
 * Supplies UploadUseCase objects to Dagger from an UploadRepository provider. The provider is
 * stored and resolved on each get, and the resulting repository is passed to newInstance, which
 * calls the constructor.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.UploadRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UploadUseCase_Factory implements Factory<UploadUseCase> {
  private final Provider<UploadRepository> uploadRepositoryProvider;

  public UploadUseCase_Factory(Provider<UploadRepository> uploadRepositoryProvider) {
    this.uploadRepositoryProvider = uploadRepositoryProvider;
  }

  @Override
  public UploadUseCase get() {
    // Every call constructs a fresh UploadUseCase.
    return newInstance(uploadRepositoryProvider.get());
  }

  public static UploadUseCase_Factory create(Provider<UploadRepository> uploadRepositoryProvider) {
    return new UploadUseCase_Factory(uploadRepositoryProvider);
  }

  /**
   * Direct construction from a ready repository, with no provider involved.
   */
  public static UploadUseCase newInstance(UploadRepository uploadRepository) {
    return new UploadUseCase(uploadRepository);
  }
}
