/*
 * Builds AIChatUseCase instances for Dagger from four repository providers covering chat, upload,
 * user and keyboard-edit data. The constructor and create only store the providers, and nothing is
 * resolved at that point. Each get pulls one value from every provider and hands all four to
 * newInstance, which calls the use case constructor directly. Manual wiring or tests can call
 * newInstance with ready repositories and skip the providers entirely.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.AIChatRepository;
import com.sx.business.domain.repository.KeyboardEditRepository;
import com.sx.business.domain.repository.UploadRepository;
import com.sx.business.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AIChatUseCase_Factory implements Factory<AIChatUseCase> {
  /**
   * Providers are held instead of repositories so that each repository is looked up only when get
   * runs.
   */
  private final Provider<AIChatRepository> aiChatRepositoryProvider;

  private final Provider<UploadRepository> uploadRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<KeyboardEditRepository> editRepositoryProvider;

  public AIChatUseCase_Factory(Provider<AIChatRepository> aiChatRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<KeyboardEditRepository> editRepositoryProvider) {
    this.aiChatRepositoryProvider = aiChatRepositoryProvider;
    this.uploadRepositoryProvider = uploadRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.editRepositoryProvider = editRepositoryProvider;
  }

  @Override
  public AIChatUseCase get() {
    // Resolves the providers in constructor-argument order and returns a new AIChatUseCase on
    // every call; whether the repositories themselves are shared depends on how each provider is
    // bound.
    return newInstance(aiChatRepositoryProvider.get(), uploadRepositoryProvider.get(), userRepositoryProvider.get(), editRepositoryProvider.get());
  }

  public static AIChatUseCase_Factory create(
      Provider<AIChatRepository> aiChatRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<KeyboardEditRepository> editRepositoryProvider) {
    return new AIChatUseCase_Factory(aiChatRepositoryProvider, uploadRepositoryProvider, userRepositoryProvider, editRepositoryProvider);
  }

  /**
   * Argument order must match the AIChatUseCase constructor: chat, upload, user, then edit
   * repository.
   */
  public static AIChatUseCase newInstance(AIChatRepository aiChatRepository,
      UploadRepository uploadRepository, UserRepository userRepository,
      KeyboardEditRepository editRepository) {
    return new AIChatUseCase(aiChatRepository, uploadRepository, userRepository, editRepository);
  }
}
