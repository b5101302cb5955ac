/*
 * Reports build and system identity values as strings. Each Safe property wraps the matching
 * companion getter in runOrDefault with "" as the fallback, and the companion getters can also be
 * called without an instance. Nothing is cached: every access re-reads the Build field or system
 * property. getSdkInt turns the integer into text, for example 34 becomes "34".
 */
package device

import android.os.Build
import util.SafeRunner.runOrDefault

class BuildInfo {
    val modelSafe: String
        get() = runOrDefault(functionToRunSafely = { getModel() }, defaultValue = "")

    val productSafe: String
        get() = runOrDefault(functionToRunSafely = { getProduct() }, "")

    /**
     * This is the text form of the API level, not the release name that releaseSafe gives.
     */
    val sdkIntSafe: String
        get() = runOrDefault(functionToRunSafely = { getSdkInt() }, "")

    val releaseSafe: String
        get() = runOrDefault(functionToRunSafely = { getRelease() }, "")

    val brandSafe: String
        get() = runOrDefault(functionToRunSafely = { getBrand() }, "")

    val displaySafe: String
        get() = runOrDefault(functionToRunSafely = { getDisplay() }, "")

    val fingerprintSafe: String
        get() = runOrDefault(functionToRunSafely = { getFingerprint() }, "")

    val hardwareSafe: String
        get() = runOrDefault(functionToRunSafely = { getHardware() }, "")

    val hostSafe: String
        get() = runOrDefault(functionToRunSafely = { getHost() }, "")

    /**
     * Reads a JVM system property rather than a Build field, unlike the other properties.
     */
    val osVersionSafe: String
        get() = runOrDefault(functionToRunSafely = { getOsVersion() }, "")

    val manufacturerSafe: String
        get() = runOrDefault(functionToRunSafely = { getManufacturer() }, "")

    /**
     * These getters return the values directly, without the runOrDefault wrapper that the instance
     * properties add.
     */
    companion object {
        /**
         *  用户可见的生产商名称
         */
        fun getManufacturer(): String {
            return Build.MANUFACTURER
        }

        /**
         * @return 返回制造商定义的最终用户可见的设备名称。
         */
        fun getModel(): String {
            return Build.MODEL
        }

        /**
         * @return 整个产品的名称.
         */
        fun getProduct(): String {
            return Build.PRODUCT
        }

        /**
         * @return 返回 SDK 版本号
         */
        fun getSdkInt(): String {
            return Build.VERSION.SDK_INT.toString()
        }

        /**
         * @return 用户可见的版本字符串
         */
        fun getRelease(): String {
            return Build.VERSION.RELEASE
        }

        /**
         * @return 返回品牌
         */
        fun getBrand(): String {
            return Build.BRAND
        }

        /**
         * @return 返回系统版本构建ID
         */
        fun getDisplay(): String {
            return Build.DISPLAY
        }

        /**
         * @return 返回构建的唯一标识
         */
        fun getFingerprint(): String {
            return Build.FINGERPRINT
        }

        /**
         * @return 返回硬件名称
         */
        fun getHardware(): String {
            return Build.HARDWARE
        }

        /**
         * @return 返回主机名
         */
        fun getHost(): String {
            return Build.HOST
        }

        /**
         * @return 返回操作系统版本
         */
        fun getOsVersion(): String {
            // System.getProperty yields null when os.version is unset, and that null is turned
            // into "".
            return System.getProperty("os.version") ?: ""
        }
    }
}
