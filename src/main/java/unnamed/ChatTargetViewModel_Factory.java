/*
 * Dagger factory for ChatTargetViewModel that holds one provider per constructor argument. get()
 * pulls the AI chat, user and current chat target use cases from them at call time and hands them
 * to newInstance, which calls the view model constructor directly. create() is the static way to
 * build the factory from the three providers.
 */
package unnamed;

import com.sx.aikeyboard.ai.components.target.ChatTargetViewModel;
import com.sx.business.domain.usecase.AIChatUseCase;
import com.sx.business.domain.usecase.CurrentChaTargetUseCase;
import com.sx.business.domain.usecase.UserUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatTargetViewModel_Factory implements Factory<ChatTargetViewModel> {
  public final Provider<AIChatUseCase> aiChatUseCaseProvider;

  public final Provider<UserUseCase> userUseCaseProvider;

  public final Provider<CurrentChaTargetUseCase> currentChaTargetUseCaseProvider;

  public ChatTargetViewModel_Factory(Provider<AIChatUseCase> aiChatUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<CurrentChaTargetUseCase> currentChaTargetUseCaseProvider) {
    this.aiChatUseCaseProvider = aiChatUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.currentChaTargetUseCaseProvider = currentChaTargetUseCaseProvider;
  }

  @Override
  public ChatTargetViewModel get() {
    // All three providers are queried on every call, so each get() builds a new
    // ChatTargetViewModel.
    return newInstance(aiChatUseCaseProvider.get(), userUseCaseProvider.get(), currentChaTargetUseCaseProvider.get());
  }

  public static ChatTargetViewModel_Factory create(Provider<AIChatUseCase> aiChatUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<CurrentChaTargetUseCase> currentChaTargetUseCaseProvider) {
    return new ChatTargetViewModel_Factory(aiChatUseCaseProvider, userUseCaseProvider, currentChaTargetUseCaseProvider);
  }

  /**
   * Skips the providers entirely, so callers can pass use cases they already hold.
   */
  public static ChatTargetViewModel newInstance(AIChatUseCase aiChatUseCase,
      UserUseCase userUseCase, CurrentChaTargetUseCase currentChaTargetUseCase) {
    return new ChatTargetViewModel(aiChatUseCase, userUseCase, currentChaTargetUseCase);
  }
}
