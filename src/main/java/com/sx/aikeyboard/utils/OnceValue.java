/*
 * Hands out initialValue on the first consume call and defaultValue on every later call, until
 * reset clears the flag so the next consume returns initialValue again. The flag is an
 * AtomicBoolean, built on its first access through the Lazy set up in the constructor, which calls
 * createReadFlag.
 */
package com.sx.aikeyboard.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class OnceValue<T> {
    public static final int $stable = 8;

    @NotNull
    private final Lazy readFlagDelegate;

    // Returns the initial value on the first read and the default value afterwards, until reset
    public final T consume() {
        if (!getReadFlag().get()) {
            getReadFlag().set(true);
            return this.initialValue;
        }
        return this.defaultValue;
    }

    public final AtomicBoolean getReadFlag() {
        return (AtomicBoolean) this.readFlagDelegate.getValue();
    }

    /**
     * Example: consume gives initialValue, consume gives defaultValue, reset, then consume gives
     * initialValue once more.
     */
    public final void reset() {
        getReadFlag().set(false);
    }

    public OnceValue(T initialValue, T defaultValue) {
        this.initialValue = initialValue;
        this.defaultValue = defaultValue;
        this.readFlagDelegate = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return OnceValue.createReadFlag();
            }
        });
    }

    public static final AtomicBoolean createReadFlag() {
        return new AtomicBoolean(false);
    }

    private final T initialValue;
    private final T defaultValue;
}
