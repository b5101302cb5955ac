package com.sx.aikeyboard.ai.common.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ScreenshotTypeSubPage extends SubPage {
    public static final int $stable = 0;

    public ScreenshotTypeSubPage() {
        // This page adds no state of its own.
        super();
    }
}
