/*
 * Builds AIBetterMainViewModel instances for Dagger from three use-case providers stored at
 * construction. get resolves all three providers and hands the results to newInstance, which calls
 * the view model constructor, while create is the static entry point that wraps the providers in a
 * new factory. The factory caches nothing, so every get call constructs a fresh view model.
 */
package unnamed;

import com.sx.aikeyboard.ai.feature.better.AIBetterMainViewModel;
import com.sx.business.domain.usecase.AIChatUseCase;
import com.sx.business.domain.usecase.KeyboardResourceDownloadUseCase;
import com.sx.business.domain.usecase.UserUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AIBetterMainViewModelFactory implements Factory<AIBetterMainViewModel> {
  public final Provider<AIChatUseCase> aiChatUseCaseProvider;

  public final Provider<UserUseCase> userUseCaseProvider;

  public final Provider<KeyboardResourceDownloadUseCase> keyboardResourceUseCaseProvider;

  public AIBetterMainViewModelFactory(Provider<AIChatUseCase> aiChatUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<KeyboardResourceDownloadUseCase> keyboardResourceUseCaseProvider) {
    this.aiChatUseCaseProvider = aiChatUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.keyboardResourceUseCaseProvider = keyboardResourceUseCaseProvider;
  }

  @Override
  public AIBetterMainViewModel get() {
    // Providers are resolved left to right in constructor-argument order on each call, so if one
    // of them throws, the view model is never constructed.
    return newInstance(aiChatUseCaseProvider.get(), userUseCaseProvider.get(), keyboardResourceUseCaseProvider.get());
  }

  public static AIBetterMainViewModelFactory create(
      Provider<AIChatUseCase> aiChatUseCaseProvider, Provider<UserUseCase> userUseCaseProvider,
      Provider<KeyboardResourceDownloadUseCase> keyboardResourceUseCaseProvider) {
    return new AIBetterMainViewModelFactory(aiChatUseCaseProvider, userUseCaseProvider, keyboardResourceUseCaseProvider);
  }

  /**
   * Builds the view model directly from instances that are already resolved, bypassing the
   * providers entirely.
   */
  public static AIBetterMainViewModel newInstance(AIChatUseCase aiChatUseCase,
      UserUseCase userUseCase, KeyboardResourceDownloadUseCase keyboardResourceUseCase) {
    return new AIBetterMainViewModel(aiChatUseCase, userUseCase, keyboardResourceUseCase);
  }
}
