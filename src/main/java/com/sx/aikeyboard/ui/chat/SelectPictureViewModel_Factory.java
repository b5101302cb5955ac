/*
 * Creates SelectPictureViewModel instances through its no-argument constructor. create() hands
 * back one shared factory kept in a holder class that loads on first use, while get() and
 * newInstance() build a new view model on every call.
 */
package com.sx.aikeyboard.ui.chat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SelectPictureViewModel_Factory implements Factory<SelectPictureViewModel> {
  @Override
  public SelectPictureViewModel get() {
    return newInstance();
  }

  public static SelectPictureViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectPictureViewModel newInstance() {
    return new SelectPictureViewModel();
  }

  public static final class InstanceHolder {
    static final SelectPictureViewModel_Factory INSTANCE = new SelectPictureViewModel_Factory();
  }
}
