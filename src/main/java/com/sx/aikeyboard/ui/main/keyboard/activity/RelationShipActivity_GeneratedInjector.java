/*
 * Hilt entry point installed in the activity component. Hilt_RelationShipActivity.inject() casts
 * its component to this interface and calls injectRelationShipActivity to fill the activity's
 * injected members.
 */
package com.sx.aikeyboard.ui.main.keyboard.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RelationShipActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RelationShipActivity_GeneratedInjector {
  void injectRelationShipActivity(RelationShipActivity relationShipActivity);
}
