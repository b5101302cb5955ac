/*
 * Hilt entry point installed in the fragment component. Hilt_ChatTargetInfoDialog.inject() casts
 * its component to this interface to fill the dialog's members.
 */
package com.sx.aikeyboard.ui.main.target;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChatTargetInfoDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChatTargetInfoDialog_GeneratedInjector {
  void injectChatTargetInfoDialog(ChatTargetInfoDialog chatTargetInfoDialog);
}
