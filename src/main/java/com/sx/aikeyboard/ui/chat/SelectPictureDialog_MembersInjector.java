/*
 * Supplies a SelectPictureDialog with its SelectPictureViewModel by direct field assignment.
 * injectMembers asks the provider for a view model and hands it to injectViewModel, which writes
 * the dialog's viewModel field.
 */
package com.sx.aikeyboard.ui.chat;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SelectPictureDialog_MembersInjector implements MembersInjector<SelectPictureDialog> {
  private final Provider<SelectPictureViewModel> viewModelProvider;

  public SelectPictureDialog_MembersInjector(Provider<SelectPictureViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SelectPictureDialog> create(
      Provider<SelectPictureViewModel> viewModelProvider) {
    return new SelectPictureDialog_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SelectPictureDialog instance) {
    // get() is called once per injection, so whether dialogs share a view model depends on what
    // the provider's binding returns.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.sx.aikeyboard.ui.chat.SelectPictureDialog.viewModel")
  public static void injectViewModel(SelectPictureDialog instance,
      SelectPictureViewModel viewModel) {
    // Static so it can be used without an injector instance; any value already in the field is
    // overwritten.
    instance.viewModel = viewModel;
  }
}
