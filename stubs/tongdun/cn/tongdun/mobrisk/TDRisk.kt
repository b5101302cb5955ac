// Stand-in for the Tongdun TDRisk SDK (cn.tongdun.mobrisk, vendor AAR with native code, not served):
// only init and getBlackbox. The blackbox holds a device_id kept for the install and a short
// device_detail; no risk labels are computed.
package cn.tongdun.mobrisk

import android.content.Context
import android.os.Build
import org.json.JSONObject
import java.util.UUID

object TDRisk {

    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getBlackbox(): JSONObject {
        val ctx = context ?: throw IllegalStateException("TDRisk.init has not been called")
        val preferences = ctx.getSharedPreferences("td_risk", Context.MODE_PRIVATE)
        val deviceId = preferences.getString("device_id", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("device_id", it).commit()
        }
        return JSONObject()
            .put("device_id", deviceId)
            .put(
                "device_detail", JSONObject()
                    .put("brand", Build.BRAND)
                    .put("model", Build.MODEL)
                    .put("os_version", Build.VERSION.RELEASE)
            )
    }
}
