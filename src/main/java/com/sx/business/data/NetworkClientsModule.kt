/*
 * Builds the HTTP stack: an OkHttpClient with 60-second timeouts and a fixed chain of
 * interceptors, and a Retrofit on top of it that uses Gson conversion and the environment's base
 * URL. Neither provider is scoped, so each injection site gets a new client and a new Retrofit.
 * The supplier functions read the device id and the cached user's token. They are passed as
 * lambdas, so each value is fetched whenever an interceptor calls them rather than once when the
 * client is built.
 */
package com.sx.business.data

import com.sx.android.configs.AppKeys
import com.sx.android.framework.base.global.DeviceInfo
import com.sx.business.data.remote.interceptors.BodyInterceptor
import com.sx.business.data.remote.interceptors.ErrorCodeHandlingInterceptor
import com.sx.business.data.remote.interceptors.LoggingInterceptor
import com.sx.business.data.remote.interceptors.NetworkErrorHandlingInterceptor
import com.sx.business.data.remote.interceptors.SignatureInterceptor
import com.sx.business.data.remote.interceptors.TimeSyncInterceptor
import com.sx.business.data.remote.interceptors.TimeoutInterceptor
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.sx.multiplatform.domain.global.UserCache
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 网络客户端Module
 * 
 * 提供OkHttpClient和Retrofit实例
 * 
 * 职责：
 * - OkHttpClient实例提供
 * - Retrofit实例提供
 * - 拦截器配置
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkClientsModule {
    
    /**
     * 提供OkHttpClient实例
     * 
     * 配置：
     * - 连接超时: 60秒
     * - 读取超时: 60秒
     * - 写入超时: 60秒
     * - 拦截器: BodyInterceptor, TimeSyncInterceptor, TimeoutInterceptor, 
     *          SignatureInterceptor, ErrorCodeHandlingInterceptor, NetworkErrorHandlingInterceptor, LoggingInterceptor
     */
    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        // 创建错误码处理拦截器
        val errorCodeHandlingInterceptor = ErrorCodeHandlingInterceptor()
        
        // 创建网络错误处理拦截器
        val networkErrorHandlingInterceptor = NetworkErrorHandlingInterceptor()
        
        // OkHttp runs application interceptors in the order they are added on the way out and in
        // reverse on the way back. The two error-handling interceptors therefore see each response
        // after every later interceptor has handled it. Logging, added last, sees the request
        // after signing and the other steps have changed it.
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(errorCodeHandlingInterceptor)
            .addInterceptor(networkErrorHandlingInterceptor)
            .addInterceptor(BodyInterceptor{deviceIdSupplier()})
            .addInterceptor(TimeSyncInterceptor())
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(SignatureInterceptor(AppKeys.appId, {userTokenSupplier()}, AppKeys.networkKey))
            .apply {
                if (AppEnv.isDevOrDebug()) {
                    addInterceptor(LoggingInterceptor())
                }
            }
            .build()
    }
    
    /**
     * 提供Retrofit实例
     * 
     * 配置：
     * - baseUrl: 从环境配置获取
     * - client: OkHttpClient实例
     * - Converter: GsonConverterFactory
     */
    @Provides
    fun provideRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit {
        // The base URL gains a trailing slash through baseUrl, as Retrofit requires, and every API
        // that injects Retrofit shares this client configuration.
        return Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    
    fun deviceIdSupplier(): String {
        return getDeviceId()
    }

    fun userTokenSupplier(): String? {
        return getUserToken()
    }

    fun getDeviceId(): String = DeviceInfo.getDeviceId()

    /**
     * 获取Base URL用于 Retrofit
     * Retrofit 需要 URL 以 '/' 结尾，这里从环境配置补齐
     */
    fun baseUrl(): String = AppEnv.baseUrl + "/"

    /**
     * Returns null when no user is cached, so the signing lambda yields no token before login.
     */
    fun getUserToken(): String? = UserCache.getUser()?.token
}
