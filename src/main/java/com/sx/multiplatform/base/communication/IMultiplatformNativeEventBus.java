package com.sx.multiplatform.base.communication;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IMultiplatformNativeEventBus {

    /**
     * Calls native platform tools
     *
     * @param event      Calls native tool event name
     * @param methodArgs Calls native tool arguments
     * @return The result of the native tool call
     */
    @Nullable
    <T> T callNative(@NotNull String event, @NotNull Map<String, ?> methodArgs);

    /**
     * Calls native platform tools
     *
     * @param event Calls native tool event name
     * @return The result of the native tool call
     */
    @Nullable
    <T> T callNativeByName(@NotNull String event);

    /**
     * Bridge for calls that omit methodArgs. Bit 2 of the mask marks it as defaulted and swaps in
     * an empty map; mask 2 sends an empty map, and mask 0 sends map unchanged.
     */
    static Object callNative$default(
            IMultiplatformNativeEventBus iMultiplatformNativeEventBus,
            String event,
            Map map,
            int mask,
            Object marker
    ) {
        // A non-null last argument marks a super call, which this path rejects.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callNative");
        } else {
            if ((mask & 2) != 0) {
                map = MapsKt.emptyMap();
            }
            return iMultiplatformNativeEventBus.callNative(event, map);
        }
    }

    final class DefaultImpls {
        /**
         * Entry point for Java callers; it forwards its arguments unchanged to callNative$default.
         */
        public static Object callNativeCallNativeDefaults(IMultiplatformNativeEventBus iMultiplatformNativeEventBus, String event, Map map, int mask, Object marker) {
            return IMultiplatformNativeEventBus.callNative$default(iMultiplatformNativeEventBus, event, map, mask, marker);
        }
    }
}
