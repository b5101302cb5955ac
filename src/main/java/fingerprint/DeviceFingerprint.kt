/*
 * Gathers a device profile on one background thread and turns it into a JSON report, which goes to
 * an optional callback and can also be requested later. init captures the application context and
 * the callback, then queues runCollection. runCollection calls each collect method in a fixed
 * order to fill a fresh DeviceInfo and the device id, counts down a latch and builds the report.
 * buildReport waits up to one second on the latch of the most recently queued run, then builds
 * from the shared fields. One instance is shared through the companion, which also loads a native
 * library when it is first initialized.
 */
package fingerprint

import android.app.ActivityManager
import android.content.Context
import android.hardware.SensorManager
import cn.tongdun.mobrisk.TDRiskCallback
import cn.tongdun.mobrisk.beans.DeviceInfo
import device.BatteryInfo
import device.BootInfoCollector
import device.BuildFingerprintChecker
import device.BuildInfo
import device.CpuInfo
import device.DebugDetector
import device.DeviceEnvironment
import device.DeviceIdCollector
import device.EnvironmentChecker
import device.InstalledAppLists
import device.LocaleInfo
import device.MemoryStorageInfo
import device.NativeValueReader
import device.RootDetector
import device.SensorCollector
import device.SettingsReader
import device.SuRootDetector
import device.XposedDetector
import option.InitOption
import org.json.JSONObject
import util.DeviceReportBuilder
import util.SafeRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class DeviceFingerprint {

    /**
     * Null when the option supplies none; runCollection then skips delivering onEvent.
     */
    private var callback: TDRiskCallback? = null
    private lateinit var context: Context
    private lateinit var deviceInfo: DeviceInfo
    /**
     * Set by collectIdentifiers, the first step of each run. buildReport reads it, so calling
     * buildReport before any run has reached that step throws the lateinit access exception.
     */
    private lateinit var deviceId: String
    /**
     * A single worker thread, so queued runs execute one after another in init order and never
     * overlap.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Count of one, replaced by each init call so that await waits for the latest queued run.
     */
    @Volatile
    private var initLatch = CountDownLatch(1)
    // Latch of the run currently executing; only touched on the worker thread.
    private lateinit var runLatch: CountDownLatch

    companion object {

        /**
         * Runs once, when the companion object is first initialized, for example on the first
         * access to instance. The load is wrapped in SafeRunner.runSafely.
         */
        init {
            SafeRunner.runSafely {
                loadNativeLibrary()
            }
        }

        private fun loadNativeLibrary() {
            System.loadLibrary("tddevicefingerprint")
        }

        /**
         * SYNCHRONIZED makes concurrent first calls to instance share one object.
         */
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceFingerprint()
        }

        val instance: DeviceFingerprint
            get() = instanceLazy
    }

    fun collectXposedInfo() {
        val detector = XposedDetector()
        // Like every collect method, this needs a run to have assigned deviceInfo, and context
        // where the method uses it. Called before that, the lateinit access throws.
        deviceInfo.g(detector.hasXposed())
    }

    /**
     * Blocks for at most one second waiting for the latest queued run, then builds from deviceId
     * and deviceInfo as they stand. If collection takes 1500 ms, this returns after 1000 ms with
     * only the steps finished so far.
     */
    fun buildReport(): JSONObject {
        SafeRunner.runSafely {
            awaitInit()
        }
        return DeviceReportBuilder.buildReport(deviceId, deviceInfo)
    }

    fun init(
        context: Context,
        option: InitOption
    ) {
        // Keeps the application context rather than the passed one, so the long-lived singleton
        // does not hold the caller's context.
        val appContext = context.applicationContext
        val latch = CountDownLatch(1)
        // Swapped before queueing, so a buildReport made right after init waits for this run
        // rather than an earlier one that may already have counted down.
        initLatch = latch
        // These fields are assigned on the worker once any earlier run has finished, so that run
        // never writes into this run's objects.
        executor.execute {
            this.context = appContext
            this.deviceInfo = DeviceInfo()
            this.callback = option.callback
            runLatch = latch
            // Runs synchronously on the worker, so the next queued init starts only after this
            // run's callback returns.
            runCollection()
        }
    }

    private fun runCollection() {
        // Must stay first, since it sets deviceId, which the report at the end of the run needs.
        // The later steps each write their results into this run's deviceInfo.
        collectIdentifiers()
        collectDebugInfo()
        collectRootInfo()
        collectXposedInfo()
        collectMagiskInfo()
        collectBootInfo()
        collectNativeValue()
        collectVpnInfo()
        collectTamperInfo()
        collectHardwareInfo()
        collectEnvInfo()
        collectLocaleInfo()
        collectMemoryInfo()
        collectCpuInfo()
        collectBatteryInfo()
        collectSettingsInfo()
        collectSensorInfo()
        collectPackageInfo()
        // Lets pending buildReport() calls proceed once everything is collected.
        runLatch.countDown()
        // Runs on the executor thread after countDown; the report is built from this run's fields
        // and onEvent is delivered on that thread.
        callback?.onEvent(DeviceReportBuilder.buildReport(deviceId, deviceInfo))
    }

    fun collectBatteryInfo() {
        val batteryInfo = BatteryInfo(context)
        deviceInfo.j(batteryInfo.healthText)
        deviceInfo.l(batteryInfo.statusText)
        // Level and temperature are converted to text before they are stored.
        deviceInfo.k(batteryInfo.level.toString())
        deviceInfo.m(batteryInfo.temperature.toString())
        deviceInfo.n(batteryInfo.batteryCapacity)
    }

    fun collectHardwareInfo() {
        val buildInfo = BuildInfo()
        deviceInfo.J(buildInfo.modelSafe)
        deviceInfo.H(buildInfo.manufacturerSafe)
        deviceInfo.f(buildInfo.releaseSafe)
        deviceInfo.P(buildInfo.sdkIntSafe)
        deviceInfo.F(buildInfo.osVersionSafe)
        deviceInfo.y(buildInfo.fingerprintSafe)
        deviceInfo.B(buildInfo.hardwareSafe)
        deviceInfo.L(buildInfo.productSafe)
        deviceInfo.o(buildInfo.brandSafe)
        deviceInfo.D(buildInfo.hostSafe)
        deviceInfo.w(buildInfo.displaySafe)
    }

    fun collectCpuInfo() {
        val cpuInfo = CpuInfo()
        deviceInfo.p(cpuInfo.coreCountSafe)
        deviceInfo.r(cpuInfo.cpuHardwareSafe)
        deviceInfo.s(cpuInfo.cpuModelSafe)
        deviceInfo.a(cpuInfo.supportedAbisSafe)
    }

    fun collectDebugInfo() {
        val debugDetector = DebugDetector()
        deviceInfo.a(debugDetector.getDetectionFlags())
    }

    fun collectEnvInfo() {
        val deviceEnvironment = DeviceEnvironment(context)
        deviceInfo.O(deviceEnvironment.screenResolution)
        deviceInfo.a(deviceEnvironment.screenSize)
        deviceInfo.x(deviceEnvironment.getFilesDirPath())
        deviceInfo.K(deviceEnvironment.getPackageName())
        deviceInfo.c(deviceEnvironment.isHarmonyOs())
    }

    fun collectIdentifiers() {
        val contentResolver = context.contentResolver
        val collector = DeviceIdCollector(contentResolver)
        // Reassigned on every run, so the report always uses the id read during the latest
        // completed identifier step.
        deviceId = collector.getDeviceId()
        deviceInfo.e(collector.getAndroidId())
        deviceInfo.A(collector.getSerialNumber())
        deviceInfo.I(collector.getAdvertisingId())
        deviceInfo.W(collector.getBootId())
        deviceInfo.z(collector.getMacAddress(context))
    }

    fun collectTamperInfo() {
        val fingerprintChecker = BuildFingerprintChecker()
        deviceInfo.a(fingerprintChecker.isFingerprintMismatch(context = context))
    }

    fun collectLocaleInfo() {
        val localeInfo = LocaleInfo()
        deviceInfo.q(localeInfo.getCountry())
        deviceInfo.G(localeInfo.getLanguage())
        deviceInfo.S(localeInfo.getTimeZoneName())
    }

    fun collectBootInfo() {
        val collector = BootInfoCollector()
        deviceInfo.b(collector.getBootTime())
    }

    fun collectNativeValue() {
        val nativeValueReader = NativeValueReader()
        deviceInfo.C(nativeValueReader.getNativeValue())
    }

    fun collectMagiskInfo() {
        val rootDetector = RootDetector()
        deviceInfo.d(rootDetector.isRooted())
    }

    fun collectMemoryInfo() {
        // The cast assumes the service returned is an ActivityManager. All four memory and storage
        // figures are stored as strings.
        val activityManager =
            this.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryStorageInfo = MemoryStorageInfo(activityManager)
        deviceInfo.T(memoryStorageInfo.totalMemory.toString())
        deviceInfo.h(memoryStorageInfo.availableMemory.toString())
        deviceInfo.U(memoryStorageInfo.totalStorage.toString())
        deviceInfo.i(memoryStorageInfo.availableStorage.toString())
    }

    fun collectPackageInfo() {
        val packageManager = context.packageManager
        val installedAppLists = InstalledAppLists(packageManager)
        deviceInfo.g(installedAppLists.getPackageNames())
        deviceInfo.R(installedAppLists.packageLabels)
    }

    fun collectRootInfo() {
        val detector = SuRootDetector()
        deviceInfo.e(detector.isRooted())
    }

    fun collectSensorInfo() {
        // The cast assumes the service returned is a SensorManager. The collector passes sensor
        // data on as JSON text.
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val collector = SensorCollector(sensorManager)
        deviceInfo.Q(collector.getSensorsJson())
    }

    fun collectSettingsInfo() {
        val settingsReader = SettingsReader(context.contentResolver)
        // Ten settings are read through the same content resolver. Each one is written into
        // deviceInfo in the order listed.
        deviceInfo.c(settingsReader.isAdbEnabled())
        deviceInfo.v(settingsReader.isDevelopmentEnabled())
        deviceInfo.E(settingsReader.getHttpProxy())
        deviceInfo.t(settingsReader.isDataRoaming())
        deviceInfo.d(settingsReader.isMockLocation())
        deviceInfo.b(settingsReader.isAccessibilityEnabled())
        deviceInfo.u(settingsReader.getDefaultInputMethod())
        deviceInfo.V(settingsReader.isTouchExplorationEnabled())
        deviceInfo.M(settingsReader.getScreenBrightness())
        deviceInfo.N(settingsReader.getScreenOffTimeout())
    }

    fun collectVpnInfo() {
        val environmentChecker = EnvironmentChecker()
        deviceInfo.f(environmentChecker.isVpnActive(context))
    }

    /**
     * Returns true if the latest run counted down within 1000 ms and false on timeout. buildReport
     * ignores this result.
     */
    private fun awaitInit(): Boolean {
        return initLatch.await(1000L, TimeUnit.MILLISECONDS)
    }
}
