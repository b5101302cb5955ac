/*
 * Turns a DeviceInfo object into a JSON report by reflection. Each declared field becomes an entry
 * in a detail object, keyed by its JsonField annotation value or else by its name, with the value
 * stored as a string. fillReport then wraps that detail with the device id and a risk-label object
 * that buildRiskInfo derives from detail entries. Each field and each step runs under SafeRunner,
 * so a failing field is skipped and a failing risk step leaves the labels partly filled.
 */
package util

import annotations.JsonField
import cn.tongdun.mobrisk.beans.DeviceInfo
import org.json.JSONObject
import java.io.File
import java.lang.reflect.Field

object DeviceReportBuilder {

    fun buildReport(deviceId: String, deviceInfo: DeviceInfo): JSONObject {
        val report = JSONObject()
        val detail = JSONObject()
        // Only fields declared on the runtime class itself are read; inherited fields are not.
        val fields = deviceInfo::class.java.declaredFields
        for (field in fields) {
            SafeRunner.runSafely { putField(field, deviceInfo, detail) }
        }
        SafeRunner.runSafely { fillReport(report, deviceId, detail) }
        return report
    }

    private fun putField(field: Field, deviceInfo: DeviceInfo, detail: JSONObject): JSONObject? {
        // Needed because declared fields are normally private, and field.get would otherwise
        // throw.
        field.isAccessible = true
        var key = field.name
        for (annotation in field.declaredAnnotations) {
            if (annotation is JsonField) {
                key = annotation.value
                break
            }
        }
        val value = field.get(deviceInfo)
        // A null field value is passed as null, which org.json treats as removing the key, so null
        // fields are absent from the detail.
        return detail.put(key, value?.toString())
    }

    private fun fillReport(report: JSONObject, deviceId: String, detail: JSONObject): JSONObject? {
        report.put("device_id", deviceId)
        val riskInfo = buildRiskInfo(detail)
        report.put("device_risk_label", riskInfo)
        return report.put("device_detail", detail)
    }

    fun buildRiskInfo(detail: JSONObject): JSONObject {
        val riskInfo = JSONObject()
        SafeRunner.runSafely { fillRiskLabels(riskInfo, detail) }
        return riskInfo
    }

    private fun fillRiskLabels(riskInfo: JSONObject, detail: JSONObject) {
        riskInfo.put("root", detail.optString("root"))
        // optInt gives 0 for a missing or non-numeric entry and parses numeric strings, so only a
        // stored positive number makes debug "true".
        val debug = detail.optInt("debug") > 0
        riskInfo.put("debug", debug.toString())
        riskInfo.put("multiple", getMultipleStatus(detail))
        riskInfo.put("xposed", detail.optString("xposed"))
        riskInfo.put("magisk", detail.optString("magisk"))
        riskInfo.put("hook", getHookStatus(detail))
        riskInfo.put("emulator", getEmulator(detail))
        riskInfo.put("vpn", getVpnStatus(detail))
        riskInfo.put("device_info_tampered", getDeviceInfoTampered(detail))
    }

    fun getVpnStatus(detail: JSONObject): String = detail.optString("vpn")
    fun getEmulator(detail: JSONObject): String = detail.optString("emulator")
    fun getDeviceInfoTampered(detail: JSONObject): String = detail.optString("device_info_tampered")

    fun getHookStatus(detail: JSONObject): String {
        val hook = detail.optString("hook")
        // Any non-empty stored text becomes "true", whatever that text says.
        return if (hook.isEmpty()) "false" else "true"
    }

    /**
     * The package name is used as a regex, so its dots match any character. For example,
     * "/data/user/0/com.app/files" split on "com.app" leaves "/data/user/0/". With a leading
     * separator the limit is 4, and the parts ["", "data", "user", "0"] stay within it and end in
     * "0", so the result is "false". With "/data/user/10/" the last part is "10", so the result is
     * "true".
     */
    fun getMultipleStatus(detail: JSONObject): String {
        val filesPath = detail.optString("filesAbsolutePath")
        val packageName = detail.optString("packageName")
        // split 后移除所有尾部空串，再按路径层级数与末段是否为 "0" 判断
        val filesParts = filesPath.split(Regex(packageName)).dropLastWhile { it.isEmpty() }.toTypedArray()
        // An empty path splits into one empty string, which the trailing-empty drop removes, so
        // the result is "false".
        if (filesParts.isEmpty()) {
            return "false"
        }
        val filesRoot = filesParts[0]
        val sep = File.separator
        val maxItem = if (filesRoot.startsWith(sep)) 4 else 3
        val pathParts = filesRoot.split(Regex(sep)).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (pathParts.size > maxItem) {
            return "true"
        }
        return if (pathParts[pathParts.size - 1] != "0") "true" else "false"
    }
}
