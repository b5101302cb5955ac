/*
 * Fills the viewModel field of a SharePlatformBottomDialog. injectMembers fetches one instance
 * from the provider per call and passes it to the static injectViewModel, which writes the field
 * directly.
 */
package com.sx.aikeyboard.ui.payment.dialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SharePlatformBottomDialog_MembersInjector implements MembersInjector<SharePlatformBottomDialog> {
  private final Provider<SharePlatformViewModel> viewModelProvider;

  public SharePlatformBottomDialog_MembersInjector(Provider<SharePlatformViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SharePlatformBottomDialog> create(
      Provider<SharePlatformViewModel> viewModelProvider) {
    return new SharePlatformBottomDialog_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SharePlatformBottomDialog instance) {
    // The provider is asked on every injection, so whether dialogs share a view model depends on
    // that provider's scope.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.sx.aikeyboard.ui.payment.dialog.SharePlatformBottomDialog.viewModel")
  public static void injectViewModel(SharePlatformBottomDialog instance,
      SharePlatformViewModel viewModel) {
    // A direct field write, so the field must stay non-private and visible from this package.
    instance.viewModel = viewModel;
  }
}
