/*
 * Reports whether the full-screen keyboard guide is showing by asking the shared
 * KeyboardGuideFullScreenView instance.
 */
package com.sx.aikeyboard.ui.guide;

import com.sx.aikeyboard.ai.components.guide.KeyboardGuideFullScreenView;

public final class PreviewChatScreenAndroidKt {
    public static final boolean isFullScreenGuideShown() {
        return KeyboardGuideFullScreenView.INSTANCE.isGuideShowing();
    }
}
