/*
 * Dagger factory that builds an AIReplyMainViewModel from two providers. get() asks each provider
 * for a value on every call and passes both to newInstance, the single place the constructor runs.
 * create is the static entry point that wraps the providers in a new factory. Nothing is cached
 * here, so each get() constructs a new view model.
 */
package unnamed;

import com.sx.aikeyboard.ai.feature.reply.AIReplyMainViewModel;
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
public final class AIReplyMainViewModelFactory implements Factory<AIReplyMainViewModel> {
  public final Provider<AIChatUseCase> aiChatUseCaseProvider;

  public final Provider<UserUseCase> userUseCaseProvider;

  public AIReplyMainViewModelFactory(Provider<AIChatUseCase> aiChatUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.aiChatUseCaseProvider = aiChatUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public AIReplyMainViewModel get() {
    // The providers are read in constructor-argument order: the chat use case first, then the user
    // use case.
    return newInstance(aiChatUseCaseProvider.get(), userUseCaseProvider.get());
  }

  public static AIReplyMainViewModelFactory create(Provider<AIChatUseCase> aiChatUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    return new AIReplyMainViewModelFactory(aiChatUseCaseProvider, userUseCaseProvider);
  }

  public static AIReplyMainViewModel newInstance(AIChatUseCase aiChatUseCase,
      UserUseCase userUseCase) {
    return new AIReplyMainViewModel(aiChatUseCase, userUseCase);
  }
}
