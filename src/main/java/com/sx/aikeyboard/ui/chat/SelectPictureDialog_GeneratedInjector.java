/*
 * Hilt entry point on the fragment component: Hilt_SelectPictureDialog.inject casts its component
 * to this type and passes the dialog in for member injection.
 */
package com.sx.aikeyboard.ui.chat;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SelectPictureDialog.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface SelectPictureDialog_GeneratedInjector {
  void injectSelectPictureDialog(SelectPictureDialog selectPictureDialog);
}
