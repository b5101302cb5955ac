package unnamed;

import com.sx.aikeyboard.ai.feature.reply.ScreenshotAnalyseViewModel;
import com.sx.business.domain.usecase.AIChatUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory: each get() call resolves the provider again and returns a new view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScreenshotAnalyseViewModel_Factory implements Factory<ScreenshotAnalyseViewModel> {
  public final Provider<AIChatUseCase> aiChatUseCaseProvider;

  public ScreenshotAnalyseViewModel_Factory(Provider<AIChatUseCase> aiChatUseCaseProvider) {
    this.aiChatUseCaseProvider = aiChatUseCaseProvider;
  }

  @Override
  public ScreenshotAnalyseViewModel get() {
    return newInstance(aiChatUseCaseProvider.get());
  }

  public static ScreenshotAnalyseViewModel_Factory create(
      Provider<AIChatUseCase> aiChatUseCaseProvider) {
    return new ScreenshotAnalyseViewModel_Factory(aiChatUseCaseProvider);
  }

  /**
   * Builds the view model straight from a use case the caller already holds.
   */
  public static ScreenshotAnalyseViewModel newInstance(AIChatUseCase aiChatUseCase) {
    return new ScreenshotAnalyseViewModel(aiChatUseCase);
  }
}
