package com.sx.multiplatform.data.remote;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.text.StringsKt__StringsKt;
import kotlin.time.Clock;

import kotlinx.datetime.Instant;
import kotlinx.datetime.LocalDate;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class TimeSync {
    public static final int $stable;

    @NotNull
    public static final TimeSync INSTANCE = new TimeSync();
    /**
     * Milliseconds added to the local clock reading. It stays 0 until syncServerTime runs.
     */
    private static long serverTimeOffset;

    static {
        $stable = 8;
    }

    /**
     * Joins year, month and day with slashes. Null, zero or negative timestamps, or any exception
     * during conversion, give an empty string.
     */
    @NotNull
    public final String formatDate(@Nullable Long timestamp) {
        if (timestamp == null || timestamp.longValue() <= 0) {
            return "";
        }
        try {
            LocalDate date = TimeZoneKt.p(Instant.Companion.fromEpochMilliseconds(timestamp.longValue()), TimeZone.Companion.a()).getDate();
            return date.getYear() + "/" + StringsKt__StringsKt.m4(String.valueOf(date.getMonthNumber()), 2, '0') + "/" + StringsKt__StringsKt.m4(String.valueOf(date.getDayOfMonth()), 2, '0');
        } catch (Exception unused) {
            return "";
        }
    }

    public final long getServerTimeMillis() {
        return Clock.System.INSTANCE.now().i() + serverTimeOffset;
    }

    @NotNull
    public final String getTodayDate() {
        return TimeZoneKt.p(kotlinx.datetime.Clock.System.INSTANCE.now(), TimeZone.Companion.a()).getDate().toString();
    }

    /**
     * Stores the difference from the local clock. A server 1000 ms ahead gives +1000, which
     * getServerTimeMillis adds back.
     */
    public final void syncServerTime(long serverTimeMillis) {
        serverTimeOffset = serverTimeMillis - Clock.System.INSTANCE.now().i();
    }
}
