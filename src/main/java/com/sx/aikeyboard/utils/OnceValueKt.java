/*
 * Builds an OnceValue from an initial value and a default value.
 */
package com.sx.aikeyboard.utils;

import org.jetbrains.annotations.NotNull;

public final class OnceValueKt {
    @NotNull
    public static final <T> OnceValue<T> createOnceValue(T initialValue, T defaultValue) {
        return new OnceValue<>(initialValue, defaultValue);
    }
}
