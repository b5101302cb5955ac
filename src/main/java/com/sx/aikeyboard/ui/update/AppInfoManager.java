/*
 * Holds the latest AppUpdateInfo for the whole process in one static field; the setter replaces it
 * and clearAppUpdateInfo resets it to null.
 */
package com.sx.aikeyboard.ui.update;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.multiplatform.domain.model.update.AppUpdateInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class AppInfoManager {
    @NotNull
    public static final AppInfoManager INSTANCE = new AppInfoManager();
    public static final int $stable = 8;
    @Nullable
    private static AppUpdateInfo _appUpdateInfo;

    @Nullable
    public static AppUpdateInfo getAppUpdateInfo() {
        // Returns null before any set call, after set(null) and after a clear.
        return _appUpdateInfo;
    }

    public static void setAppUpdateInfo(@Nullable AppUpdateInfo appUpdateInfo) {
        _appUpdateInfo = appUpdateInfo;
    }

    public static void clearAppUpdateInfo() {
        _appUpdateInfo = null;
    }
}
