/*
 * Exposes app metadata as static getters. Each getter fetches the app delegate from
 * AndroidPlatformDelegate on every call and returns its answer unchanged, so results follow
 * whichever delegate is installed at call time.
 */
package com.sx.multiplatform.base.multiplatform;

import com.sx.multiplatform.base.multiplatform.delegates.AndroidPlatformDelegate;

import org.jetbrains.annotations.NotNull;

public final class Apps_androidKt {

/**
 * Package name
 */
@NotNull()
public static final java.lang.String getPackageName() {
    // These @NotNull results rely on IAppDelegate's string getters, which are also declared
    // non-null.
    return AndroidPlatformDelegate.INSTANCE.getAppDelegate().getPackageName();
}

/**
 * Build Type
 */
@NotNull()
public static final java.lang.String getBuildType() {
    return AndroidPlatformDelegate.INSTANCE.getAppDelegate().getBuildType();
}

/**
 * APP key
 */
@NotNull()
public static final java.lang.String getAppKey() {
    return AndroidPlatformDelegate.INSTANCE.getAppDelegate().getAppKey();
}

/**
 * APP distribution channel
 */
@NotNull()
public static final java.lang.String getChannel() {
    return AndroidPlatformDelegate.INSTANCE.getAppDelegate().getChannel();
}

/**
 * Version name
 */
@NotNull()
public static final java.lang.String getVersionName() {
    return AndroidPlatformDelegate.INSTANCE.getAppDelegate().getVersionName();
}

/**
 * Check if this is the first APP launch
 */
public static final boolean isFirstLaunch() {
    return AndroidPlatformDelegate.INSTANCE.getAppDelegate().isFirstLaunch();
}

/**
 * Is debug environment
 */
public static final boolean isDebug() {
    return AndroidPlatformDelegate.INSTANCE.getAppDelegate().isDebug();
}

/**
 * Is debug or first launch
 */
public static final boolean isDebugOrFirstLaunch() {
    // isDebug is asked first and short-circuits. When debug is true the result is true and the
    // delegate's isFirstLaunch is never queried.
    return isDebug() || isFirstLaunch();
}
}
