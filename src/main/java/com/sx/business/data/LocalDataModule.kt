/*
 * Supplies local storage and keyboard-resource helpers as app-wide singletons. The user and
 * unfinished-order sources are built with no arguments. The keyboard download manager and
 * extractor both receive the same singleton KeyboardResourceLocalDataSource, so they work against
 * one shared instance, and Dagger builds that source before either of them.
 */
package com.sx.business.data

import android.content.Context
import com.sx.business.data.local.KeyboardResourceExtractor
import com.sx.business.data.local.KeyboardResourceLocalDataSource
import com.sx.business.data.local.storage.UnfinishedOrderLocalDataSource
import com.sx.business.data.local.storage.UserLocalDataSource
import com.sx.business.data.remote.KeyboardResourceDownloadManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * 本地数据Module
 * 
 * 提供所有本地数据源实例
 * 
 * 职责：
 * - 本地数据源实例提供
 * 
 * 提供的本地数据源：
 * - UserLocalDataSource: 用户本地数据源
 * - UnfinishedOrderLocalDataSource: 未完成订单本地数据源
 * - KeyboardResourceLocalDataSource: 键盘资源本地数据源
 * - KeyboardResourceDownloadManager: 键盘资源下载管理器
 * - KeyboardResourceExtractor: 键盘资源解压器
 */
@Module
@InstallIn(SingletonComponent::class)
object LocalDataModule {
    
    /**
     * 提供用户本地数据源
     */
    @Provides
    @Singleton
    fun provideUserLocalDataSource(): UserLocalDataSource {
        // With @Singleton, Dagger calls this once per application component and hands the same
        // instance to every consumer.
        return UserLocalDataSource()
    }
    
    /**
     * 提供未完成订单本地数据源
     */
    @Provides
    @Singleton
    fun provideUnfinishedOrderLocalDataSource(): UnfinishedOrderLocalDataSource {
        return UnfinishedOrderLocalDataSource()
    }
    
    /**
     * 提供键盘资源本地数据源
     */
    @Provides
    @Singleton
    fun provideKeyboardResourceLocalDataSource(
        context: Context
    ): KeyboardResourceLocalDataSource {
        // The Context comes from the dependency graph and is the only input this data source
        // needs.
        return KeyboardResourceLocalDataSource(context)
    }
    
    /**
     * 提供键盘资源下载管理器
     */
    @Provides
    @Singleton
    fun provideKeyboardResourceDownloadManager(
        context: Context,
        localDataSource: KeyboardResourceLocalDataSource
    ): KeyboardResourceDownloadManager {
        // Receives the singleton from provideKeyboardResourceLocalDataSource, so whatever the
        // downloader records there is the same state the extractor later reads and writes.
        return KeyboardResourceDownloadManager(context, localDataSource)
    }
    
    /**
     * 提供键盘资源解压器
     */
    @Provides
    @Singleton
    fun provideKeyboardResourceExtractor(
        context: Context,
        localDataSource: KeyboardResourceLocalDataSource
    ): KeyboardResourceExtractor {
        // Built from the same Context and shared local data source as the download manager.
        return KeyboardResourceExtractor(context, localDataSource)
    }
}
