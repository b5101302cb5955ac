/*
 * Supplies each remote API interface to the Hilt singleton graph by having the injected Retrofit
 * build an implementation of it. Because every provider is singleton-scoped, each interface is
 * created once and then reused.
 */
package com.sx.business.data

import com.sx.business.data.remote.api.AIChatApi
import com.sx.business.data.remote.api.AppApi
import com.sx.business.data.remote.api.AuthApi
import com.sx.business.data.remote.api.UploadApi
import com.sx.business.data.remote.api.WeChatBindingApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * API服务Module
 * 
 * 提供所有API服务实例
 * 
 * 职责：
 * - API服务实例提供
 * 
 * 提供的API服务：
 * - WeChatBindingApiService: 微信绑定API
 * - AuthApi: 认证API
 * - AppApi: 应用API
 * - AIChatApi: AI聊天API
 * - UploadApi: 上传API
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiServicesModule {
    
    /**
     * 提供微信绑定API服务
     */
    @Provides
    @Singleton
    fun provideWeChatBindingApi(
        retrofit: Retrofit
    ): WeChatBindingApiService {
        // Retrofit and OkHttpClient are unscoped in NetworkClientsModule, so each of these
        // providers receives its own instances, built only once because the result here is cached.
        return retrofit.create(WeChatBindingApiService::class.java)
    }
    
    /**
     * 提供认证API服务
     */
    @Provides
    @Singleton
    fun provideLoginApi(
        retrofit: Retrofit
    ): AuthApi {
        // Dagger matches providers by return type, so this method supplies AuthApi whatever its
        // name.
        return retrofit.create(AuthApi::class.java)
    }
    
    /**
     * 提供应用API服务
     */
    @Provides
    @Singleton
    fun provideAppApi(
        retrofit: Retrofit
    ): AppApi {
        return retrofit.create(AppApi::class.java)
    }
    
    /**
     * 提供AI聊天API服务
     */
    @Provides
    @Singleton
    fun provideAIChatApi(
        retrofit: Retrofit
    ): AIChatApi {
        return retrofit.create(AIChatApi::class.java)
    }
    
    /**
     * 提供上传API服务
     */
    @Provides
    @Singleton
    fun provideUploadApi(
        retrofit: Retrofit
    ): UploadApi {
        return retrofit.create(UploadApi::class.java)
    }
}
