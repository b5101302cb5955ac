/*
 * Defines the device facts that an Android implementation supplies to Devices_androidKt. All six
 * string getters are declared non-null, while the root and emulator checks return booleans.
 */
package com.sx.multiplatform.base.multiplatform.delegates;

import org.jetbrains.annotations.NotNull;

/**
 * Device information delegate interface
 */
public interface IDevicesDelegate {

    @NotNull
    String getDeviceModel();

    @NotNull
    String getDeviceBrand();

    @NotNull
    String getSerialNumber();

    @NotNull
    String getImei();

    boolean isRooted();

    boolean isEmulator();

    @NotNull
    String getScreenResolution();

    @NotNull
    String getAndroidId();
}
