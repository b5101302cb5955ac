/*
 * Entry point on the activity component that Hilt_LoginJudicatorActivity casts its component to
 * when injecting LoginJudicatorActivity.
 */
package com.sx.aikeyboard.ui.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = LoginJudicatorActivity.class)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface LoginJudicatorActivity_GeneratedInjector {
  void injectLoginJudicatorActivity(LoginJudicatorActivity loginJudicatorActivity);
}
