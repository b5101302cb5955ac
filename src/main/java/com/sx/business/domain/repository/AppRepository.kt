/*
 * Contract for app base config and base info; refreshConfig completes with Unit and returns no
 * value.
 */
package com.sx.business.domain.repository

import com.sx.business.domain.model.app.AppBaseConfigInfo
import com.sx.business.domain.model.app.AppBaseInfo

interface AppRepository {
    suspend fun getAppBaseConfig(): AppBaseConfigInfo

    suspend fun getBaseInfo(): AppBaseInfo

    suspend fun refreshConfig()
}
