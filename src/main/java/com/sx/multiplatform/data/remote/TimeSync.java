/*
 * Time helpers built on the device clock and system time zone. syncServerTime records how far the
 * server clock is from the device, and getServerTimeMillis adds that offset to the current time.
 * The two date formatters do not apply the offset.
 */
package com.sx.multiplatform.data.remote;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.text.StringsKt;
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
     * Server minus device milliseconds; it stays 0 until syncServerTime is called, so the server
     * time equals device time until then.
     */
    private static long serverTimeOffset;

    static {
        $stable = 8;
    }

    @NotNull
    public static String formatDate(@Nullable Long timestamp) {
        // Null, zero and negative timestamps all return an empty string instead of a date.
        if (timestamp == null || timestamp.longValue() <= 0) {
            return "";
        }
        try {
            LocalDate date = TimeZoneKt.toLocalDateTime(Instant.Companion.fromEpochMilliseconds(timestamp.longValue()), TimeZone.Companion.currentSystemDefault()).getDate();
            // Yields year/month/day with two-digit month and day, so month 3 and day 7 become "03"
            // and "07"; any conversion failure returns "".
            return date.getYear() + "/" + StringsKt.padStart(String.valueOf(date.getMonthNumber()), 2, '0') + "/" + StringsKt.padStart(String.valueOf(date.getDayOfMonth()), 2, '0');
        } catch (Exception unused) {
            return "";
        }
    }

    public static long getServerTimeMillis() {
        return Clock.System.INSTANCE.now().toEpochMilliseconds() + serverTimeOffset;
    }

    @NotNull
    public static String getTodayDate() {
        // Uses the device clock without the server offset and the ISO form with dashes, unlike the
        // slashes of formatDate.
        return TimeZoneKt.toLocalDateTime(kotlinx.datetime.Clock.System.INSTANCE.now(), TimeZone.Companion.currentSystemDefault()).getDate().toString();
    }

    public static void syncServerTime(long serverTimeMillis) {
        // Server 5000 while device reads 3000 gives offset 2000, so later getServerTimeMillis
        // calls add 2000 to the device time.
        serverTimeOffset = serverTimeMillis - Clock.System.INSTANCE.now().toEpochMilliseconds();
    }
}
