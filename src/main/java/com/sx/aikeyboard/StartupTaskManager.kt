/*
 * Runs the app's startup work in three stages: launch first does blocking setup on the calling
 * thread, then hands idle and sync task lambdas to AppStartup and starts it. The object registers
 * itself as AppStartup's async callback, so its onAllFinished and onFinish hooks report progress.
 * Startup emits two EventBus signals: AllOfSyncInitReadied after AppStartup.start returns, and
 * AllOfInitReadied when AppStartup reports all async work finished. Separately, the OAID callback
 * triggers a device registration path that runs InitManager and the multiplatform startup tasks on
 * an IO coroutine.
 */
package com.sx.aikeyboard

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback
import com.bytedance.ads.convert.config.BDConvertConfig
import com.hjq.toast.Toaster
import com.sx.aikeyboard.application.Launcher
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.aikeyboard.di.BusinessViewModelEntryPoint
import com.sx.aikeyboard.trace.ServerTrackHandler
import com.sx.aikeyboard.ui.login.oneclick.OneClickLogin
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import com.sx.android.configs.AppKeys
import com.sx.android.developer.Developer
import com.sx.android.developer.LogHook
import com.sx.android.framework.base.download.DownloadManager
import com.sx.android.framework.base.global.AppChannel
import com.sx.android.framework.base.global.DeviceInfo
import com.sx.android.framework.base.global.OAIDCallback
import com.sx.android.framework.base.global.OAIDResult
import com.sx.android.framework.base.perf.startup.AppStartup
import com.sx.android.framework.base.perf.startup.AsyncTaskCallback
import com.sx.android.framework.core.imageloader.ImageInitializer
import com.sx.android.framework.core.imageloader.cache.CacheStrategy
import com.sx.android.framework.core.webview.WebViewManager
import com.sx.business.domain.InitManager
import com.sx.framework.kotlin.multiplatform.UploadContextProvider
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.sx.framework.kotlin.multiplatform.share.ShareContextProvider
import com.sx.framework.kotlin.multiplatform.share.config.ShareConfig
import com.sx.framework.kotlin.multiplatform.share.manager.ShareManager
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.track.Track
import com.sx.framework.kotlin.multiplatform.trace.track.impl.UmengTrackHandler
import com.sx.framework.kotlin.multiplatform.upload.manager.UploadManager
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.base.communication.Events
import com.sx.multiplatform.base.multiplatform.Apps_androidKt.isDebugOrFirstLaunch
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import dagger.hilt.android.EntryPointAccessors

/**
 * 启动任务管理器
 */
object StartupTaskManager: AsyncTaskCallback {

    /**
     * Shared log tag for every debug line written by this object.
     */
    private val TAG = "StartupTaskManager"

    /**
     * The context must be the Application, because launchInitNow and initBDConvert cast it to
     * Application and would throw otherwise.
     */
    fun launch(context: Context) {
        // 初始化同步任务
        launchInitNow(context = context)
        // Runs after the blocking init, so the tasks queued here can rely on Toaster, Launcher,
        // DeviceInfo and the rest being ready.
        registerStartupCallbacks(context)

        // The emit is launched on an IO coroutine, so launch returns without waiting for
        // subscribers.
        launchIo {
            EventBus.emit(Events.AllOfSyncInitReadied())
        }

        Log.debug(TAG, "StartupTaskManager launch")
    }

    private fun registerStartupCallbacks(context: Context) {
        // Two idle tasks, one sync task and this object as the async callback are all queued
        // before start(context) is called.
        with(AppStartup) {
            // 空闲任务
            addIdleTaskFunction { initDeveloper(it) }
            // web相关启动在空闲执行
            addIdleTaskFunction {
                // Uses the captured context rather than the lambda argument, then asks for one
                // preloaded WebView.
                WebViewManager.getInstance().init(context)
                WebViewManager.getInstance().preloadWebView(1)
            }
            // sdk相关
            addSyncTaskFunction { initSdks(it) }
            // 异步任务
            addAsyncTaskCallback(this@StartupTaskManager)
            start(context)
        }
    }

