package com.sx.aikeyboard.ui.main

import com.sx.business.domain.model.invite.InviteAndUpdateInfo
import com.sx.business.domain.model.payment.UnfinishedOrder

data class MainActivityUiState(
    val showUnfinishedOrderBanner: Boolean = false,
    val unfinishedOrder: UnfinishedOrder? = null,
    val countdownText: String = "",
    val inviteRewardInfo: InviteAndUpdateInfo? = null,
    val unreadCount: Long = 0,
)
