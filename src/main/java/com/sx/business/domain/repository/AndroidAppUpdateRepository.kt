package com.sx.business.domain.repository

import com.sx.business.domain.model.invite.InviteAndUpdateInfo

interface AndroidAppUpdateRepository {
    /**
     * This suspends, and the InviteAndUpdateInfo may arrive through the continuation instead of
     * the return value.
     */
    suspend fun fetchUpdateInfo(str: String): InviteAndUpdateInfo
}
