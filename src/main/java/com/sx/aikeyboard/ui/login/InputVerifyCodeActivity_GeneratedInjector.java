/*
 * Entry point on the activity component through which Hilt_InputVerifyCodeActivity injects
 * InputVerifyCodeActivity; its inject method casts the component to this interface.
 */
package com.sx.aikeyboard.ui.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = InputVerifyCodeActivity.class)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface InputVerifyCodeActivity_GeneratedInjector {
  void injectInputVerifyCodeActivity(InputVerifyCodeActivity inputVerifyCodeActivity);
}
