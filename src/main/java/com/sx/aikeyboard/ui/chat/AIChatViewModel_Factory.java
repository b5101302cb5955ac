/*
 * Creates AIChatViewModel instances for Dagger. get asks each of the two providers for a value on
 * every call and passes both to newInstance, which calls the constructor. Whether those use cases
 * are fresh or shared depends on how the providers are bound. create only wraps the two providers,
 * and newInstance lets code that already holds both use cases build the view model without
 * providers.
 */
package com.sx.aikeyboard.ui.chat;

import com.sx.business.domain.usecase.AIChatUseCase;
import com.sx.business.domain.usecase.ToolAIChatDatabaseUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AIChatViewModel_Factory implements Factory<AIChatViewModel> {
  private final Provider<AIChatUseCase> aiChatUseCaseProvider;

  private final Provider<ToolAIChatDatabaseUseCase> toolAIChatDatabaseUseCaseProvider;

  public AIChatViewModel_Factory(Provider<AIChatUseCase> aiChatUseCaseProvider,
      Provider<ToolAIChatDatabaseUseCase> toolAIChatDatabaseUseCaseProvider) {
    this.aiChatUseCaseProvider = aiChatUseCaseProvider;
    this.toolAIChatDatabaseUseCaseProvider = toolAIChatDatabaseUseCaseProvider;
  }

  @Override
  public AIChatViewModel get() {
    // The AI chat use case provider is asked first, then the database use case provider, and both
    // results go straight into the constructor.
    return newInstance(aiChatUseCaseProvider.get(), toolAIChatDatabaseUseCaseProvider.get());
  }

  public static AIChatViewModel_Factory create(Provider<AIChatUseCase> aiChatUseCaseProvider,
      Provider<ToolAIChatDatabaseUseCase> toolAIChatDatabaseUseCaseProvider) {
    return new AIChatViewModel_Factory(aiChatUseCaseProvider, toolAIChatDatabaseUseCaseProvider);
  }

  // Does no caching: each call returns a new view model.
  public static AIChatViewModel newInstance(AIChatUseCase aiChatUseCase,
      ToolAIChatDatabaseUseCase toolAIChatDatabaseUseCase) {
    return new AIChatViewModel(aiChatUseCase, toolAIChatDatabaseUseCase);
  }
}
