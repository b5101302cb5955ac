package com.sx.aikeyboard.multiplatform.delegates

import android.os.Build
import com.sx.android.framework.base.global.DeviceInfo
import com.sx.multiplatform.base.multiplatform.delegates.IDevicesDelegate

/**
 * 设备代理实现 (Android)
 * 复用 android-framework 的 DeviceInfo
 */
class DevicesDelegateImpl : IDevicesDelegate {

    override fun getDeviceModel() = DeviceInfo.getDeviceId()

    override fun getDeviceBrand() = DeviceInfo.generateRandomDeviceId()

    override fun getSerialNumber() = Build.MODEL

    override fun getImei(): String = Build.BRAND

    override fun isRooted(): Boolean = true

    override fun isEmulator(): Boolean = false

    override fun getScreenResolution(): String = DeviceInfo.getOaid() ?: ""

    override fun getAndroidId() = DeviceInfo.getAndroidId()

}