    private fun launchInitNow(context: Context) {
        // Each step below is timed on its own with currentTimeMillis, and the elapsed milliseconds
        // are logged under TAG.
        val plantStart = System.currentTimeMillis()
        AppEnv.isDevOrDebug()
        val app = context as Application
        Toaster.init(app)
        Toaster.setDebugMode(AppEnv.isDevOrDebug())
        // Registers the lifecycle hook before any later step can open an activity, so every
        // activity created afterwards is adapted.
        initScreenAdapt(app)
        Log.debug(TAG, "plant 耗时: ${System.currentTimeMillis() - plantStart}ms")

        val logHookStart = System.currentTimeMillis()
        LogHook.install()
        Log.debug(TAG, "LogHook.init 耗时: ${System.currentTimeMillis() - logHookStart}ms")

        val launcherStart = System.currentTimeMillis()
        Launcher.getInstance().initialize()
        Log.debug(TAG, "Launcher.initDataSync 耗时: ${System.currentTimeMillis() - launcherStart}ms")

        val deviceInfoStart = System.currentTimeMillis()
        DeviceInfo.initSyncAfterCompliance(context)
        Log.debug(TAG, "DeviceInfo.initSyncAfterCompliance 耗时: ${System.currentTimeMillis() - deviceInfoStart}ms")

        val multiplatformStart = System.currentTimeMillis()
        MultiplatformStartupManager().syncUserLifecycle()
        Log.debug(TAG, "MultiplatformStartupManager.launch 耗时: ${System.currentTimeMillis() - multiplatformStart}ms")

        // This timer covers one-click login, the downloader and the OAID request registration, not
        // the arrival of the OAID result.
        val oneClickLoginStart = System.currentTimeMillis()
        // 注册一键登录
        OneClickLogin.initAuthHelper(context)
        // 下载器
        DownloadManager.getOrCreateInstance(context)

        // oaid
        DeviceInfo.initOaid(context, object : OAIDCallback {
            override fun onResult(result: OAIDResult) {
                // Success and Failure only differ in what they log; both fall through to
                // deviceRegisterAfterOaid, so registration proceeds even without an OAID.
                when (result) {
                    is OAIDResult.Success -> {
                        Log.debug(TAG, "OAID 初始化成功: ${result.oaid}")
                    }
                    is OAIDResult.Failure -> {
                        val errorCode = result.error
                        val errorMessage = result.message
                        Log.debug(TAG, "OAID 初始化失败: $errorCode, message: $errorMessage")
                    }
                }
                // oaid 后进行接口
                deviceRegisterAfterOaid()
            }
        })
        Log.debug(TAG, "OneClickLogin.init 耗时: ${System.currentTimeMillis() - oneClickLoginStart}ms")
    }

    private fun initScreenAdapt(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Pre-created fires before the activity's own onCreate, so the adaptation is applied
            // to the activity context before its views are inflated.
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityPreCreated(activity, savedInstanceState)
                ScreenAdaptationUtils.applyToContext(activity)
            }

