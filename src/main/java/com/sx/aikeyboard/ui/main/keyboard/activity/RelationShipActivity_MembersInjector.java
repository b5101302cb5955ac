/*
 * Dagger members injector that fills RelationShipActivity's viewModel field. injectMembers asks
 * the provider for a RelationShipViewModel and hands it to the static injectViewModel, which
 * assigns the field directly. For that assignment to compile, the field must be reachable from
 * this package.
 */
package com.sx.aikeyboard.ui.main.keyboard.activity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class RelationShipActivity_MembersInjector implements MembersInjector<RelationShipActivity> {
  private final Provider<RelationShipViewModel> viewModelProvider;

  public RelationShipActivity_MembersInjector(Provider<RelationShipViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RelationShipActivity> create(
      Provider<RelationShipViewModel> viewModelProvider) {
    return new RelationShipActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RelationShipActivity instance) {
    // Calls get() once per injection. Whether the result is shared or new depends on the
    // provider's binding.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.sx.aikeyboard.ui.main.keyboard.activity.RelationShipActivity.viewModel")
  public static void injectViewModel(RelationShipActivity instance,
      RelationShipViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
