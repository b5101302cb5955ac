/*
 * Supplies KeyboardEditRepositoryImpl objects for Dagger from an AIChatApi provider. The provider
 * is read in get() and the result goes through newInstance to the constructor.
 */
package com.sx.business.data.repository;

import com.sx.business.data.remote.api.AIChatApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KeyboardEditRepositoryImpl_Factory implements Factory<KeyboardEditRepositoryImpl> {
  private final Provider<AIChatApi> aiChatApiProvider;

  public KeyboardEditRepositoryImpl_Factory(Provider<AIChatApi> aiChatApiProvider) {
    this.aiChatApiProvider = aiChatApiProvider;
  }

  @Override
  public KeyboardEditRepositoryImpl get() {
    // The provider is asked on every call, and a new repository is returned each time because this
    // factory does no caching.
    return newInstance(aiChatApiProvider.get());
  }

  public static KeyboardEditRepositoryImpl_Factory create(Provider<AIChatApi> aiChatApiProvider) {
    return new KeyboardEditRepositoryImpl_Factory(aiChatApiProvider);
  }

  public static KeyboardEditRepositoryImpl newInstance(AIChatApi aiChatApi) {
    return new KeyboardEditRepositoryImpl(aiChatApi);
  }
}
