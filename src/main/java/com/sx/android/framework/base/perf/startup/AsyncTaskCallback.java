package com.sx.android.framework.base.perf.startup;

import org.jetbrains.annotations.NotNull;

/**
 * onAllFinished carries no task name; onFinish reports the finished task by name.
 */
public interface AsyncTaskCallback {
    void onFinish(@NotNull String taskName);

    void onAllFinished();
}
