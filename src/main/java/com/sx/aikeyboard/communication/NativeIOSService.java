/*
 * Reads the app version from the shared NativeEventBus under the key appVersion and returns it
 * cast to String, or null.
 */
package com.sx.aikeyboard.communication;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.multiplatform.base.communication.NativeEventBus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class NativeIOSService {
    @NotNull
    public static final NativeIOSService INSTANCE = new NativeIOSService();
    public static final int $stable = 0;
    
    @Nullable
    public final java.lang.String getAppVersion() {
        // The cast succeeds for null, but it throws ClassCastException if the stored value is not
        // a String.
        return (String) NativeEventBus.INSTANCE.readByKey("appVersion");
    }
}
