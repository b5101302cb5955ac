package com.sx.business.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sx.android.configs.AppKeys
import com.sx.android.framework.base.global.DeviceInfo
import com.sx.business.data.remote.interceptors.ErrorCodeHandlingInterceptor
import com.sx.business.data.repository.AIChatRepositoryImpl
import com.sx.business.data.repository.KeyboardEditRepositoryImpl
import com.sx.business.data.repository.UploadRepositoryImpl
import com.sx.business.data.repository.UserRepositoryImpl
import com.sx.business.domain.usecase.AIChatUseCase
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.user.User
import com.sx.stubs.backend.BackendServer
import com.tencent.mmkv.MMKV

/**
 * The keyboard side's Retrofit/OkHttp data layer as its Hilt modules provide it (NetworkClientsModule,
 * ApiServicesModule, LocalDataModule), pointed at the backend stand-in through the setting app.baseUrl.
 */
class RetrofitBackend(private val listener: ErrorCodeHandlingInterceptor.ErrorCodeHandlingListener? = null) {
    val app: Application = ApplicationProvider.getApplicationContext()
    val server: BackendServer = BackendServer.start(0)

    init {
        System.setProperty("app.baseUrl", server.url)
        System.setProperty("appkeys.${app.packageName}.network_key", NETWORK_KEY)
        AppKeys.setDefaultPackageFromContext(app)
        AppContext.init(app)
        MMKV.initialize(app)
        DeviceInfo.initSyncAfterCompliance(app)
        listener?.let { ErrorCodeHandlingInterceptor.addListener(it) }
    }

    private val retrofit = NetworkClientsModule.provideRetrofit(NetworkClientsModule.provideOkHttpClient())

    fun aiChatUseCase(): AIChatUseCase {
        val chatApi = ApiServicesModule.provideAIChatApi(retrofit)
        val local = LocalDataModule.provideUserLocalDataSource()
        return AIChatUseCase(AIChatRepositoryImpl(chatApi, local), UploadRepositoryImpl(ApiServicesModule.provideUploadApi(retrofit)),
            UserRepositoryImpl(ApiServicesModule.provideLoginApi(retrofit), local), KeyboardEditRepositoryImpl(chatApi))
    }

    /** Logs [phone] in on the server and holds the user in UserCache, as AppLifecycleManager.onLogin does; returns the token. */
    fun logIn(phone: String): String = server.login(phone).also { UserCache.setUser(User(id = phone, token = it)) }

    fun close() {
        UserCache.clearUser()
        listener?.let { ErrorCodeHandlingInterceptor.removeListener(it) }
        server.stop()
        System.clearProperty("app.baseUrl")
    }

    companion object {
        /** Base64 HMAC key the tests give the app as its network key. */
        const val NETWORK_KEY = "dGVzdC1zaWduaW5nLWtleS1mb3ItdW5pdC10ZXN0cw=="
    }
}
