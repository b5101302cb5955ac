/*
 * Keeps the base config aligned across local storage, the remote source and AppBaseConfigCache.
 * Fetched copies are saved only when they differ, and syncing publishes the saved copy first, then
 * the fetched one.
 */
package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.model.RemoteResultWrap
import com.sx.multiplatform.domain.model.config.AppBaseConfig
import com.sx.multiplatform.domain.repository.AppRepository
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent

/**
 * UseCase 层
 */
internal class AppUseCase(private val appRepository: AppRepository) : KoinComponent {

    /**
     * 获取本地保存的基础配置
     */
    fun getBaseConfig(): AppBaseConfig? {
        return appRepository.getConfig()
    }

    suspend fun fetchBaseConfig(): RemoteResultWrap<AppBaseConfig?> {
        val oldConfig = getBaseConfig()
        val config = appRepository.fetchConfig()
        // The flag is true if a new config was saved or none was stored; a saved A and a fetched A
        // gives (A, false).
        return if (config != null && (oldConfig == null || oldConfig != config)) {//数据不为空并且不相等时
            saveBaseConfig(config)
            RemoteResultWrap<AppBaseConfig?>(config, true)
        } else {
            RemoteResultWrap<AppBaseConfig?>(
                config,
                oldConfig == null,
            )
        }
    }

    suspend fun saveBaseConfig(config: AppBaseConfig) {
        appRepository.saveConfig(config)
    }

    suspend fun syncBaseConfig() {
        getBaseConfig()?.also {
            AppBaseConfigCache.setAppBaseConfig(it)
        }
        var config = fetchBaseConfig().data
        var index = 1
        // Retries only while the fetch returns null, waiting 2 s, 3 s, and so on up to 1000 s, for
        // at most 999 retries after the first call.
        while (config == null && index < 1000) {//取不到数据则重试
            delay(1000L * (index + 1))
            index++

            config = fetchBaseConfig().data
        }
        config?.also {
            AppBaseConfigCache.setAppBaseConfig(it)
        }
    }

}
