/*
 * Gathers display and app facts from a Context. The constructor measures the real screen once, and
 * the other getters read the files directory, package name and OS brand each time they are called.
 * Every lookup goes through SafeRunner, so a failure leaves a default instead of throwing.
 */
package device

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import util.SafeRunner
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.pow
import kotlin.math.sqrt

class DeviceEnvironment(private val context: Context) {

    /**
     * Stays uninitialized if measureScreen throws before assigning it, and reading it then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var screenResolution: String
        private set
    var screenSize: Double = 0.0
        private set

    init {
        SafeRunner.runSafely { measureScreen() }
    }

    private fun measureScreen() {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels
        screenResolution = "${width}x$height"
        // Gives the diagonal in inches from the physical width and height. For example, 1080 px at
        // 420 dpi is 2.57 in and 2340 px at 420 dpi is 5.57 in, and sqrt(6.61 + 31.04) rounds to
        // 6.14.
        val diag = sqrt((width / dm.xdpi).toDouble().pow(2.0) + (height / dm.ydpi).toDouble().pow(2.0))
        screenSize = BigDecimal(diag).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    fun getFilesDirPath(): String = SafeRunner.runOrDefault({ context.filesDir.absolutePath }, "")
    fun getPackageName(): String = SafeRunner.runOrDefault({ context.packageName }, "")

    /**
     * Returns true only when the reflective brand lookup succeeds and returns "harmony" in any
     * case. A missing class or method, or a non-String result, gives false.
     */
    fun isHarmonyOs(): Boolean = SafeRunner.runOrDefault({
        val buildExClass = Class.forName("com.huawei.system.BuildEx")
        val invoke = buildExClass.getMethod("getOsBrand").invoke(buildExClass) as String
        "harmony".equals(invoke, true)
    }, false)
}
