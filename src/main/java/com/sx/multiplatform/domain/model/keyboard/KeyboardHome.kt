/*
 * Holds the keyboard home data as optional lists and invite info, and gives a string that is used
 * for change comparison. That string is the JSON from JsonUtil when encoding succeeds, or
 * otherwise the same size-and-URL summary that toString returns.
 */
package com.sx.multiplatform.domain.model.keyboard

import com.sx.multiplatform.base.JsonUtil
import com.sx.multiplatform.domain.model.user.User
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * The generated serializer is what getDataHash uses, and because every field defaults to null, any
 * field can be missing from the data.
 */
@Serializable
class KeyboardHome(
    val targetProfileList: List<User>? = null,
    val inviteInfo: InviteInfo? = null,
    val tutorialList: List<TutorialList>? = null,
    val entertainmentList: List<Entertainment>? = null,
    val functionSections: List<FunctionSections>? = null,
) {
    /**
     * 获取用于hash比较的字符串表示（JSON序列化结果）
     */
    fun getDataHash(): String {
        // If encoding throws, the fallback only compares list sizes and the invite URL, so two
        // homes whose lists have the same sizes but different contents produce the same string.
        return try {
            JsonUtil.json.encodeToString(this)
        } catch (e: Exception) {
            // 如果序列化失败，降级到基本字段比较
            "KeyboardHome(targetProfileList=${targetProfileList?.size}, inviteInfo=${inviteInfo?.inviteUrl}, tutorialList=${tutorialList?.size}, entertainmentList=${entertainmentList?.size}, functionSections=${functionSections?.size})"
        }
    }
    
    /**
     * 只输出各列表的大小和邀请链接，不输出列表内容
     */
    override fun toString(): String {
        return "KeyboardHome(targetProfileList=${targetProfileList?.size}, inviteInfo=${inviteInfo?.inviteUrl}, tutorialList=${tutorialList?.size}, entertainmentList=${entertainmentList?.size}, functionSections=${functionSections?.size})"
    }
    
    /**
     * 获取targetProfileList的大小，为null时返回0
     */
    fun getTargetProfileListSize(): Int {
        // A null list and an empty list both give 0.
        return targetProfileList?.size ?: 0
    }
    
    /**
     * 检查targetProfileList是否为空，为null时视为空
     */
    fun isTargetProfileListEmpty(): Boolean {
        // The elvis operator makes a null list count as empty, so this returns true for both null
        // and an empty list.
        return targetProfileList?.isEmpty() ?: true
    }
}
