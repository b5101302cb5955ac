/*
 * Keeps user and chat-related state in the MMKV instance named multiplatform_settings. Structured
 * values (user info, current chat target, chat target lists, keyboard home, base config) are
 * stored as JSON text through the shared Json instance, while the flags are stored as MMKV
 * booleans. The flat chat target list is written here as List<User>, but getSeparatedChatTargets
 * reads the same key back as List<UserEntity>. The grouped list and the base config are only read
 * in this class. Error handling varies by method: some return a fallback on failure, while
 * getChatTargetList, getKeyboardHomeCache and saveCurrentChatTargetUser let serialization
 * exceptions reach the caller.
 */
package com.sx.business.data.local.storage

import com.sx.android.framework.base.utils.JsonUtil
import com.sx.business.data.model.user.ChatTargetGroupEntity
import com.sx.business.data.model.user.UserEntity
import com.sx.business.domain.model.keyboard.KeyboardHome
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.model.user.User
import com.tencent.mmkv.MMKV
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * 用户信息本地缓存数据源
 * 使用 MMKV 持久化存储用户信息
 */
class UserLocalDataSource {

    private val TAG = "UserLocalDataSource"

    /**
     * MMKV 实例，延迟创建
     * 使用 multiplatform_settings 作为 MMKV 实例 ID
     */
    val mmkv: MMKV by lazy { MMKV.mmkvWithID("multiplatform_settings") }
    private val json: Json = JsonUtil.json

    private companion object {
        @Deprecated("请直接使用 Multiplatform Settings 存取小型配置和状态")
        const val USER_INFO = "user_info"

        /**
         * AI生成回复状态缓存键
         */
        @Deprecated("请直接使用 Multiplatform Settings 存取小型配置和状态")
        const val IS_AI_GENERATING_REPLY = "is_ai_generating_reply"

        /**
         * 键盘加载首页使用
         */
        @Deprecated("请直接使用 Multiplatform Settings 存取小型配置和状态")
        const val KEYBOARD_HOME_CACHE = "keyboard_home_cache"

        /**
         * 系统基础配置缓存键
         */
        @Deprecated("请直接使用 Multiplatform Settings 存取小型配置和状态")
        const val BASE_CONFIG = "base_config"

        /**
         * 首次访问预览聊天标记缓存键
         */
        @Deprecated("请直接使用 Multiplatform Settings 存取小型配置和状态")
        const val IS_FIRST_VISIT_PREVIEW_CHAT = "is_first_visit_preview_chat"

        /**
         * 当前聊天对象缓存键
         */
        @Deprecated("请直接使用 Multiplatform Settings 存取小型配置和状态")
        const val CURRENT_CHAT_TARGET_USER = "current_chat_target_user"

        /**
         * 聊天对象缓存键（扁平结构）
         */
        @Deprecated("请直接使用 Multiplatform Settings 存取小型配置和状态")
        const val CHAT_TARGET_LIST = "chat_target_list"

        /**
         * 聊天对象缓存键，分组管理
         */
        @Deprecated("请直接使用 Multiplatform Settings 存取小型配置和状态")
        const val DEFAULT_CHAT_TARGET_LIST = "default_chat_target_list"

        /**
         * 外部传入的默认聊天占位符缓存键
         */
        @Deprecated("请直接使用 Multiplatform Settings 存取小型配置和状态")
        const val EXTERNAL_DEFAULT_PLACEHOLDER = "external_default_placeholder"
    }

    /**
     * 清除聊天对象缓存
     */
    fun clearChatTargets() {
        // Removes the flat list and the current target; the grouped list under
        // DEFAULT_CHAT_TARGET_LIST is left in place.
        mmkv.remove(CHAT_TARGET_LIST)
        mmkv.remove(CURRENT_CHAT_TARGET_USER)
    }

