/*
 * Dagger factory that builds an AIOptimizeMainViewModel from an AIChatUseCase. get() asks the
 * provider for the use case at call time and passes it to newInstance, so each get() constructs a
 * separate view model.
 */
package unnamed;

import com.sx.aikeyboard.ai.feature.more.AIOptimizeMainViewModel;
import com.sx.business.domain.usecase.AIChatUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AIOptimizeMainViewModel_Factory implements Factory<AIOptimizeMainViewModel> {
  /**
   * Kept as a provider so the use case is requested on every get(), not once when the factory is
   * created.
   */
  public final Provider<AIChatUseCase> aiChatUseCaseProvider;

  public AIOptimizeMainViewModel_Factory(Provider<AIChatUseCase> aiChatUseCaseProvider) {
    this.aiChatUseCaseProvider = aiChatUseCaseProvider;
  }

  @Override
  public AIOptimizeMainViewModel get() {
    return newInstance(aiChatUseCaseProvider.get());
  }

  public static AIOptimizeMainViewModel_Factory create(
      Provider<AIChatUseCase> aiChatUseCaseProvider) {
    return new AIOptimizeMainViewModel_Factory(aiChatUseCaseProvider);
  }

  public static AIOptimizeMainViewModel newInstance(AIChatUseCase aiChatUseCase) {
    return new AIOptimizeMainViewModel(aiChatUseCase);
  }
}
