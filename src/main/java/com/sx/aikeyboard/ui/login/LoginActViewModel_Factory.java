/*
 * Builds LoginActViewModel through its empty constructor. create() returns one shared factory from
 * a holder class that loads on first use, while get() and newInstance() return a new view model
 * per call.
 */
package com.sx.aikeyboard.ui.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginActViewModel_Factory implements Factory<LoginActViewModel> {
  @Override
  public LoginActViewModel get() {
    return newInstance();
  }

  public static LoginActViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginActViewModel newInstance() {
    return new LoginActViewModel();
  }

  public static final class InstanceHolder {
    static final LoginActViewModel_Factory INSTANCE = new LoginActViewModel_Factory();
  }
}
