/*
 * Keeps a process-wide offset between the server and device clocks. For example, after
 * setServerTimeMillis(1000) at local time 900, getCurrentTimeMillis at local time 950 returns
 * 1050.
 */
package com.sx.business.data.remote;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimeSync {
    private static volatile long serverTimeDiff = 0L;
    @NotNull
    public static final TimeSync INSTANCE = new TimeSync();

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis() + serverTimeDiff;
    }

    public static void setServerTimeMillis(@Nullable Long serverTimeMillis) {
        // A null server time keeps the previous offset.
        if (serverTimeMillis != null) {
            long localTime = System.currentTimeMillis();
            serverTimeDiff = serverTimeMillis - localTime;
        }
    }
}
