/*
 * Implements the user repository over two stores: POST requests sent through a Ktor HttpClient,
 * and key-value entries in Settings. Each login method reads the reply as text and hands it to
 * cacheTargetListFromResponse to store any target list. It then decodes the same text into
 * BaseResponse<UserResponse> and maps data to a User, returning null when data is absent. The
 * profile calls merge the fetched profile into the stored user with cacheUser, then rebuild the
 * result using the token found in "user_info". Other methods read and write flags, lists and the
 * user under fixed Settings keys, some of which clearUserSession removes together.
 */
package com.sx.multiplatform.data.repository

import com.russhwolf.settings.Settings
import com.sx.multiplatform.base.JsonUtil
import com.sx.multiplatform.base.multiplatform.Networks_androidKt.getBaseUrl
import com.sx.multiplatform.base.net.BaseRequest
import com.sx.multiplatform.base.net.BaseResponse
import com.sx.multiplatform.base.net.CommonNoDataResponse
import com.sx.multiplatform.data.model.toDomain
import com.sx.multiplatform.data.model.toDomainFromProfile
import com.sx.multiplatform.data.model.toDomainNotToken
import com.sx.multiplatform.data.model.toEntity
import com.sx.multiplatform.data.model.user.QiNiuCloudConfigResponse
import com.sx.multiplatform.data.model.user.UnregisterAccountResponse
import com.sx.multiplatform.data.model.user.UserEntity
import com.sx.multiplatform.data.model.user.UserResponse
import com.sx.multiplatform.data.utils.StringUtils
import com.sx.multiplatform.domain.model.user.QiNiuCloudConfig
import com.sx.multiplatform.domain.model.user.UnregisterAccount
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.UserRepository

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Both collaborators come from the caller: settings holds every cached value and client sends
 * every request.
 */
