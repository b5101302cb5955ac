/*
 * Dagger members injector that fills ChatTargetInfoDialog's viewModel field. injectMembers obtains
 * a ChatTargetInfoViewModel from the provider and passes it to the static injectViewModel, which
 * assigns the field directly. For that assignment to compile, the field must be reachable from
 * this package.
 */
package com.sx.aikeyboard.ui.main.target;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ChatTargetInfoDialog_MembersInjector implements MembersInjector<ChatTargetInfoDialog> {
  private final Provider<ChatTargetInfoViewModel> viewModelProvider;

  public ChatTargetInfoDialog_MembersInjector(
      Provider<ChatTargetInfoViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ChatTargetInfoDialog> create(
      Provider<ChatTargetInfoViewModel> viewModelProvider) {
    return new ChatTargetInfoDialog_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ChatTargetInfoDialog instance) {
    // Asks the provider once per injection. Its binding decides whether the view model is shared
    // or new.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.sx.aikeyboard.ui.main.target.ChatTargetInfoDialog.viewModel")
  public static void injectViewModel(ChatTargetInfoDialog instance,
      ChatTargetInfoViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
