package com.sx.multiplatform.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sx.aikeyboard.multiplatform.delegates.AppDelegateImpl
import com.sx.aikeyboard.multiplatform.delegates.DevicesDelegateImpl
import com.sx.aikeyboard.multiplatform.delegates.NetworksDelegateImpl
import com.sx.aikeyboard.multiplatform.delegates.ToastDelegateImpl
import com.sx.android.configs.AppKeys
import com.sx.android.framework.base.global.DeviceInfo
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.multiplatform.base.multiplatform.delegates.AndroidPlatformDelegate
import com.sx.multiplatform.data.remote.plugins.ErrorCodeHandlingListener
import com.sx.multiplatform.data.remote.plugins.GlobalErrorHandlingManager
import com.sx.multiplatform.domain.domainModule
import com.sx.stubs.backend.BackendServer
import com.tencent.mmkv.MMKV
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The companion app's data layer as Startup joins it (platform delegates, MMKV, the Koin storage,
 * network, repository and domain modules, an error-code listener registered before the client is
 * built), pointed at the backend stand-in through the setting app.baseUrl.
 */
class KoinBackend(private val listener: ErrorCodeHandlingListener = ErrorCodeHandlingListener { _, _, _ -> }) {
    val app: Application = ApplicationProvider.getApplicationContext()
    val server: BackendServer = BackendServer.start(0)

    init {
        System.setProperty("app.baseUrl", server.url)
        System.setProperty("appkeys.${app.packageName}.network_key", NETWORK_KEY)
        AppKeys.setDefaultPackageFromContext(app)
        AppContext.init(app)
        DeviceInfo.initSyncAfterCompliance(app)
        AndroidPlatformDelegate.appDelegate = AppDelegateImpl()
        AndroidPlatformDelegate.devicesDelegate = DevicesDelegateImpl()
        AndroidPlatformDelegate.networksDelegate = NetworksDelegateImpl()
        AndroidPlatformDelegate.toastDelegate = ToastDelegateImpl()
        GlobalErrorHandlingManager.addListener(listener)
        startApp()
    }

    /** A process start: MMKV reloads its files and Koin builds every object again. */
    fun startApp() {
        MMKV.initialize(app)
        startKoin { modules(storageModule, networkModule, repositoryModule, domainModule) }
    }

    fun stopApp() = stopKoin()

    fun close() {
        stopApp()
        GlobalErrorHandlingManager.removeListener(listener)
        server.stop()
        System.clearProperty("app.baseUrl")
    }

    companion object {
        /** Base64 HMAC key the tests give the app as its network key. */
        const val NETWORK_KEY = "dGVzdC1zaWduaW5nLWtleS1mb3ItdW5pdC10ZXN0cw=="
    }
}
