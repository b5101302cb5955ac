/*
 * Sets the viewModel field of an existing LoginJudicatorActivity from a Provider of
 * SplashActViewModel. Dagger calls injectMembers, which asks the provider for one instance and
 * passes it to the static injectViewModel. injectViewModel can also be called directly with any
 * value.
 */
package com.sx.aikeyboard.ui.login;

import com.sx.aikeyboard.ui.splash.SplashActViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class LoginJudicatorActivity_MembersInjector implements MembersInjector<LoginJudicatorActivity> {
  private final Provider<SplashActViewModel> viewModelProvider;

  public LoginJudicatorActivity_MembersInjector(Provider<SplashActViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LoginJudicatorActivity> create(
      Provider<SplashActViewModel> viewModelProvider) {
    return new LoginJudicatorActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LoginJudicatorActivity instance) {
    // get() runs again on each injectMembers call, so whether two activities share one view model
    // depends on how the provider is scoped.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.sx.aikeyboard.ui.login.LoginJudicatorActivity.viewModel")
  public static void injectViewModel(LoginJudicatorActivity instance, SplashActViewModel viewModel) {
    // Assigns the field directly from another class, so the field cannot be private.
    instance.viewModel = viewModel;
  }
}
