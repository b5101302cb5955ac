/*
 * Implements Platform for Android. The name is built once in the constructor from the running
 * device's SDK level, for example "Android 34".
 */
package com.sx.aikeyboard.multiplatform;

import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class AndroidPlatform implements Platform {
    @NotNull
    private final String name;
    public static final int $stable = 0;

    @Override
    @NotNull
    public String getName() {
        return this.name;
    }

    public AndroidPlatform() {
        this.name = "Android " + Build.VERSION.SDK_INT;
    }
}
