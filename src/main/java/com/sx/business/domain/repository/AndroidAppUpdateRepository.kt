package com.sx.business.domain.repository

import com.sx.business.domain.model.invite.InviteAndUpdateInfo

interface AndroidAppUpdateRepository {
    /**
     * This suspends and completes with the InviteAndUpdateInfo.
     */
    suspend fun fetchUpdateInfo(appId: String): InviteAndUpdateInfo
}
