/*
 * Keeps the app's base config as a JSON string in Settings under "base_config" and fetches a fresh
 * copy from the server. fetchConfig sends two GET requests, one for the config with a getImei()
 * body and one to api/base/init for the server timestamp. It syncs TimeSync before mapping the
 * config to the domain model.
 */
package com.sx.multiplatform.data.repository

import com.russhwolf.settings.Settings
import com.sx.multiplatform.base.JsonUtil
import com.sx.multiplatform.base.multiplatform.Devices_androidKt.getImei
import com.sx.multiplatform.base.multiplatform.Networks_androidKt.getBaseUrl
import com.sx.multiplatform.base.net.BaseResponse
import com.sx.multiplatform.data.model.config.AppBaseInfo
import com.sx.multiplatform.data.model.config.ConfigResponse
import com.sx.multiplatform.data.model.toDomain
import com.sx.multiplatform.data.remote.TimeSync
import com.sx.multiplatform.domain.model.config.AppBaseConfig
import com.sx.multiplatform.domain.repository.AppRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.setBody
import kotlinx.serialization.encodeToString

class AppRepositoryImpl(
    private val client: HttpClient,
    private val settings: Settings,
) : AppRepository {

    private val json = JsonUtil.json

    override suspend fun saveConfig(config: AppBaseConfig) {
        // Nothing else here stores the config, so a result of fetchConfig persists only if the
        // caller passes it here.
        settings.putString("base_config", json.encodeToString(config))
    }

    override fun getConfig(): AppBaseConfig? {
        // Yields null when nothing was saved, but a malformed stored string makes decodeFromString
        // throw instead.
        return settings.getStringOrNull("base_config")?.let { json.decodeFromString(it) }
    }

    override suspend fun fetchConfig(): AppBaseConfig? {

        val configResponse = client.get(getBaseUrl() + "api/base/config") {
            setBody(ConfigRequest(getImei()))
        }
        val initResponse = client.get(getBaseUrl() + "api/base/init")
        // A missing data object or timestamp falls back to 0L, which is still passed to
        // syncServerTime.
        val timestamp = initResponse.body<BaseResponse<AppBaseInfo>>().data?.serverTimestamp?:0L
        val config = configResponse.body<BaseResponse<ConfigResponse>>().data
        // 同步时间戳
        TimeSync.syncServerTime(timestamp)
        // Null when the config response has no data.
        return config?.toDomain()
    }
}
