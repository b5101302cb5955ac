/*
 * Produces ToolAIChatDatabaseUseCase instances for Dagger from a message-repository provider. Only
 * the provider is recorded when the factory is built. Each get resolves a
 * ToolAIChatMessageRepository and passes it to newInstance, which calls the use case constructor.
 */
package com.sx.business.domain.usecase;

import com.sx.business.domain.repository.ToolAIChatMessageRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ToolAIChatDatabaseUseCase_Factory implements Factory<ToolAIChatDatabaseUseCase> {
  private final Provider<ToolAIChatMessageRepository> toolAIChatMessageRepositoryProvider;

  public ToolAIChatDatabaseUseCase_Factory(
      Provider<ToolAIChatMessageRepository> toolAIChatMessageRepositoryProvider) {
    this.toolAIChatMessageRepositoryProvider = toolAIChatMessageRepositoryProvider;
  }

  @Override
  public ToolAIChatDatabaseUseCase get() {
    // Builds a separate use case on every call; the repository may still be one shared object if
    // its provider is scoped.
    return newInstance(toolAIChatMessageRepositoryProvider.get());
  }

  public static ToolAIChatDatabaseUseCase_Factory create(
      Provider<ToolAIChatMessageRepository> toolAIChatMessageRepositoryProvider) {
    return new ToolAIChatDatabaseUseCase_Factory(toolAIChatMessageRepositoryProvider);
  }

  /**
   * Constructor shortcut for callers that already have a message repository.
   */
  public static ToolAIChatDatabaseUseCase newInstance(
      ToolAIChatMessageRepository toolAIChatMessageRepository) {
    return new ToolAIChatDatabaseUseCase(toolAIChatMessageRepository);
  }
}
