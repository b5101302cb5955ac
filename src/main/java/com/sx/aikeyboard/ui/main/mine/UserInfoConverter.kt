/*
 * Turns a User into the Mine screen's display state, substituting fallback text for missing fields
 * and choosing VIP labels from the expiry time. toUiState builds the whole MineUiState and gets
 * its VIP part through buildVipDisplayFromUser, which feeds the expiry into buildVipDisplay;
 * nothing is kept between calls.
 */
package com.sx.aikeyboard.ui.main.mine

import com.sx.multiplatform.data.remote.TimeSync
import com.sx.multiplatform.domain.model.user.User

/**
 * 用户信息转换工具（无状态）
 *
 * 职责：将 [User] 平台领域模型转换为 Mine 页面 UI 展示模型 [MineUiState]。
 *
 * 上层使用关系：
 * - MineViewModel.refreshUserProfileDetail：调用 toUiState 更新 UI 状态
 *
 * 下层依赖关系：
 * - User (平台领域模型)：KMP 层跨平台用户实体
 */
object UserInfoConverter {

    fun toUiState(user: User): MineUiState {
        // 性别图标
        val genderIcon = when (user.gender) {
            "M" -> "ic_gender_male"
            "F" -> "ic_gender_female"
            else -> "ic_gender_male"
        }

        // Fallbacks: age 25 becomes "25岁" while 0 or less gives "未知"; a null gender is stored as
        // "M"; a null or unparsable unread count becomes 0.
        return MineUiState(
            nickname = when {
                // A null or empty nickname becomes "用户" plus the id, so id 42 shows "用户42".
                user.nickname.isNullOrEmpty().not() -> user.nickname ?: ""
                else -> "用户${user.id ?: ""}"
            },
            age = when (user.age) {
                else -> if (user.age > 0) "${user.age}岁" else "未知"
            },
            gender = user.gender ?: "M",
            genderIconRes = genderIcon,
            profession = user.profession.let { if (it.isNullOrEmpty()) "暂不透露" else it },
            avatarUrl = user.avatarUrl,
            isVip = user.isVip,
            vipInfo = buildVipDisplayFromUser(user),
            mbti = user.extraInfo?.mbti ?: "",
            banners = user.banners?.map { BannerDisplayInfo(it.bannerImageUrl, it.actionType) },
            unreadCount = user.unreadFeedbackReplyCount?.toLongOrNull() ?: 0L,
        )
    }

    /**
     * 根据 VIP 过期时间戳（0 表示非 VIP，-1 表示永久 VIP）生成 UI 展示文案
     */
    fun buildVipDisplay(vipExpireTime: Long): VipDisplayInfo {
        return when (vipExpireTime) {
            0L -> VipDisplayInfo(
                title = "升级VIP",
                subtitle = "（解锁全部特权）",
                buttonText = "立即开通"
            )
            -1L -> VipDisplayInfo(
                title = "我的VIP",
                subtitle = "（永久VIP）",
                buttonText = "已解锁"
            )
            else -> {
                // Any other value is a millisecond timestamp compared with the device clock; a
                // past one, including any negative other than -1, gets the same upgrade prompt as
                // 0.
                if (vipExpireTime > System.currentTimeMillis()) {
                    // An empty formatted date falls back to the generic "（VIP用户）" subtitle.
                    val date = TimeSync.formatDate(vipExpireTime)
                    VipDisplayInfo(
                        title = "我的VIP",
                        subtitle = if (date.isNotEmpty()) "（$date 到期）" else "（VIP用户）",
                        buttonText = "已解锁"
                    )
                } else {
                    VipDisplayInfo(
                        title = "升级VIP",
                        subtitle = "（解锁全部特权）",
                        buttonText = "立即开通"
                    )
                }
            }
        }
    }

    fun buildVipDisplayFromUser(user: User): VipDisplayInfo {
        // A missing vipInfo or expiry counts as 0, so the upgrade prompt shows whatever isVip
        // holds.
        val vipExpireTime = user.vipInfo?.expireTime ?: 0L
        return buildVipDisplay(vipExpireTime)
    }
}
