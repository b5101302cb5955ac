/*
 * Gives a platform's display name, and AndroidPlatform supplies the Android one.
 */
package com.sx.aikeyboard.multiplatform;

import org.jetbrains.annotations.NotNull;

public interface Platform {
    @NotNull
    String getName();
}
