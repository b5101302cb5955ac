/*
 * Dagger factory for ShortVideoDownloadManager with one dependency. get() reads the chat use case
 * from its provider on each call and passes it to newInstance, so every get() returns a newly
 * constructed manager. create wraps a provider in a new factory, and newInstance builds the
 * manager directly from a use case without any provider.
 */
package unnamed;

import com.sx.aikeyboard.ai.feature.tools.ShortVideoDownloadManager;
import com.sx.business.domain.usecase.AIChatUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShortVideoDownloadManagerFactory implements Factory<ShortVideoDownloadManager> {
  public final Provider<AIChatUseCase> aiChatUseCaseProvider;

  public ShortVideoDownloadManagerFactory(Provider<AIChatUseCase> aiChatUseCaseProvider) {
    this.aiChatUseCaseProvider = aiChatUseCaseProvider;
  }

  @Override
  public ShortVideoDownloadManager get() {
    return newInstance(aiChatUseCaseProvider.get());
  }

  public static ShortVideoDownloadManagerFactory create(
      Provider<AIChatUseCase> aiChatUseCaseProvider) {
    return new ShortVideoDownloadManagerFactory(aiChatUseCaseProvider);
  }

  public static ShortVideoDownloadManager newInstance(AIChatUseCase aiChatUseCase) {
    return new ShortVideoDownloadManager(aiChatUseCase);
  }
}
