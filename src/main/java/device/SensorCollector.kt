/*
 * Serializes the name, vendor and type of every sensor into a JSON array string. If listing fails
 * partway, the entries already added are still returned, and an immediate failure yields "[]".
 */
package device

import android.hardware.SensorManager
import org.json.JSONArray
import org.json.JSONObject
import util.SafeRunner

class SensorCollector(private val sensorManager: SensorManager) {

    fun getSensorsJson(): String {
        val jsonArray = JSONArray()
        SafeRunner.runSafely { collectSensors(jsonArray) }
        return jsonArray.toString()
    }

    private fun collectSensors(jsonArray: JSONArray) {
        // -1 is Sensor.TYPE_ALL, so sensors of every type are listed.
        val sensors = sensorManager.getSensorList(-1)
        val count = sensors.size
        for (i in 0 until count) {
            val sensor = sensors[i]
            val obj = JSONObject()
            obj.put("name", sensor.name)
            obj.put("vendor", sensor.vendor)
            obj.put("type", sensor.type)
            // Putting at index i keeps the array order the same as the sensor list order.
            jsonArray.put(i, obj)
        }
    }
}
