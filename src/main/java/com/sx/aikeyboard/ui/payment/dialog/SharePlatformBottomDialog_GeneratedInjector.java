/*
 * Entry point installed in the fragment component; Hilt_SharePlatformBottomDialog casts its
 * component to this type and calls it once per dialog to fill the injected members.
 */
package com.sx.aikeyboard.ui.payment.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SharePlatformBottomDialog.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SharePlatformBottomDialog_GeneratedInjector {
  void injectSharePlatformBottomDialog(SharePlatformBottomDialog sharePlatformBottomDialog);
}
