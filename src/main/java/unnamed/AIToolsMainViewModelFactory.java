/*
 * Dagger factory that builds an AIToolsMainViewModel from an AI chat use case provider and a user
 * use case provider. create stores the providers, get reads both and forwards them to newInstance,
 * and newInstance calls the view model constructor directly.
 */
package unnamed;

import com.sx.aikeyboard.ai.feature.tools.AIToolsMainViewModel;
import com.sx.business.domain.usecase.AIChatUseCase;
import com.sx.business.domain.usecase.UserUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AIToolsMainViewModelFactory implements Factory<AIToolsMainViewModel> {
  public final Provider<AIChatUseCase> aiChatUseCaseProvider;

  public final Provider<UserUseCase> userUseCaseProvider;

  public AIToolsMainViewModelFactory(Provider<AIChatUseCase> aiChatUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.aiChatUseCaseProvider = aiChatUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public AIToolsMainViewModel get() {
    // Providers are read in constructor-argument order, and a new view model is created on every
    // call because nothing is cached here.
    return newInstance(aiChatUseCaseProvider.get(), userUseCaseProvider.get());
  }

  public static AIToolsMainViewModelFactory create(Provider<AIChatUseCase> aiChatUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    return new AIToolsMainViewModelFactory(aiChatUseCaseProvider, userUseCaseProvider);
  }

  public static AIToolsMainViewModel newInstance(AIChatUseCase aiChatUseCase,
      UserUseCase userUseCase) {
    return new AIToolsMainViewModel(aiChatUseCase, userUseCase);
  }
}