class UserRepositoryImpl(
    private val settings: Settings,
    private val client: HttpClient,
) : UserRepository {
    /**
     * Used for all JSON kept in settings and for replies read as plain strings; replies read with
     * body<T>() are decoded by the client itself.
     */
    private val json = JsonUtil.json

    override suspend fun loginWithOneClick(token: String): User? {
        val response =
            client.post(getBaseUrl() + "api/user/aliOneClickLogin") {
                setBody(NativePhoneLoginRequest(token))
            }

        // The body is read as text because it is decoded twice, once by
        // cacheTargetListFromResponse and once below.
        val responseText = response.body<String>()

        // cacheTargetListFromResponse runs before the caller decodes the body, so the target list
        // is stored even when data is null.
        cacheTargetListFromResponse(responseText)

        // A decoding failure here is thrown to the caller, whereas the same failure inside
        // cacheTargetListFromResponse is swallowed.
        val userData =
            json
                .decodeFromString<BaseResponse<UserResponse>>(responseText)
                .data

        // The returned User is not written to settings here; storing it is left to saveUser or
        // cacheUser.
        return userData?.toDomain()
    }

    @Serializable
    data class NativePhoneLoginRequest(
        val token: String,
    ) : BaseRequest()

    @Serializable
    data class PhoneLoginRequest(
        val mobile: String,
        val code: String,
    ) : BaseRequest()

    @Serializable
    data class LoginRequest(
        val wechatCode: String,
    ) : BaseRequest()

    /**
     * Follows the same read-as-text, cache-target-list, decode sequence as loginWithOneClick, with
     * the mobile number and code as the body.
     */
    override suspend fun loginWithMobile(
        mobile: String,
        code: String,
    ): User? {
        val response =
            client.post(getBaseUrl() + "api/user/mobileLogin") {
                setBody(PhoneLoginRequest(mobile, code))
            }

        val responseText = response.body<String>()

        cacheTargetListFromResponse(responseText)

        val userData =
            json
                .decodeFromString<BaseResponse<UserResponse>>(responseText)
                .data

        return userData?.toDomain()
    }

    /**
     * Same sequence as the other logins, sending only the wechat code.
     */
    override suspend fun loginWithWechat(wechatCode: String): User? {
        val response =
            client.post(getBaseUrl() + "api/user/auth/wechat/login") {
                setBody(LoginRequest(wechatCode))
            }

        val responseText = response.body<String>()

        cacheTargetListFromResponse(responseText)

        val userData =
            json
                .decodeFromString<BaseResponse<UserResponse>>(responseText)
                .data

        return userData?.toDomain()
    }

    /**
     * Sends no request body; the empty block only adds nothing to the default request.
     */
    override suspend fun deviceLogin(): User? {
        val response =
            client.post(getBaseUrl() + "api/user/deviceLogin") {
            }

        val responseText = response.body<String>()

        cacheTargetListFromResponse(responseText)

        val userData =
            json
                .decodeFromString<BaseResponse<UserResponse>>(responseText)
                .data

        return userData?.toDomain()
    }

    /**
     * Overwrites "user_info" wholesale, unlike cacheUser, which merges the new user with the
     * fields already stored.
     */
    override suspend fun saveUser(user: User) {
        settings.putString("user_info", json.encodeToString(user.toEntity()))
    }

    override suspend fun getCurrentUser(): User? {
        val response =
            client.post(getBaseUrl() + "api/user/profile/detail") {
            }
        val userInfo = response.body<BaseResponse<UserResponse.Profile>>()
        userInfo.data?.let {
            // The profile is mapped without a token, and cacheUser falls back to the stored token
            // whenever the new one is null, so a previously saved token survives.
            cacheUser(it.toDomainNotToken())
            // The target list and default groups are written only when present, so a null in the
            // reply leaves the earlier cached values in place.
            it.settings?.targetList?.let { saveUserList(it) }
            it.settings?.defaultChatTargetGroups?.let {
                setDefaultChatTargetGroups(it)
            }
        }
        // The token is read back from the cache written just above; it throws when neither the
        // stored user nor the fetched profile supplied one.
        return userInfo.data?.let { profile ->
            val token =
                getCachedUser()?.token
                    ?: throw Exception("token is null")
            profile.toDomainFromProfile(token)
        }
    }

    override suspend fun addUserProfile(
        gender: String,
        age: Int,
        mbti: String,
    ) {
        // The reply is not read, so nothing about the server's answer reaches the caller unless
        // the client itself throws.
        client.post(getBaseUrl() + "api/user/profile/add") {
            setBody(RegisterNewUserRequest(gender, age, mbti))
        }
    }

    @Serializable
    data class RegisterNewUserRequest(
        val gender: String,
        val age: Int,
        val mbti: String,
    ) : BaseRequest()

    @Serializable
    data class UserRequest(
        val avatarUrl: String?,
        val gender: String?,
        val age: Int?,
        val nickname: String?,
        val profession: String?,
        val mbti: String?,
    ) : BaseRequest()

    override suspend fun updateUserInfo(
        avatarUrl: String?,
        gender: String?,
        age: Int?,
        nickname: String?,
        profession: String?,
        mbti: String?,
    ): User? {
        val response =
            client.post(getBaseUrl() + "api/user/profile/update") {
                setBody(
                    UserRequest(avatarUrl, gender, age, StringUtils.stripUnencodableChars(nickname ?: ""), profession, mbti),
                )
            }
        val userInfo = response.body<BaseResponse<UserResponse.Profile>>()
        /**
         * Unlike getCurrentUser, only the user is merged here; the target list and default groups
         * are not touched.
         */
        userInfo.data?.let {
            cacheUser(it.toDomainNotToken())
        }
        return userInfo.data?.let { profile ->
            val token =
                getCachedUser()?.token
                    ?: throw Exception("token is null")
            profile.toDomainFromProfile(token)
        }
    }

    override suspend fun saveLoginMethod(loginMethod: String) {
        // getLoginMethod reads this same key.
        settings.putString("login_method", loginMethod)
    }

    /**
     * Removes the session-related keys, whereas logout removes only "user_info"; login_method,
     * gallery_permission, has_used_invite_code and is_enter_guide remain.
     */
    override fun clearUserSession() {
        settings.remove("user_info")
        settings.remove("chat_target_list")
        settings.remove("default_chat_target_list")
        settings.remove("last_shown_red_envelope_date")
        settings.remove("current_chat_target_user")
        settings.remove("pending_order") // 清除待处理订单
    }

    override fun setHasUsedInviteCode(hasUsed: Boolean) {
        settings.putBoolean("has_used_invite_code", hasUsed)
    }

    override suspend fun cacheUser(user: User) {
        // Merges rather than replaces, so partial users, such as a tokenless profile, do not erase
        // stored fields.
        val cachedUser = getCachedUser()
        // With nothing stored yet, the new user is written as is, including any null fields.
        if (cachedUser == null) {
            settings.putString("user_info", json.encodeToString(user.toEntity()))
            return
        }
        // Null counts as unset for most fields, while age -1 and gender "N" count as unset for
        // those two; for example, stored age 25 and gender "F" with new age -1, gender "N" and
        // nickname "Bo" gives age 25, gender "F" and nickname "Bo". A new null therefore can never
        // clear a stored value.
        val newUser =
            User(
                id = user.id ?: cachedUser.id,
                age = if (user.age != -1) user.age else cachedUser.age,
                token = user.token ?: cachedUser.token,
                avatarUrl = user.avatarUrl ?: cachedUser.avatarUrl,
                nickname = user.nickname ?: cachedUser.nickname,
                gender = if (user.gender != "N") user.gender else cachedUser.gender,
                relationshipStatus = user.relationshipStatus ?: cachedUser.relationshipStatus,
                vipInfo = user.vipInfo ?: cachedUser.vipInfo,
                extraInfo = user.extraInfo ?: cachedUser.extraInfo,
                profession = user.profession ?: cachedUser.profession,
                customRelationshipName = user.customRelationshipName ?: cachedUser.customRelationshipName,
                banners = user.banners ?: cachedUser.banners,
            )
        settings.putString("user_info", json.encodeToString(newUser.toEntity()))
    }

    /**
     * Falls back to the empty default when saveLoginMethod was never called.
     */
    override suspend fun getLoginMethod(): String = settings.getString("login_method", "")

    override fun setGalleryPermission(value: Boolean) {
        settings.putBoolean("gallery_permission", value)
    }

    /**
     * Only the stored user is dropped; cached chat lists and other session keys stay until
     * clearUserSession runs.
     */
    override fun logout() {
        settings.remove("user_info")
    }

    @Serializable
    data class VerifyCodeRequest(
        val mobile: String,
        val codeType: String,
    ) : BaseRequest()

    override suspend fun sendSmsVerificationCode(
        mobile: String,
        codeType: String,
    ): Boolean {
        val response =
            client.post(getBaseUrl() + "api/base/support/sms/verification/code/send") {
                setBody(VerifyCodeRequest(mobile, codeType))
            }
        val commonResponse = response.body<BaseResponse<CommonNoDataResponse>>()
        /**
         * Success depends only on the body's code field being the string "200", not on the HTTP
         * status.
         */
        return commonResponse.code == "200"
    }

    override fun getCachedUser(): User? {
        // A missing key yields null, while stored text that fails to decode makes decodeFromString
        // throw.
        val cachedUser = settings.getStringOrNull("user_info") ?: return null
        return json.decodeFromString<UserEntity>(cachedUser).toDomain()
    }

    /**
     * Reads the key written by setGalleryPermission and defaults to false.
     */
    override fun isLoggedIn(): Boolean = settings.getBoolean("gallery_permission", false)

    /**
     * Reads the key written by setHasUsedInviteCode.
     */
    override fun hasUsedInviteCode(): Boolean = settings.getBoolean("has_used_invite_code", false)

    override fun clearLastShownRedEnvelopeDate() {
        settings.remove("last_shown_red_envelope_date")
    }

    /**
     * Replaces the whole stored list; each User is converted to UserEntity before encoding.
     */
    override suspend fun saveUserList(list: List<User>?) {
        val targetList = list?.map { it.toEntity() }
        settings.putString("chat_target_list", json.encodeToString<List<UserEntity>?>(targetList))
    }

    /**
     * Returns an empty list when the key is absent, for example after clearChatTargetList or
     * clearUserSession.
     */
    override suspend fun getUserList(): List<User> {
        val targetList =
            settings.getStringOrNull("chat_target_list")?.let {
                json.decodeFromString<List<UserEntity>>(it)
            } ?: emptyList()
        return targetList.map { it.toDomain() }
    }

    override fun clearChatTargetList() {
        settings.remove("chat_target_list")
    }

    /**
     * Groups are stored in their response form, not mapped to domain types, and an absent key
     * gives an empty list.
     */
    fun getDefaultChatTargetGroups(): List<UserResponse.ChatTargetGroup> {
        val cachedGroupsJson = settings.getStringOrNull("default_chat_target_list")
        return if (cachedGroupsJson != null) {
            json.decodeFromString<List<UserResponse.ChatTargetGroup>>(cachedGroupsJson)
        } else {
            emptyList()
        }
    }

    /**
     * Overwrites any groups stored before; getCurrentUser calls this when the profile carries
     * default groups.
     */
    fun setDefaultChatTargetGroups(list: List<UserResponse.ChatTargetGroup>) {
        settings.putString("default_chat_target_list", json.encodeToString<List<UserResponse.ChatTargetGroup>?>(list))
    }

    @Serializable
    data class UIDRequest(
        val id: String?,
    ) : BaseRequest()

    /**
     * Sends the upload scene and returns null when the reply has no data.
     */
    override suspend fun getQiniuCloudConfig(uploadScene: String): QiNiuCloudConfig? {
        val response =
            client.post(getBaseUrl() + "api/base/support/qiniu/upload/token/get") {
                setBody(QiNiuCloudRequest(uploadScene))
            }
        val commonResponse = response.body<BaseResponse<QiNiuCloudConfigResponse>>()
        return commonResponse.data?.toDomain()
    }

    @Serializable
    data class QiNiuCloudRequest(
        val uploadScene: String,
    ) : BaseRequest()

    /**
     * Only the server call is made; local cached data is left for the caller to clear.
     */
    override suspend fun terminateAccount(): UnregisterAccount? {
        val response =
            client.post(getBaseUrl() + "api/user/support/terminate") {
            }
        val commonResponse = response.body<BaseResponse<UnregisterAccountResponse>>()
        return commonResponse.data?.toDomain()
    }

    /**
     * Same read-as-text, cache-target-list, decode sequence as the other logins, sending the Apple
     * identity token and user id.
     */
    override suspend fun loginWithApple(
        appleIdToken: String,
        appleUserId: String,
    ): User? {
        val response =
            client.post(getBaseUrl() + "api/user/auth/apple/login") {
                setBody(AppleLoginRequest(appleIdToken, appleUserId))
            }
        val responseText = response.body<String>()

        cacheTargetListFromResponse(responseText)

        val userData =
            json
                .decodeFromString<BaseResponse<UserResponse>>(responseText)
                .data

        return userData?.toDomain()
    }

    override suspend fun cacheTargetListFromResponse(responseText: String) {
        try {
            // Decodes the full login reply shape; only data.profile.settings.targetList is used
            // from it.
            val response =
                json
                    .decodeFromString<BaseResponse<UserResponse>>(responseText)

            val targetList = response.data?.profile?.settings?.targetList
            // A reply without a target list leaves the previously cached list untouched instead of
            // clearing it.
            if (targetList != null) {
                saveUserList(targetList)
            }
        } catch (e: Exception) {
            // 忽略解析错误，不影响主要功能
        }
    }

    /**
     * Defaults to true when setEnterGuide was never called.
     */
    override fun isEnterGuide(): Boolean = settings.getBoolean("is_enter_guide", true)

    /**
     * isEnterGuide reads this key and treats a never-written value as true.
     */
    override fun setEnterGuide(value: Boolean) {
        settings.putBoolean("is_enter_guide", value)
    }

    @Serializable
    data class AppleLoginRequest(
        val appleIdToken: String,
        val appleUserId: String,
    ) : BaseRequest()
}
