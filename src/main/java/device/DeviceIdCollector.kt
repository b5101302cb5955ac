package device

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.provider.Settings
import util.HashUtils.hashString
import util.SafeRunner
import java.io.File
import java.net.NetworkInterface

/**
 * Every getter returns "" when its value cannot be read.
 */
class DeviceIdCollector(private val contentResolver: ContentResolver) {

    /**
     * SHA-256 of the ANDROID_ID, so the same device and signing key give the same id.
     */
    fun getDeviceId(): String = getAndroidId().hashString("SHA-256")

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String =
        SafeRunner.runOrDefault({ Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: "" }, "")

    /**
     * Needs READ_PRIVILEGED_PHONE_STATE on Android 10 and later, so it is "" for normal apps there.
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getSerialNumber(): String = SafeRunner.runOrDefault({ Build.getSerial() ?: "" }, "")

    /**
     * The advertising id some ROMs keep in the secure settings; "" where there is none.
     */
    fun getAdvertisingId(): String =
        SafeRunner.runOrDefault({ Settings.Secure.getString(contentResolver, "advertising_id") ?: "" }, "")

    /**
     * Kernel boot id, new on every boot.
     */
    fun getBootId(): String =
        SafeRunner.runOrDefault({ File("/proc/sys/kernel/random/boot_id").readText().trim() }, "")

    /**
     * Hardware address of wlan0 as colon-separated hex; Android 11 and later hide it from apps.
     */
    fun getMacAddress(context: Context): String = SafeRunner.runOrDefault({
        val wlan = NetworkInterface.getNetworkInterfaces().toList().firstOrNull { it.name == "wlan0" }
        wlan?.hardwareAddress?.joinToString(":") { String.format("%02X", it) } ?: ""
    }, "")
}
