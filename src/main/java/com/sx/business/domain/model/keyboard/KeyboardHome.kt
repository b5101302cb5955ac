/*
 * Serializable model for the keyboard home data: an optional user list, invite info, tutorial
 * cards and function cards, each null by default. getDataHash turns it into a comparable string.
 */
package com.sx.business.domain.model.keyboard

import com.sx.android.framework.base.utils.JsonUtil
import com.sx.multiplatform.domain.model.user.User
import kotlinx.serialization.Serializable

/**
 * @param targetProfileList 操盘手
 * @param inviteInfo 邀请码信息
 * @param tutorialList 教程卡片
 * @param functionSections 功能卡片
 * */
@Serializable
class KeyboardHome(
    val targetProfileList: List<User>? = null,
    val inviteInfo: InviteInfo? = null,
    val tutorialList: List<TutorialList>? = null,
    val functionSections: List<FunctionSections>? = null,
    ) {
    fun getDataHash(): String {
        return try {
            // The result is the full JSON text, not a digest. If encoding throws, the fallback
            // keeps only list sizes and the invite URL, so different lists of equal size give the
            // same string.
            JsonUtil.json.encodeToString(serializer(), this)
        } catch (e: Exception) {
            "KeyboardHome(targetProfileList=${targetProfileList?.size}, inviteInfo=${inviteInfo?.inviteUrl}, tutorialList=${tutorialList?.size}, functionSections=${functionSections?.size})"
        }
    }

    fun getTargetProfileListSize(): Int {
        return targetProfileList?.size ?: 0
    }

    fun isTargetProfileListEmpty(): Boolean {
        // A null list counts as empty.
        return targetProfileList?.isEmpty() ?: true
    }

    override fun toString(): String {
        return "KeyboardHome(" +
                "targetProfileList=$targetProfileList, " +
                "inviteInfo=${inviteInfo?.inviteUrl}, " +
                "tutorialList=$tutorialList, " +
                "functionSections=$functionSections" +
                ")"
    }
}
