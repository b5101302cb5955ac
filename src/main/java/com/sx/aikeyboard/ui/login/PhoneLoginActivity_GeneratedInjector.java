/*
 * Hilt installs this into the activity component so the component can inject a PhoneLoginActivity.
 * The component implements injectPhoneLoginActivity.
 */
package com.sx.aikeyboard.ui.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PhoneLoginActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface PhoneLoginActivity_GeneratedInjector {
  void injectPhoneLoginActivity(PhoneLoginActivity phoneLoginActivity);
}
