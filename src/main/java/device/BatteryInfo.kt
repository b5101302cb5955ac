/*
 * Reads a one-time snapshot of battery state from the sticky ACTION_BATTERY_CHANGED broadcast at
 * construction and turns it into plain values and English labels. Because the intent is read only
 * in init, a long-lived instance keeps reporting the state from the moment it was built. Battery
 * capacity is instead fetched on every access, by reflection on the hidden PowerProfile class.
 */
package device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import util.SafeRunner.runOrDefault

class BatteryInfo(private val context: Context) {
    private var health: Int? = 0

    private var status: Int? = 0

    private var batteryLevel: Int? = 0

    private var batteryTemperature: Int? = 0

    init {
        // sticky broadcast, no receiver needed to read the current battery state
        val battery = context.registerReceiver(
            null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), PERMISSION_BROADCAST, null
        )
        // If no sticky intent comes back, all four fields become null, so level and temperature
        // report 0 and both labels "unknown". A missing health extra gives -1, which also maps to
        // "unknown".
        health = battery?.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)
        status = battery?.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
        batteryLevel = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        batteryTemperature = battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
    }

    val healthText: String
        get() {
            var s = "unknown"
            when (health) {
                BatteryManager.BATTERY_HEALTH_DEAD -> s = "dead"
                BatteryManager.BATTERY_HEALTH_GOOD -> s = "good"
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> s = "overheat"
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> s = "over voltage"
                BatteryManager.BATTERY_HEALTH_COLD -> s = "cold"
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> s = "unspecified failure"
            }
            return s
        }

    /**
     * This is the raw EXTRA_LEVEL value, not divided by EXTRA_SCALE, so it is a percentage only
     * when the scale is 100.
     */
    val level: Int
        get() = batteryLevel ?: 0

    val statusText: String
        get() {
            var s = "unknown"
            when (status) {
                BatteryManager.BATTERY_STATUS_UNKNOWN -> s = "unknown"
                BatteryManager.BATTERY_STATUS_CHARGING -> s = "charging"
                BatteryManager.BATTERY_STATUS_DISCHARGING -> s = "discharging"
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> s = "not charging"
                BatteryManager.BATTERY_STATUS_FULL -> s = "full"
            }
            return s
        }

    /**
     * EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 means 31.2 °C; no conversion is
     * applied here.
     */
    val temperature: Int
        get() = batteryTemperature ?: 0

    /**
     * Builds a PowerProfile with the context and casts the result of getBatteryCapacity to Double,
     * so a value of 4000 becomes "4000.0"; "" is passed as the fallback.
     */
    val batteryCapacity: String
        get() = runOrDefault(
            functionToRunSafely = {
                val mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context::class.java)
                    .newInstance(context)

                val batteryCapacity = Class.forName(POWER_PROFILE_CLASS)
                    .getMethod(GET_BATTERY_CAPACITY)
                    .invoke(mPowerProfile) as Double

                batteryCapacity.toString()
            }, defaultValue = ""
        )

    companion object {
        private const val PERMISSION_BROADCAST = "com.permission.broadcast.td"

        private const val POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile"

        private const val GET_BATTERY_CAPACITY = "getBatteryCapacity"
    }
}
