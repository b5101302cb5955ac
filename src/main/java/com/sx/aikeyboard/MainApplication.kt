package com.sx.aikeyboard

import androidx.compose.runtime.snapshots.Snapshot
import com.sx.aikeyboard.communication.AndroidNativeEventBus
import com.sx.aikeyboard.communication.NativeEventBusManager
import com.sx.aikeyboard.coroutines.launchMain
import com.sx.aikeyboard.multiplatform.Startup
import com.sx.aikeyboard.multiplatform.navigateToMembership
import com.sx.aikeyboard.navigation.AppNavigator
import com.sx.aikeyboard.navigation.Screens
import com.sx.aikeyboard.multiplatform.delegates.AppDelegateImpl
import com.sx.aikeyboard.multiplatform.delegates.DevicesDelegateImpl
import com.sx.aikeyboard.multiplatform.delegates.NetworksDelegateImpl
import com.sx.aikeyboard.multiplatform.delegates.ToastDelegateImpl
import com.sx.aikeyboard.routers.RouteTable
import com.sx.android.configs.AppKeys
import com.sx.android.configs.AppUrls
import com.sx.android.framework.base.global.AppCompliance
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.trace.log.ConsoleLogHandler
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.base.multiplatform.delegates.AndroidPlatformDelegate
import com.tencent.mmkv.MMKV
import dagger.hilt.android.HiltAndroidApp

/**
 * The application. Everything that runs before the first screen is set up here, in the order the
 * code needs it; the SDKs and the backend calls of [StartupTaskManager] wait for the user's consent
 * to the privacy terms.
 */
@HiltAndroidApp
class MainApplication : Hilt_MainApplication() {

    override fun onCreate() {
        super.onCreate()
        // Application, current activity and foreground state for every later call.
        AppContext.init(this)
        // Keys and base URLs are read per package; both throw until the package is set.
        AppKeys.setDefaultPackageFromContext(this)
        AppUrls.setDefaultPackageFromContext(this)
        // The consent flag is read by SplashActivity and ImeService.
        AppCompliance.initPreferences(this)
        MMKV.initialize(this)
        Log.setLogHandler(ConsoleLogHandler())
        // The shared (multiplatform) code reaches the platform through these four.
        AndroidPlatformDelegate.appDelegate = AppDelegateImpl()
        AndroidPlatformDelegate.toastDelegate = ToastDelegateImpl()
        AndroidPlatformDelegate.devicesDelegate = DevicesDelegateImpl()
        AndroidPlatformDelegate.networksDelegate = NetworksDelegateImpl()
        // Koin, then the error-code handler of the shared network client.
        Startup.attachApplication(this)
        Startup.init()
        // ComposeErrorCodeHandler ends the server's 600/601 at AppNavigator RECHARGE: the app's recharge page is the
        // membership page. A write observer, since no Compose UI need be up to send snapshot apply notifications.
        Snapshot.registerGlobalWriteObserver { if (it === AppNavigator.navigationEvent && AppNavigator.navigationEvent.value?.screen == Screens.RECHARGE) launchMain { AppNavigator.clearNavigationEvent(); navigateToMembership() } }
        NativeEventBusManager.registerEventBus(AndroidNativeEventBus())
        // Route paths to activities, behind the global route gate.
        RouteTable.register()
        AppCompliance.whenAgreed(object : AppCompliance.ComplianceCallback {
            override fun onAgreed() {
                StartupTaskManager.launch(this@MainApplication)
            }
        })
    }
}