            // The remaining callbacks are left empty; only the pre-create hook does work.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }

        })
    }

    private fun deviceRegisterAfterOaid() {
        Log.debug(TAG, "deviceRegisterAfterOaid")
        val context = AppContext.applicationContext
        // The Hilt entry point is resolved and the use case fetched on the caller's thread; only
        // the work after it moves to IO.
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            BusinessViewModelEntryPoint::class.java
        )
        val keyboardInitUseCase = entryPoint.getKeyboardInitUseCase()
        // InitManager.initialize runs to completion before runStartupTasks starts, because both
        // run in order inside the same coroutine.
        launchIo {
            Log.debug(TAG, "getOAIdOrNull: ${DeviceInfo.getOaid()}")
            InitManager.initialize(keyboardInitUseCase)
            // Creates a fresh MultiplatformStartupManager, separate from the one launchInitNow
            // used for syncUserLifecycle.
            MultiplatformStartupManager().runStartupTasks()
        }
    }

    /**
     * 只需要一个同步阻塞的任务逻辑放这里，尽量全都放空闲或异步
     */
    private fun initSdks(context: Context) {
        // The six SDK initializers run in this fixed order on whatever thread AppStartup uses for
        // sync tasks.
        initImageLoader(context)
        initBDConvert(context)
        initTrack(context)
        initUmeng(context)
        initShare(context)
        initUpload(context)
    }

    private fun initImageLoader(context: Context) {
        ImageInitializer.initializeWithBlock(context) {
            // Image loader logging follows the dev/debug environment flag, every cache layer is
            // enabled, and log lines are tagged app-image.
            isDebugMode = AppEnv.isDevOrDebug()
            cacheStrategy = CacheStrategy.ALL
            logTag = "app-image"
        }
    }

    private fun initBDConvert(context: Context) {
        val bdConvertConfig = BDConvertConfig()
        bdConvertConfig.i(false)
        // Each callback method below only writes a debug log with the values it receives; none of
        // them changes startup flow.
        bdConvertConfig.o(object : BDConvertLifecycleCallback {
            override fun a(code: Int, throwable: Throwable?) {
                Log.debug(TAG, "BDConvert onOtherError message: $code throwable: $throwable")
            }

            override fun b(reason: Int, throwable: Throwable?) {
                Log.debug(TAG, "BDConvert onInitFailure reason: $reason throwable: $throwable")
            }

            override fun c() {
                Log.debug(TAG, "BDConvert onInitSuccess")
            }

            override fun d(eventName: String, reason: Int, requestId: String, throwable: Throwable?) {
                Log.debug(TAG, "BDConvert onEventSendFailure eventName: $eventName reason: $reason requestId: $requestId throwable: $throwable")
            }

            override fun e(eventName: String, requestId: String) {
                Log.debug(TAG, "BDConvert onEventSendSuccess eventName: $eventName requestId: $requestId")
            }
        })
        val app = context as Application
        BDConvert.d(app, bdConvertConfig)
        BDConvert.h(app)
    }

    private fun initDeveloper(context: Context) {
        Developer.init(context = context)
    }

    private fun initShare(context: Context) {
        // The provider reads AppContext on every call instead of capturing values, so the activity
        // returned is whichever one is current when sharing happens, or null if there is none.
        ShareContextProvider.setShareContext(object : ShareContextProvider.ShareContext {
            override fun getApplication(): Application = AppContext.application

            override fun getCurrentActivity(): Activity? = AppContext.currentActivity
        })
        // Share debug mode follows isDebugOrFirstLaunch, not the dev/debug flag the image loader
        // uses.
        ShareManager.getInstance()
            .initialize(
                ShareConfig.createBuilder()
                    .setWechatConfig(
                        AppKeys.wechatAppId,
                        AppKeys.wechatAppSecret,
                    )
                    .setQqConfig("xxx", "xxx")
                    .setDebugMode(isDebugOrFirstLaunch())
                    .build(),
            )
    }

    private fun initTrack(context: Context) {
        // Both handlers are added in a single call, so each Track event goes to Umeng and the
        // server handler alike.
        Track.addHandlers(*arrayOf(UmengTrackHandler(context = context), ServerTrackHandler(), ))
    }

    private fun initUmeng(context: Context) {
        // Umeng logging is enabled only for debug builds or the first launch, and the channel
        // passed in comes from AppChannel.
        UMConfigure.setLogEnabled(isDebugOrFirstLaunch())
        val umengConfig = AppKeys.umengAppKey
        UMConfigure.init(
            context,
            umengConfig,
            AppChannel.getChannel(),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        // AUTO mode lets the analytics SDK collect page views itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    private fun initUpload(context: Context) {
        // Same lazy provider pattern as initShare, and it must be set before ensureInitialized so
        // the upload manager can find an application and activity.
        UploadContextProvider.setUploadContext(
            object : UploadContextProvider.UploadContext {
                override fun getApplication(): Application = AppContext.application

                override fun getCurrentActivity(): Activity? = AppContext.currentActivity
            }
        )
        UploadManager.getSharedInstance().ensureInitialized()
    }

    override fun onAllFinished() {
        // Signals full readiness on IO, then unregisters this object so AppStartup stops calling
        // it.
        launchIo {  EventBus.emit(Events.AllOfInitReadied()) }
        AppStartup.removeAsyncTaskCallback(this)
    }

    /**
     * Called per finished async task; it only logs the task name.
     */
    override fun onFinish(taskName: String) {
        Log.debug(TAG, "onFinish: $taskName")
    }
}
