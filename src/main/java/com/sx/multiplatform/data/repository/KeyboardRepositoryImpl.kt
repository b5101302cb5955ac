/*
 * Connects keyboard features to server endpoints and to a local key-value cache. Each network
 * method POSTs to a path appended to getBaseUrl() and decodes a BaseResponse wrapper. It then
 * returns the wrapper's data, mapped to domain types where a separate response model exists, or
 * null when data is absent. Fetching never writes the cache. Callers pass results to the save
 * methods, which store JSON strings under two fixed keys that the get-cache methods decode again.
 * Target profile add, update and delete share one request type, and each returns the resulting
 * user list.
 */
package com.sx.multiplatform.data.repository

import com.russhwolf.settings.Settings
import com.sx.multiplatform.base.JsonUtil
import com.sx.multiplatform.base.multiplatform.Networks_androidKt.getBaseUrl
import com.sx.multiplatform.base.net.BaseRequest
import com.sx.multiplatform.base.net.BaseResponse
import com.sx.multiplatform.data.model.keyboard.KeyboardHomeResponse
import com.sx.multiplatform.data.model.keyboard.TargetProfileResponse
import com.sx.multiplatform.data.model.toDomain
import com.sx.multiplatform.data.utils.StringUtils
import com.sx.multiplatform.domain.model.keyboard.KeyboardHome
import com.sx.multiplatform.domain.model.keyboard.PersonaStickyConfig
import com.sx.multiplatform.domain.model.keyboard.UpdatePersonaStickyConfigRequest
import com.sx.multiplatform.domain.model.keyboard.UpdatePersonaStickyConfigResponse
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.KeyboardRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class KeyboardRepositoryImpl(
    private val client: HttpClient,
    private val settings: Settings,
) : KeyboardRepository {

    /**
     * The same Json instance both encodes and decodes the cached strings, so the save and
     * get-cache methods read the same format.
     */
    private val json: Json = JsonUtil.json

    companion object {
        /**
         * Each key holds one JSON string, and every save replaces the previous value under that
         * key.
         */
        private const val KEY_KEYBOARD_HOME_CACHE = "keyboard_home_cache"
        private const val KEY_PERSONA_STICKY_CONFIG_CACHE = "persona_sticky_config_cache"
    }

    /**
     * Returns null only when nothing was saved. A stored string that no longer matches
     * KeyboardHome makes decodeFromString throw instead of returning null.
     */
    override fun getHomeCache(): KeyboardHome? {
        val jsonStr = settings.getStringOrNull(KEY_KEYBOARD_HOME_CACHE)
        return jsonStr?.let {
            json.decodeFromString(KeyboardHome.serializer(), it)
        }
    }

    override suspend fun fetchKeyboardHome(): KeyboardHome? {
        val path = "api/keyboard/home/v2"
        // The path has no leading slash, so the prefix from getBaseUrl() must end with one.
        val resp = client.post(getBaseUrl() + path).body<BaseResponse<KeyboardHomeResponse>>()
        // A response with null data yields null here, just as a missing cache does in
        // getHomeCache.
        return resp.data?.toDomain()
    }

    override suspend fun saveKeyboardHome(home: KeyboardHome?) {
        // A null home is ignored, so the earlier cached value stays, and this method cannot clear
        // the cache.
        home?.let {
            settings.putString(KEY_KEYBOARD_HOME_CACHE, json.encodeToString(KeyboardHome.serializer(), it))
        }
    }

    override suspend fun fetchPersonaStickyConfig(): PersonaStickyConfig? {
        val path = "api/user/persona-sticky-config/get"
        val resp = client.post(getBaseUrl() + path).body<BaseResponse<PersonaStickyConfig>>()
        return resp.data
    }

    override suspend fun savePersonaStickyConfig(config: PersonaStickyConfig?) {
        // As with saveKeyboardHome, null leaves the existing cached config untouched.
        config?.let {
            settings.putString(
                KEY_PERSONA_STICKY_CONFIG_CACHE,
                json.encodeToString(PersonaStickyConfig.serializer(), it)
            )
        }
    }

    /**
     * Posts the item codes to the persona sticky config update endpoint and returns only the
     * response's success flag.
     */
    override suspend fun updatePersonaStickyConfig(itemCodes: List<String>): Boolean {
        val path = "api/user/persona-sticky-config/update"
        val resp = client.post(getBaseUrl() + path) {
            setBody(UpdatePersonaStickyConfigRequest(itemCodes))
        }.body<BaseResponse<UpdatePersonaStickyConfigResponse>>()
        return resp.success()
    }

    override fun getPersonaStickyConfigCache(): PersonaStickyConfig? {
        val jsonStr = settings.getStringOrNull(KEY_PERSONA_STICKY_CONFIG_CACHE)
        // Same rules as getHomeCache: null when unset, and a decoding exception when the stored
        // JSON does not fit PersonaStickyConfig.
        return jsonStr?.let {
            json.decodeFromString(PersonaStickyConfig.serializer(), it)
        }
    }

    override suspend fun addTargetProfile(
        avatarUrl: String,
        nickname: String,
        age: Int?,
        intimacyStage: String?
    ): List<User>? {
        val path = "api/user/target/profile/add"
        val resp = client.post(getBaseUrl() + path) {
            // Only the nickname passes through StringUtils.stripUnencodableChars. The avatar URL,
            // age and intimacy stage are sent unchanged, and id stays null for a new profile.
            setBody(TargetProfileRequest(
                avatarUrl = avatarUrl,
                nickname = StringUtils.stripUnencodableChars(nickname),
                age = age,
                intimacyStage = intimacyStage
            ))
        }.body<BaseResponse<List<TargetProfileResponse>>>()
        return resp.data?.map { it.toDomain() }
    }

    override suspend fun updateTargetProfile(
        id: String,
        avatarUrl: String,
        nickname: String,
        age: Int?,
        intimacyStage: String?
    ): List<User>? {
        val path = "api/user/target/profile/update"
        val resp = client.post(getBaseUrl() + path) {
            // Update sends the same fields as add, with id also set to pick the profile to change.
            setBody(TargetProfileRequest(
                id = id,
                avatarUrl = avatarUrl,
                nickname = StringUtils.stripUnencodableChars(nickname),
                age = age,
                intimacyStage = intimacyStage
            ))
        }.body<BaseResponse<List<TargetProfileResponse>>>()
        return resp.data?.map { it.toDomain() }
    }

    override suspend fun deleteTargetProfile(id: String): List<User>? {
        val path = "api/user/target/profile/delete"
        val resp = client.post(getBaseUrl() + path) {
            // Only id is set, and every other field keeps its null default.
            setBody(TargetProfileRequest(id = id))
        }.body<BaseResponse<List<TargetProfileResponse>>>()
        return resp.data?.map { it.toDomain() }
    }

    /**
     * A single request shape serves add, update and delete, because all its fields are optional
     * with null defaults.
     */
    @Serializable
    data class TargetProfileRequest(
        val id: String? = null,
        val avatarUrl: String? = null,
        val nickname: String? = null,
        val age: Int? = null,
        val intimacyStage: String? = null
    ) : BaseRequest()
}
