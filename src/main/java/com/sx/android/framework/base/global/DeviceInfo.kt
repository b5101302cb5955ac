/*
 * Provides device identifiers: an Android ID from system settings, a device id and details from
 * the TDRisk blackbox, and an OAID obtained through MdidSdkHelper. The device id needs
 * initSyncAfterCompliance to have run first; getDeviceId then loads the blackbox once and caches
 * it. OAID retrieval is asynchronous: initOaid stores one callback, reuses an OAID saved in
 * SharedPreferences if there is one, and otherwise starts the SDK, whose supplier goes to
 * handleOaidSupplier and possibly to a permission request. Results from these paths go through
 * notifyOaidResult, which delivers only the first one and then lets initOaid run again.
 */
package com.sx.android.framework.base.global

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import androidx.core.content.edit
import cn.tongdun.mobrisk.TDRisk
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IPermissionCallbackListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.sx.framework.kotlin.multiplatform.trace.log.logInfoFor
import com.tencent.bugly.crashreport.CrashReport
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

object DeviceInfo {

    private const val TAG = "app-device"
    private const val DEVICE_ID = "device_id"
    private const val OA_ID = "oa_id"

    /**
     * Set by initSyncAfterCompliance; loadDeviceId refuses to run while it is false.
     */
    private var mInitialized = false                // 铁盾是否已经初始化
    private var mDeviceId: String? = null           // 设备Id
    /**
     * Blackbox JSON from TDRisk; device_id, device_detail and device_risk_label are read from it.
     * It stays null until getDeviceId first loads it, so getDeviceDetail and getDeviceRiskLabel
     * return null before then.
     */
    private var mDeviceInfos: JSONObject? = null    // 设备信息
    private var mOAID: String? = null               // OAID
    private var mAndroidId: String? = null          // 系统ID

    /**
     * Callback for the OAID request in progress; written under the DeviceInfo lock and cleared by
     * notifyOaidResult once a result has been delivered.
     */
    @Volatile
    private var oaidInitCallback: OAIDCallback? = null
    /**
     * True while an OAID request is running; initOaid claims it with compareAndSet and
     * notifyOaidResult releases it.
     */
    private val oaidInitCallbackSet = AtomicBoolean(false)

    /**
     * Opened from AppContext on first use, so the application context must already be set; it
     * holds the saved OAID and, in dev or debug, a device id that overrides the blackbox one.
     */
    private val mDeviceSharedPreference: SharedPreferences by lazy {
        AppContext.applicationContext.getSharedPreferences("device_info", Context.MODE_PRIVATE)
    }

    /**
     * 加载DeviceId数据，必须在[initSyncAfterCompliance]之后调用
     */
    private fun loadDeviceId() {
        // getDeviceId therefore throws IllegalStateException until initSyncAfterCompliance has run.
        if (!mInitialized) {
            throw IllegalStateException("Devices.initSyncAfterCompliance() must be called before accessing DeviceId")
        }
        // The blackbox and id are fetched once and then cached; later calls reuse them.
        if (mDeviceInfos == null) {
            mDeviceInfos = TDRisk.getBlackbox()
        }

        if (null == mDeviceId) {
            // optString gives an empty string rather than null when the key is absent, so a loaded
            // blackbox yields a non-null id.
            mDeviceId = mDeviceInfos?.optString(DEVICE_ID)
        }
    }

    /**
     * 生成一个随机的deviceId并保存
     */
    fun generateRandomDeviceId(): String {
        // Example: at time T milliseconds the id is android_random_device_id_ followed by T;
        // getDeviceId reads this stored value back only in dev or debug environments.
        val random = "android_random_device_id_"+System.currentTimeMillis()
        val editor = mDeviceSharedPreference.edit()
        editor.putString(DEVICE_ID, random)
        // commit writes synchronously, so the id is on disk before it is returned.
        editor.commit()
        return random
    }

