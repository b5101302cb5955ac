/*
 * Dagger factory that builds an AIToolsDetailViewModel from three providers: an AI chat use case,
 * a short-video download manager and an upload use case. create wraps the providers in a factory.
 * get pulls one value from each provider in constructor order and passes them to newInstance.
 * newInstance calls the view model constructor directly, so callers that already hold the
 * dependencies can skip the providers.
 */
package unnamed;

import com.sx.aikeyboard.ai.feature.tools.AIToolsDetailViewModel;
import com.sx.aikeyboard.ai.feature.tools.ShortVideoDownloadManager;
import com.sx.business.domain.usecase.AIChatUseCase;
import com.sx.business.domain.usecase.UploadUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AIToolsDetailViewModelFactory implements Factory<AIToolsDetailViewModel> {
  public final Provider<AIChatUseCase> aiChatUseCaseProvider;

  public final Provider<ShortVideoDownloadManager> downloadManagerProvider;

  public final Provider<UploadUseCase> uploadUseCaseProvider;

  public AIToolsDetailViewModelFactory(Provider<AIChatUseCase> aiChatUseCaseProvider,
      Provider<ShortVideoDownloadManager> downloadManagerProvider,
      Provider<UploadUseCase> uploadUseCaseProvider) {
    this.aiChatUseCaseProvider = aiChatUseCaseProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.uploadUseCaseProvider = uploadUseCaseProvider;
  }

  @Override
  public AIToolsDetailViewModel get() {
    // Each call builds a new view model; whether the dependencies are fresh or shared depends on
    // how each provider is bound.
    return newInstance(aiChatUseCaseProvider.get(), downloadManagerProvider.get(), uploadUseCaseProvider.get());
  }

  public static AIToolsDetailViewModelFactory create(Provider<AIChatUseCase> aiChatUseCaseProvider,
      Provider<ShortVideoDownloadManager> downloadManagerProvider,
      Provider<UploadUseCase> uploadUseCaseProvider) {
    return new AIToolsDetailViewModelFactory(aiChatUseCaseProvider, downloadManagerProvider, uploadUseCaseProvider);
  }

  public static AIToolsDetailViewModel newInstance(AIChatUseCase aiChatUseCase,
      ShortVideoDownloadManager downloadManager, UploadUseCase uploadUseCase) {
    return new AIToolsDetailViewModel(aiChatUseCase, downloadManager, uploadUseCase);
  }
}
