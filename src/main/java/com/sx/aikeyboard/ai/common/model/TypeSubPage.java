/*
 * A SubPage subclass that adds no fields or behaviour, so instances differ from the base only by
 * their type.
 */
package com.sx.aikeyboard.ai.common.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class TypeSubPage extends SubPage {
    public static final int $stable = 0;

    public TypeSubPage() {
        // Like ScreenshotTypeSubPage, it holds no fields.
        super();
    }
}
