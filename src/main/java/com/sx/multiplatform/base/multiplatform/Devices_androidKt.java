/*
 * Exposes device identifiers and traits as static getters. Each getter looks up the devices
 * delegate from AndroidPlatformDelegate on every call and returns its value unchanged.
 * getUnknownValue differs: it returns a constant empty string without reaching the delegate.
 */
package com.sx.multiplatform.base.multiplatform;

import com.sx.multiplatform.base.multiplatform.delegates.AndroidPlatformDelegate;

import org.jetbrains.annotations.NotNull;

public final class Devices_androidKt {

/**
 * Device brand
 */
@NotNull()
public static final java.lang.String getDeviceBrand() {
    return AndroidPlatformDelegate.INSTANCE.getDevicesDelegate().getDeviceBrand();
}

/**
 * Android ID
 */
@NotNull()
public static final java.lang.String getAndroidId() {
    // Android ID, IMEI and serial number all come from the delegate as non-null strings, and any
    // fallback when the device withholds them is left to the delegate.
    return AndroidPlatformDelegate.INSTANCE.getDevicesDelegate().getAndroidId();
}

/**
 * IMEI
 */
@NotNull()
public static final java.lang.String getImei() {
    return AndroidPlatformDelegate.INSTANCE.getDevicesDelegate().getImei();
}

/**
 * Device model
 */
@NotNull()
public static final java.lang.String getDeviceModel() {
    return AndroidPlatformDelegate.INSTANCE.getDevicesDelegate().getDeviceModel();
}

/**
 * Serial number
 */
@NotNull()
public static final java.lang.String getSerialNumber() {
    return AndroidPlatformDelegate.INSTANCE.getDevicesDelegate().getSerialNumber();
}

/**
 * Always empty on Android
 */
@NotNull()
public static final java.lang.String getUnknownValue() {
    return "";
}

/**
 * Screen resolution
 */
@NotNull()
public static final java.lang.String getScreenResolution() {
    // The resolution string keeps whatever format the delegate produces; nothing here parses it.
    return AndroidPlatformDelegate.INSTANCE.getDevicesDelegate().getScreenResolution();
}

/**
 * Is rooted
 */
public static final boolean isRooted() {
    // isRooted and isEmulator pass the delegate's booleans straight through, with no caching
    // between calls.
    return AndroidPlatformDelegate.INSTANCE.getDevicesDelegate().isRooted();
}

/**
 * Is emulator
 */
public static final boolean isEmulator() {
    return AndroidPlatformDelegate.INSTANCE.getDevicesDelegate().isEmulator();
}
}