    /**
     * 从基础配置中获取解析分析限制秒数
     * @return 系统配置的分析限制秒数，默认返回7秒
     */
    fun getAnalysisLimitSeconds(): Int {
        return try {
            val baseConfigJson = mmkv.decodeString(BASE_CONFIG)
            if (baseConfigJson != null) {
                val configMap = json.decodeFromString<Map<String, JsonElement>>(baseConfigJson)
                // Both {"analysisLimitSeconds":12} and {"analysisLimitSeconds":"12"} give content
                // "12" and return 12. A value of 12.5, "abc", or an object falls back to 7, and a
                // config that is not a JSON object throws and also yields 7.
                val analysisLimitSeconds = (configMap["analysisLimitSeconds"] as? JsonPrimitive)?.content?.toIntOrNull()
                analysisLimitSeconds ?: 7
            } else {
                7
            }
        } catch (e: Exception) {
            7
        }
    }

    /**
     * 分别从两个持久化键中解析扁平聊天对象列表和分组列表
     * @return Pair(扁平聊天对象列表, 分组布局配置列表)
     */
    fun getSeparatedChatTargets(): Pair<List<UserEntity>, List<ChatTargetGroupEntity>> {
        return try {
            // These debug lines read each key a second time just to log its raw value.
            Log.debug(TAG, "getSeparatedChatTargetData: ${mmkv.decodeString(CHAT_TARGET_LIST)}")
            Log.debug(TAG, "getSeparatedChatTargetData: ${mmkv.decodeString(DEFAULT_CHAT_TARGET_LIST)}")
            val chatTargetsJson = mmkv.decodeString(CHAT_TARGET_LIST)
            var defaultTargetJson = mmkv.decodeString(DEFAULT_CHAT_TARGET_LIST)
            val flatDataList = if (chatTargetsJson != null && chatTargetsJson.isNotEmpty()) {
                // Stored text "null" decodes to null and becomes an empty list. Malformed text
                // falls to the outer catch, which makes both lists empty.
                json.decodeFromString<List<UserEntity>?>(chatTargetsJson) ?: emptyList()
            } else {
                emptyList()
            }
            // 如果 defaultTargetJson 为空，返回空的分组列表
            val defaultTargetGroups = if (defaultTargetJson != null && defaultTargetJson.isNotEmpty()) {
                try {
                    json.decodeFromString<List<ChatTargetGroupEntity>>(defaultTargetJson)
                } catch (e: Exception) {
                    Log.verbose(TAG, "Failed to parse default target groups: $e")
                    // This is a return from the whole function: a bad group payload keeps the
                    // already-parsed flat list and drops only the groups.
                    return Pair(flatDataList, emptyList())
                }
            } else {
                emptyList()
            }

            Pair(flatDataList, defaultTargetGroups)
        } catch (e: Exception) {
            Log.error(TAG, "Error in getSeparatedChatTargetData: $e")
            Pair(emptyList(), emptyList())
        }
    }

    /**
     * 获取聊天对象数据
     * 从本地MMKV缓存中读取并反序列化为List<User>对象
     */
    fun getChatTargetList(): List<User>? {
        // Unlike getSeparatedChatTargets, malformed or empty stored text throws to the caller
        // here. Stored "null" returns null.
        val jsonString = mmkv.decodeString(CHAT_TARGET_LIST)
        return jsonString?.let {
            json.decodeFromString<List<User>?>(it)
        }
    }

