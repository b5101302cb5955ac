/*
 * Reaches native code either by key lookup or by a named function call with an argument map.
 * callNativeDefault carries a Kotlin default argument for args: bit 2 of defaults means the caller
 * omitted args.
 */
package com.sx.aikeyboard.communication;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract interface INativeEventBus {
    
    // 默认参数版本：未传 args 时使用空 Map
    static Object callNativeDefault(INativeEventBus $this, String funcName, Map args, int defaults, Object marker) {
        // A non-null marker signals a super call, which this default-argument path rejects.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callNative");
        }
        // Example: with defaults 2, args is replaced by an empty map; with defaults 0, args is
        // passed through unchanged.
        return $this.callNative(funcName, (defaults & 2) != 0 ? MapsKt.emptyMap() : args);
    }

    @Nullable
    <T> T getNativeValue(@NotNull String key);

    @Nullable
    <T> T callNative(@NotNull String funcName, @NotNull Map<String, ? extends Object> args);

    final class DefaultImpls {
        /**
         * Forwards to the static helper so that Java callers get the same default-argument
         * behaviour.
         */
        public static Object callNative$default(INativeEventBus $this, String funcName, Map args, int defaults, Object marker) {
            return INativeEventBus.callNativeDefault($this, funcName, args, defaults, marker);
        }
    }
}
