package com.sx.aikeyboard.ui.main.mine

/**
 * Mine 页面 UI 状态
 */
data class MineUiState(
    val nickname: String = "",
    val age: String = "",
    val gender: String = "",
    val genderIconRes: String = "",
    val profession: String = "",
    val avatarUrl: String? = null,
    val isVip: Boolean = false,
    val vipInfo: VipDisplayInfo = VipDisplayInfo("", "", ""),
    val mbti: String = "",
    val banners: List<BannerDisplayInfo>? = null,
    val unreadCount: Long = 0,  // ✅ 反馈未读消息数
)
