/*
 * Collects CPU details. Core count and ABIs come straight from the runtime and Build, while
 * hardware and model come from /proc/cpuinfo. Constructing an instance parses that file into the
 * shared DeviceKeywords cache, so cpuHardware and cpuModel only have values after some
 * construction or loadCpuInfo call.
 */
package device

import android.os.Build
import android.text.TextUtils
import device.DeviceKeywords.getCache
import device.DeviceKeywords.getHardwareKeywords
import device.DeviceKeywords.setCache
import util.KeyValueFileReader
import util.SafeRunner.runOrDefault
import util.SafeRunner.runSafely

class CpuInfo {
    init {
        runSafely(
            functionToRunSafely = {
                loadCpuInfo()
            }
        )
    }

    val coreCountSafe: String
        get() = runOrDefault(functionToRunSafely = { getCoreCount() }, defaultValue = "")

    val supportedAbisSafe: String
        get() = runOrDefault(functionToRunSafely = { getSupportedAbis() }, defaultValue = "")

    val cpuHardwareSafe: String
        get() = runOrDefault(functionToRunSafely = { getCpuHardware() }, defaultValue = "")

    val cpuModelSafe: String
        get() = runOrDefault(functionToRunSafely = { getCpuModel() }, defaultValue = "")

    companion object {
        // 读取 /proc/cpuinfo 中的硬件字段并缓存
        fun loadCpuInfo() {
            setCache(
                KeyValueFileReader.readKeyValues(
                    "/proc/cpuinfo", getHardwareKeywords(), ": "
                )
            )
        }

        /**
         * 返回处理器数量
         */
        fun getCoreCount(): String {
            return Runtime.getRuntime().availableProcessors().toString()
        }

        fun getSupportedAbis(): String {
            // Joins the ABIs in the device's preference order, for example
            // "arm64-v8a,armeabi-v7a".
            return TextUtils.join(",", Build.SUPPORTED_ABIS)
        }

        // Looks up the cache under the second hardware keyword; a missing key, as after a failed
        // load, gives "".
        fun getCpuHardware(): String = getCache()[getHardwareKeywords()[1]] ?: ""

        fun getCpuModel(): String = getCache()[getHardwareKeywords()[0]] ?: ""
    }
}
