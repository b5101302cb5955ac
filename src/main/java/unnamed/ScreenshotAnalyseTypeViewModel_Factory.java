package unnamed;

import com.sx.aikeyboard.ai.feature.type.ScreenshotAnalyseTypeViewModel;
import com.sx.business.domain.usecase.AIChatUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory: get() builds a new view model on every call and pulls the use case from its
 * provider each time.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScreenshotAnalyseTypeViewModel_Factory implements Factory<ScreenshotAnalyseTypeViewModel> {
  public final Provider<AIChatUseCase> aiChatUseCaseProvider;

  public ScreenshotAnalyseTypeViewModel_Factory(Provider<AIChatUseCase> aiChatUseCaseProvider) {
    this.aiChatUseCaseProvider = aiChatUseCaseProvider;
  }

  @Override
  public ScreenshotAnalyseTypeViewModel get() {
    return newInstance(aiChatUseCaseProvider.get());
  }

  public static ScreenshotAnalyseTypeViewModel_Factory create(
      Provider<AIChatUseCase> aiChatUseCaseProvider) {
    return new ScreenshotAnalyseTypeViewModel_Factory(aiChatUseCaseProvider);
  }

  /**
   * Skips the provider; the caller supplies the use case directly.
   */
  public static ScreenshotAnalyseTypeViewModel newInstance(AIChatUseCase aiChatUseCase) {
    return new ScreenshotAnalyseTypeViewModel(aiChatUseCase);
  }
}
