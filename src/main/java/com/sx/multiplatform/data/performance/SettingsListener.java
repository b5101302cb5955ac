/*
 * Callback contract for observing each settings read and write by key, with a possibly null value.
 */
package com.sx.multiplatform.data.performance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SettingsListener {
    void onRead(@NotNull String key, @Nullable Object value);

    void onWrite(@NotNull String key, @Nullable Object value);
}
