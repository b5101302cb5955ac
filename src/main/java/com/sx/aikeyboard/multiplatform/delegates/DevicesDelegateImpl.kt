/*
 * Provides device model, brand, identifiers and screen size to shared multiplatform code, taking
 * model and brand from Build and identifiers from DeviceInfo.
 */
package com.sx.aikeyboard.multiplatform.delegates

import android.content.res.Resources
import android.os.Build
import com.sx.android.framework.base.global.DeviceInfo
import com.sx.multiplatform.base.multiplatform.delegates.IDevicesDelegate

/**
 * 设备代理实现 (Android)
 * 复用 android-framework 的 DeviceInfo
 */
class DevicesDelegateImpl : IDevicesDelegate {

    override fun getDeviceModel(): String = Build.MODEL

    override fun getDeviceBrand(): String = Build.BRAND

    /**
     * The OAID is returned as the serial number, and a null OAID becomes an empty string.
     */
    override fun getSerialNumber(): String = DeviceInfo.getOaid() ?: ""

    override fun getImei(): String = DeviceInfo.getDeviceId()

    override fun isRooted(): Boolean = false

    override fun isEmulator(): Boolean = false

    /**
     * Uses the system display metrics, formatted as width then height, e.g. 1080 by 2400 pixels
     * gives "1080x2400".
     */
    override fun getScreenResolution(): String =
        Resources.getSystem().displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }

    override fun getAndroidId() = DeviceInfo.getAndroidId()

}
