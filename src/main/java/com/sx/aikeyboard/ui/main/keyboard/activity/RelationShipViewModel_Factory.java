/*
 * Dagger factory that builds RelationShipViewModel from an AppBaseConfigUseCase. get() pulls the
 * use case from the stored provider each time and passes it to newInstance, so every get()
 * constructs a new view model. create() and the constructor only keep the provider.
 */
package com.sx.aikeyboard.ui.main.keyboard.activity;

import com.sx.business.domain.usecase.AppBaseConfigUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RelationShipViewModel_Factory implements Factory<RelationShipViewModel> {
  private final Provider<AppBaseConfigUseCase> appBaseConfigUseCaseProvider;

  public RelationShipViewModel_Factory(
      Provider<AppBaseConfigUseCase> appBaseConfigUseCaseProvider) {
    this.appBaseConfigUseCaseProvider = appBaseConfigUseCaseProvider;
  }

  @Override
  public RelationShipViewModel get() {
    return newInstance(appBaseConfigUseCaseProvider.get());
  }

  public static RelationShipViewModel_Factory create(
      Provider<AppBaseConfigUseCase> appBaseConfigUseCaseProvider) {
    return new RelationShipViewModel_Factory(appBaseConfigUseCaseProvider);
  }

  /**
   * Builds the view model straight from an already obtained use case, with no provider involved.
   */
  public static RelationShipViewModel newInstance(AppBaseConfigUseCase appBaseConfigUseCase) {
    return new RelationShipViewModel(appBaseConfigUseCase);
  }
}