    /**
     * 设备的AndroidId
     */
    @Synchronized
    fun getAndroidId(): String {
        if (mAndroidId == null) {
            // Settings.Secure.getString can return null; the field then stays null, the call
            // returns an empty string, and the next call asks the system again.
            mAndroidId = Settings.Secure.getString(AppContext.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        }
        return mAndroidId ?: ""
    }

    /**
     * 返回设备Id，该id和用户无关，只和当前安装该应用的设备有关。所以不依赖用户账号系统。
     * 必须在用户同意[AppCompliance.whenAgreed]后调用。
     */
    @Synchronized
    fun getDeviceId(): String {
        // 如果是开发和测试环境，优先返回手动设置的
        if (AppEnv.isDevOrDebug()) {
            // In dev or debug, a stored id such as one from generateRandomDeviceId takes priority
            // and needs no TDRisk initialisation.
            val deviceId = mDeviceSharedPreference.getString(DEVICE_ID, null)
            if (null != deviceId) {
                return deviceId
            }
        }

        // Throws IllegalStateException if initSyncAfterCompliance has not run; otherwise fills the
        // cached id from the blackbox.
        loadDeviceId()  // 需要在用户协议之后开始加载
        return mDeviceId!!
    }

    /**
     * 尝试获取之前已经缓存的是设备ID
     * @return 如果已经初始化，返回设备ID，否则返回空
     */
    fun getCachedDeviceId(): String? {
        // Does not load anything: it returns null until getDeviceId has loaded the blackbox, and
        // an empty string if the blackbox had no device_id.
        return mDeviceId
    }

    /**
     * 获取设备信息
     * @return 设备信息，如果还没有加载出来则返回null
     */
    fun getDeviceDetail(): JSONObject? {
        return mDeviceInfos?.optJSONObject("device_detail")
    }

    /**
     * 返回风险信息
     * @return 当前设备的风险信息，或null
     */
    fun getDeviceRiskLabel() : JSONObject? {
        return mDeviceInfos?.optJSONObject("device_risk_label")
    }

    /**
     * 获取OAID
     * @return 返回当前设备的OAID
     */
    fun getOaid(): String? {
        return mOAID
    }

    /**
     * 处理OAID回调
     * @param context 上下文，用于权限申请
     * @param idSupplier OAID调用的辅助类，可以为null，只是你就拿不到其它信息了
     */
    private fun handleOaidSupplier(context: Context, idSupplier: IdSupplier?) {
        // Runs from the InitSdk supplier callback; each branch reports through notifyOaidResult,
        // except the permission branch, which hands over to requestOaidPermission to report later.
        TAG.logInfoFor("处理 InitSdk 的结果")
        
        // 如果 idSupplier 为 null，可能是初始化失败
        if (idSupplier == null) {
            TAG.logInfoFor("OAID InitSdk 返回 null")
            notifyOaidResult(OAIDResult.Failure(
                error = OAIDError.INIT_FAILED,
                message = "InitSdk returned null"
            ))
            return
        }
        
        // 获取 OAID 和支持状态
        val oaid = idSupplier.oaid
        val isSupported = idSupplier.isSupported
        val isLimited = idSupplier.isLimited
        val isSupportRequestOAIDPermission = idSupplier.isSupportRequestOAIDPermission
        
        TAG.logInfoFor(
            "OAID InitSdk 结果: oaid=$oaid, isSupported=$isSupported, isLimited=$isLimited, isSupportRequestOAIDPermission=$isSupportRequestOAIDPermission"
        )
        
        // 检查是否支持
        if (!isSupported) {
            TAG.logInfoFor("设备不支持 OAID")
            notifyOaidResult(OAIDResult.Failure(
                error = OAIDError.UNSUPPORTED,
                message = "设备不支持 OAID"
            ))
            return
        }
        
        // 如果 oaid 为 null，说明可能权限被拒绝
        if (oaid.isNullOrBlank() || oaid == "00000000-0000-0000-0000-000000000000") {
            // 检查是否可以申请权限
            if (isLimited && isSupportRequestOAIDPermission) {
                TAG.logInfoFor("需要申请 OAID 权限")
                requestOaidPermission(context)
            } else {
                TAG.logInfoFor("无法获取 OAID，可能权限被拒绝或获取失败")
                notifyOaidResult(OAIDResult.Failure(
                    error = OAIDError.PERMISSION_DENIED,
                    message = "无法获取 OAID"
                ))
            }
            return
        }
        
        // 成功获取 OAID
        mOAID = oaid
        // 保存OAID数据
        mDeviceSharedPreference.edit(commit = true) {
            putString(OA_ID, oaid)
        }
        TAG.logInfoFor("成功获取 OAID: $oaid")
        
        // 通知成功
        notifyOaidResult(OAIDResult.Success(oaid))
    }

    /**
     * 未被初始化将会初始化OAID
     */
    fun initOaid(context: Context, callback: OAIDCallback) {
        // 如果已经初始化过，直接返回（可选：也可以重新获取）
        if (!oaidInitCallbackSet.compareAndSet(false, true)) {
            TAG.logInfoFor("OAID 初始化已在进行中，忽略重复调用")
            return
        }
        
        // 保存回调
        synchronized(this) {
            oaidInitCallback = callback
        }
        
        try {
            val oaid = mDeviceSharedPreference.getString(OA_ID, null)
            // A previously saved OAID is reported synchronously on the calling thread, without
            // loading the SDK.
            if (oaid!=null && oaid.isNotBlank()) {
                mOAID = oaid
                TAG.logInfoFor("OAID from sharedPreference: $oaid")
                notifyOaidResult(OAIDResult.Success(oaid))
            } else {
                TAG.logInfoFor("开始初始化 OAID SDK")
                try {
                    // The native library and certificate must be in place before InitSdk; a
                    // missing library throws UnsatisfiedLinkError, which the catch below reports
                    // as INIT_FAILED.
                    System.loadLibrary("msaoaidsec")
                    // The certificate is read from the app's assets; a read failure comes out of
                    // readAssetText as a RuntimeException and is reported as INIT_FAILED with its
                    // message.
                    val certOK = MdidSdkHelper.InitCert(context, readAssetText(context, "com.xc.assistant.cert.pem"))
                    if (certOK) {
                        TAG.logInfoFor("加载 OAID SDK 成功")
                        
                        // 使用直接传入回调的方式
                        val errCode = MdidSdkHelper.InitSdk(
                            context,
                            AppEnv.isDevOrDebug(),
                        ) { supplier -> handleOaidSupplier(context, supplier) }
                        
                        // 检查初始化结果
                        if (!isInitSuccess(errCode)) {
                            notifyOaidResult(OAIDResult.Failure(
                                error = OAIDError.INIT_FAILED,
                                message = "OAID SDK 初始化失败 code: $errCode "
                            ))
                            TAG.logInfoFor("初始化 OAID SDK 失败，错误码: $errCode ")
                        }
                    } else {
                        notifyOaidResult(OAIDResult.Failure(
                            error = OAIDError.INIT_FAILED,
                            message = "证书验证失败"
                        ))
                        TAG.logInfoFor("加载 OAID SDK 失败")
                    }
                    
                } catch (e: Throwable) {
                    TAG.logInfoFor("OAID 初始化异常: ${e.message}")
                    notifyOaidResult(OAIDResult.Failure(
                        error = OAIDError.INIT_FAILED,
                        message = e.message
                    ))
                }
            }
        } catch (e: Throwable) {
            // Handles failures outside the inner try, such as the preferences read, which the
            // inner catch does not cover.
            if (AppEnv.isDevOrDebug()) {
                e.printStackTrace()
            }
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * 初始化铁盾，必须在用户同意协议[AppCompliance.whenAgreed]后才能调用
     */
    fun initSyncAfterCompliance(context: Context) {
        if (mInitialized) {
            return
        }
        // The flag is set before TDRisk.init, so repeat calls return early; getDeviceId depends on
        // this call having run after the user agreed.
        mInitialized = true

        TDRisk.init(context)
    }

    /**
     * 通知 OAID 获取结果
     */
    @Synchronized
    private fun notifyOaidResult(result: OAIDResult) {
        // Synchronized on DeviceInfo, so results from SDK threads and the calling thread are
        // handled one at a time, and the callback runs while this lock is held.
        val callback = oaidInitCallback
        if (callback!=null) {
            // 重置回调，避免重复调用
            oaidInitCallback = null
            oaidInitCallbackSet.set(false)
            
            try {
                callback.onResult(result)
            } catch (e: Exception) {
                // Exceptions from the callback are logged, so they do not reach the SDK thread or
                // initOaid.
                TAG.logInfoFor("OAID callback 执行异常: ${e.message}")
            }
        }
    }

    private fun isInitSuccess(code: Int): Boolean {
        // 仅这两个返回码视为初始化成功
        return code == 1008616 || code == 1008614
    }

    private fun readAssetText(context: Context, fileName: String): String {
        return try {
            // use closes both the stream and the reader, even when reading fails.
            context.assets.open(fileName).use { inputStream ->
                inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            }
        } catch (e: IOException) {
            // The IOException is wrapped so that initOaid's Throwable catch turns it into an
            // INIT_FAILED result.
            throw RuntimeException("Failed to read asset file: $fileName", e)
        }
    }

    private fun requestOaidPermission(context: Context) {
        // 获取当前 Activity context
        val activityContext = AppContext.currentActivity ?: context
        // 检查是否是 Activity
        val activity = if (activityContext is Activity) {
            activityContext
        } else {
            TAG.logInfoFor("无法获取 Activity context，无法申请权限")
            notifyOaidResult(OAIDResult.Failure(
                error = OAIDError.PERMISSION_DENIED,
                message = "无法获取 Activity context"
            ))
            return
        }

        TAG.logInfoFor("开始申请 OAID 权限")
        // Outcomes arrive later through this listener; denial and ask-again report
        // PERMISSION_DENIED directly.
        MdidSdkHelper.requestOAIDPermission(
            activity,
            object : IPermissionCallbackListener {
                // InitSdk is retried with its own supplier handling instead of handleOaidSupplier,
                // so an OAID that is still missing gives INIT_FAILED rather than another
                // permission request.
                override fun onGranted(permissions: Array<out String>?) {
                    // 授权成功，重新获取 OAID

                    TAG.logInfoFor("OAID 权限申请成功，重新获取 OAID")
                    // The result of this second InitSdk comes from the supplier lambda below, or
                    // from the error code check after it.
                    val errCode = MdidSdkHelper.InitSdk(
                        activity,
                        AppEnv.isDevOrDebug()
                    ) { idSupplier ->
                        // 权限授予后重新获取 OAID
                        if (idSupplier != null && !idSupplier.oaid.isNullOrBlank() && idSupplier.oaid != "00000000-0000-0000-0000-000000000000") {
                            val oaid = idSupplier.oaid
                            mOAID = oaid
                            // 保存OAID数据
                            mDeviceSharedPreference.edit(commit = true) {
                                putString(OA_ID, oaid)
                            }

                            TAG.logInfoFor("权限授予后成功获取 OAID: $oaid")
                            // The checks above rule out a null OAID, so the !! does not throw
                            // here.
                            notifyOaidResult(OAIDResult.Success(oaid!!))
                        } else {
                            TAG.logInfoFor("权限授予后仍无法获取 OAID")
                            notifyOaidResult(OAIDResult.Failure(
                                error = OAIDError.INIT_FAILED,
                                message = "权限授予后仍无法获取 OAID"
                            ))
                        }
                    }
                    // This is the same code check as in initOaid; a failing code reports
                    // INIT_FAILED even though permission was granted.
                    if (!isInitSuccess(errCode)) {
                        notifyOaidResult(OAIDResult.Failure(
                            error = OAIDError.INIT_FAILED,
                            message = "OAID SDK 初始化失败 code: $errCode "
                        ))
                        TAG.logInfoFor("初始化 OAID SDK 失败，错误码: $errCode ")
                    }
                }

                override fun onDenied(deniedPermissions: MutableList<String>?) {
                    TAG.logInfoFor("OAID 权限被拒绝")
                    notifyOaidResult(OAIDResult.Failure(
                        error = OAIDError.PERMISSION_DENIED,
                        message = "权限被拒绝"
                    ))
                }

                // Ask-again is reported like a denial, as PERMISSION_DENIED, and differs only in
                // its message.
                override fun onAskAgain(askAgainPermissions: MutableList<String>?) {
                    TAG.logInfoFor("OAID 权限被拒绝且不再询问")
                    notifyOaidResult(OAIDResult.Failure(
                        error = OAIDError.PERMISSION_DENIED,
                        message = "权限被拒绝且不再询问"
                    ))
                }
            }
        )
    }
}
