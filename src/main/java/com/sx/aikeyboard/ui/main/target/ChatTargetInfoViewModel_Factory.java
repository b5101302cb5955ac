/*
 * Dagger factory that builds ChatTargetInfoViewModel from an AppChatTargetUseCase. get() fetches
 * the use case from the stored provider on each call and passes it to newInstance, so each get()
 * returns a newly constructed view model.
 */
package com.sx.aikeyboard.ui.main.target;

import com.sx.business.domain.usecase.AppChatTargetUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatTargetInfoViewModel_Factory implements Factory<ChatTargetInfoViewModel> {
  private final Provider<AppChatTargetUseCase> appChatTargetUseCaseProvider;

  public ChatTargetInfoViewModel_Factory(
      Provider<AppChatTargetUseCase> appChatTargetUseCaseProvider) {
    this.appChatTargetUseCaseProvider = appChatTargetUseCaseProvider;
  }

  @Override
  public ChatTargetInfoViewModel get() {
    return newInstance(appChatTargetUseCaseProvider.get());
  }

  public static ChatTargetInfoViewModel_Factory create(
      Provider<AppChatTargetUseCase> appChatTargetUseCaseProvider) {
    return new ChatTargetInfoViewModel_Factory(appChatTargetUseCaseProvider);
  }

  /**
   * Constructs the view model from a use case the caller already holds, bypassing the provider.
   */
  public static ChatTargetInfoViewModel newInstance(AppChatTargetUseCase appChatTargetUseCase) {
    return new ChatTargetInfoViewModel(appChatTargetUseCase);
  }
}
