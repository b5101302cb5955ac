/*
 * Dagger factory for ChatTargetEditViewModel, which takes no dependencies. create() returns one
 * shared factory, while get() and newInstance() construct a new view model on every call.
 */
package com.sx.aikeyboard.ui.main.target;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatTargetEditViewModel_Factory implements Factory<ChatTargetEditViewModel> {
  @Override
  public ChatTargetEditViewModel get() {
    return newInstance();
  }

  public static ChatTargetEditViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatTargetEditViewModel newInstance() {
    return new ChatTargetEditViewModel();
  }

  /**
   * The nested holder creates the shared factory only when create() first reads INSTANCE.
   */
  public static final class InstanceHolder {
    static final ChatTargetEditViewModel_Factory INSTANCE = new ChatTargetEditViewModel_Factory();
  }
}
