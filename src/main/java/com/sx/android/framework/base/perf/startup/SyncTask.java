/*
 * Startup work that runs synchronously with a Context.
 */
package com.sx.android.framework.base.perf.startup;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface SyncTask {
    void runSync(@NotNull Context context);
}
