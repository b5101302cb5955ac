/*
 * Dagger factory for AIReplyTypeViewModel with a single dependency. get() reads the chat use case
 * from its provider at call time and hands it to newInstance, so each get() constructs a new view
 * model. create only wraps the provider in a new factory, and newInstance lets callers build the
 * view model without any provider.
 */
package unnamed;

import com.sx.aikeyboard.ai.feature.type.AIReplyTypeViewModel;
import com.sx.business.domain.usecase.AIChatUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AIReplyTypeViewModelFactory implements Factory<AIReplyTypeViewModel> {
  public final Provider<AIChatUseCase> aiChatUseCaseProvider;

  public AIReplyTypeViewModelFactory(Provider<AIChatUseCase> aiChatUseCaseProvider) {
    this.aiChatUseCaseProvider = aiChatUseCaseProvider;
  }

  @Override
  public AIReplyTypeViewModel get() {
    return newInstance(aiChatUseCaseProvider.get());
  }

  public static AIReplyTypeViewModelFactory create(Provider<AIChatUseCase> aiChatUseCaseProvider) {
    return new AIReplyTypeViewModelFactory(aiChatUseCaseProvider);
  }

  public static AIReplyTypeViewModel newInstance(AIChatUseCase aiChatUseCase) {
    return new AIReplyTypeViewModel(aiChatUseCase);
  }
}
