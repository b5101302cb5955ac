/*
 * Hilt entry point on the activity component: Hilt_AIChatActivity.inject casts its component to
 * this type and passes the activity in for member injection.
 */
package com.sx.aikeyboard.ui.chat;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AIChatActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface AIChatActivity_GeneratedInjector {
  void injectAIChatActivity(AIChatActivity aIChatActivity);
}
