/*
 * Fills in SplashActivity's viewModel field: injectMembers takes one SplashActViewModel from the
 * provider and hands it to injectViewModel, which assigns the field.
 */
package com.sx.aikeyboard.ui.splash;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashActViewModel> viewModelProvider;

  public SplashActivity_MembersInjector(Provider<SplashActViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashActViewModel> viewModelProvider) {
    return new SplashActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.sx.aikeyboard.ui.splash.SplashActivity.viewModel")
  public static void injectViewModel(SplashActivity instance, SplashActViewModel viewModel) {
    // This is a direct field write, so viewModel must be reachable from this package, and each
    // call overwrites whatever the field held before.
    instance.viewModel = viewModel;
  }
}