    fun getCurrentChatTargetUser(): UserEntity? {
        // Both an absent key and undecodable JSON give null.
        val jsonString = mmkv.decodeString(CURRENT_CHAT_TARGET_USER) ?: return null
        return try {
            json.decodeFromString<UserEntity>(jsonString)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取外部传入的默认聊天占位符缓存
     * @return 缓存的占位符，如果不存在则返回null
     */
    fun getExternalDefaultPlaceholder(): String? {
        // Stored as a raw string with no JSON encoding, matching saveExternalDefaultPlaceholder.
        return mmkv.decodeString(EXTERNAL_DEFAULT_PLACEHOLDER)
    }

    /**
     * 获取AI生成回复状态
     * 用于判断当前是否正在生成 AI 回复
     */
    fun isAiGeneratingReply(): Boolean {
        // Reads false when the key was never set or was removed by clearAiGeneratingReply.
        return mmkv.decodeBool(IS_AI_GENERATING_REPLY, false)
    }

    /**
     * 获取键盘首页信息
     * @return KeyboardHome对象，如果不存在则返回null
     */
    fun getKeyboardHomeCache(): KeyboardHome? {
        val jsonString = mmkv.decodeString(KEYBOARD_HOME_CACHE)
        return jsonString?.let {
            // Decode errors propagate. A null home saved by saveKeyboardHomeCache is stored as the
            // text "null" and read back as null.
            json.decodeFromString<KeyboardHome?>(it)
        }
    }

    /**
     * 获取用户信息
     * @return UserEntity对象，如果不存在则返回null
     */
    fun getUserInfo(): UserEntity? {
        val jsonString = mmkv.decodeString(USER_INFO) ?: return null
        return try {
            json.decodeFromString<UserEntity>(jsonString)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 消费首次访问预览聊天标记
     * @return 读取前保存的标记值（未保存时为false），读取后标记会被设为true
     */
    fun consumeFirstVisitPreviewChat(): Boolean {
        // Example: on the first call the key is absent, so this returns false and stores true;
        // every later call returns true.
        val shouldShow = mmkv.decodeBool(IS_FIRST_VISIT_PREVIEW_CHAT, false)
        // 一次性消费：读取后立刻置 true
        mmkv.encode(IS_FIRST_VISIT_PREVIEW_CHAT, true)
        return shouldShow
    }

    /**
     * 清除AI生成回复状态
     */
    fun clearAiGeneratingReply() {
        // After removal, isAiGeneratingReply reads the default false.
        mmkv.remove(IS_AI_GENERATING_REPLY)
    }

    /**
     * 保存聊天目标列表数据
     * @param targets 扁平聊天对象列表
     */
    fun saveChatTargetList(targets: List<User>?) {
        try {
            // A null list is stored as the text "null", which getChatTargetList returns as null
            // and getSeparatedChatTargets treats as an empty list.
            val jsonString = json.encodeToString(targets)
            mmkv.encode(CHAT_TARGET_LIST, jsonString)
            Log.debug(TAG, "保存聊天对象到本地缓存: ${targets?.size}")
        } catch (e: Exception) {
            Log.error(TAG, "保存聊天对象到本地缓存失败", e)
        }
    }

    fun saveCurrentChatTargetUser(entity: UserEntity?) {
        if (entity == null) {
            mmkv.remove(CURRENT_CHAT_TARGET_USER)
            return
        }
        // Not wrapped in try, so an encoding exception reaches the caller.
        mmkv.encode(CURRENT_CHAT_TARGET_USER, json.encodeToString(entity))
    }

    /**
     * 保存外部传入的默认聊天占位符
     * @param externalPlaceholder 外部传入的占位符
     */
    fun saveExternalDefaultPlaceholder(externalPlaceholder: String) {
        // Overwrites any earlier placeholder.
        mmkv.encode(EXTERNAL_DEFAULT_PLACEHOLDER, externalPlaceholder)
    }

    /**
     * 设置AI生成回复状态
     * @param generating true=正在生成, false=生成完成
     */
    fun setAiGeneratingReply(generating: Boolean) {
        mmkv.encode(IS_AI_GENERATING_REPLY, generating)
    }

    /**
     * 保存键盘首页信息到缓存
     */
    fun saveKeyboardHomeCache(home: KeyboardHome?) {
        try {
            // Passing null stores "null" rather than removing the key.
            val jsonString = json.encodeToString(home)
            mmkv.encode(KEYBOARD_HOME_CACHE, jsonString)
        } catch (e: Exception) {
            Log.error(TAG, "保存键盘首页信息到本地缓存失败", e)
        }
    }

    /**
     * 保存用户信息到缓存
     * @param entity 用户实体，null=清除缓存
     */
    fun saveUserInfo(entity: UserEntity?) {
        // Null removes the key, so getUserInfo then returns null.
        if (entity == null) {
            mmkv.remove(USER_INFO)
            return
        }
        try {
            val jsonString = json.encodeToString(entity)
            mmkv.encode(USER_INFO, jsonString)
            Log.debug(TAG, "用户信息已保存到本地缓存: ${entity.id}")
        } catch (e: Exception) {
            Log.error(TAG, "保存用户信息到本地缓存失败", e)
        }
    }
}
