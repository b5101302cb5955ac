/*
 * Fills LoginActivity's viewModel field: injectMembers pulls one LoginActViewModel from the
 * provider and passes it to the static injectViewModel, which assigns the field directly and
 * replaces any earlier value.
 */
package com.sx.aikeyboard.ui.login;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginActViewModel> viewModelProvider;

  public LoginActivity_MembersInjector(Provider<LoginActViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginActViewModel> viewModelProvider) {
    return new LoginActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // get() runs once per injection; whether activities share a view model depends on the
    // provider's binding.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.sx.aikeyboard.ui.login.LoginActivity.viewModel")
  public static void injectViewModel(LoginActivity instance, LoginActViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
