/*
 * Hilt entry point installed in the fragment component.
 * Hilt_ChatTargetEditBottomSheetDialog.injectIfNeeded() casts its component to this interface and
 * calls injectChatTargetEditBottomSheetDialog to populate the dialog's members.
 */
package com.sx.aikeyboard.ui.main.target;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChatTargetEditBottomSheetDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChatTargetEditBottomSheetDialog_GeneratedInjector {
  void injectChatTargetEditBottomSheetDialog(ChatTargetEditBottomSheetDialog chatTargetEditBottomSheetDialog);
}
