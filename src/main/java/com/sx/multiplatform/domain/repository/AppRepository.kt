/*
 * Contract for the base app config, which can be read from cache, fetched (possibly null) or
 * saved.
 */
package com.sx.multiplatform.domain.repository

import com.sx.multiplatform.domain.model.config.AppBaseConfig

interface AppRepository {
    fun getConfig(): AppBaseConfig?

    suspend fun fetchConfig(): AppBaseConfig?

    suspend fun saveConfig(config: AppBaseConfig)
}
