/*
 * Named startup task that runs with a Context, reported by name when done.
 */
package com.sx.android.framework.base.perf.startup;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface AsyncTask {
    void execute(@NotNull Context context);

    @NotNull
    String getName();
}
