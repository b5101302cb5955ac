/*
 * Defines the app metadata that an Android implementation supplies to Apps_androidKt. The five
 * string getters are declared non-null, and the two flags are plain booleans.
 */
package com.sx.multiplatform.base.multiplatform.delegates;

import org.jetbrains.annotations.NotNull;

/**
 * App information delegate interface
 */
public interface IAppDelegate {

    @NotNull
    String getPackageName();

    @NotNull
    String getBuildType();

    @NotNull
    String getAppKey();

    @NotNull
    String getChannel();

    @NotNull
    String getVersionName();

    boolean isFirstLaunch();

    boolean isDebug();
}
