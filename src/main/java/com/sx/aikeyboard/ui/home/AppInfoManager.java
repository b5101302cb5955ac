/*
 * Keeps the latest AppUpdateInfo in one static slot behind the INSTANCE singleton, so every caller
 * reads and writes the same value. It starts null, each set call replaces it, and
 * clearAppUpdateInfo resets it to null.
 */
package com.sx.aikeyboard.ui.home;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.multiplatform.domain.model.update.AppUpdateInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class AppInfoManager {
    public static final int $stable = 8;

    @Nullable
    private static AppUpdateInfo _appUpdateInfo;

    @NotNull
    public static final AppInfoManager INSTANCE = new AppInfoManager();

    @Nullable
    public final AppUpdateInfo getAppUpdateInfo() {
        return _appUpdateInfo;
    }

    public final void setAppUpdateInfo(@Nullable AppUpdateInfo updateInfo) {
        _appUpdateInfo = updateInfo;
    }

    public final void clearAppUpdateInfo() {
        _appUpdateInfo = null;
    }
}
