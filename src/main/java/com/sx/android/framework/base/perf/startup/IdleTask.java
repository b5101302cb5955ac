/*
 * Startup work meant to run later, when the app is idle.
 */
package com.sx.android.framework.base.perf.startup;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface IdleTask {

    void runWhenIdle(@NotNull Context context);
}
