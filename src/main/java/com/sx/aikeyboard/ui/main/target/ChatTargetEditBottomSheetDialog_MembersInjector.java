/*
 * Dagger members injector that fills ChatTargetEditBottomSheetDialog's viewModel field.
 * injectMembers obtains a ChatTargetEditViewModel from the stored provider and passes it to the
 * static injectViewModel, which writes the field directly. For that write to compile, the field
 * has to be visible from this package.
 */
package com.sx.aikeyboard.ui.main.target;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ChatTargetEditBottomSheetDialog_MembersInjector implements MembersInjector<ChatTargetEditBottomSheetDialog> {
  private final Provider<ChatTargetEditViewModel> viewModelProvider;

  public ChatTargetEditBottomSheetDialog_MembersInjector(
      Provider<ChatTargetEditViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ChatTargetEditBottomSheetDialog> create(
      Provider<ChatTargetEditViewModel> viewModelProvider) {
    return new ChatTargetEditBottomSheetDialog_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ChatTargetEditBottomSheetDialog instance) {
    // Asks the provider for a view model on each injection. Whether a shared or new instance comes
    // back is decided by its binding.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.sx.aikeyboard.ui.main.target.ChatTargetEditBottomSheetDialog.viewModel")
  public static void injectViewModel(ChatTargetEditBottomSheetDialog instance,
      ChatTargetEditViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
