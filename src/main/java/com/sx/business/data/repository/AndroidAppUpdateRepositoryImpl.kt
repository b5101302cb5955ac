package com.sx.business.data.repository

import com.sx.business.data.model.toDomain
import com.sx.business.data.remote.api.AppApi
import com.sx.business.data.remote.api.CheckPopupRequest
import com.sx.business.domain.model.invite.InviteAndUpdateInfo
import com.sx.business.domain.repository.AndroidAppUpdateRepository
import javax.inject.Inject

class AndroidAppUpdateRepositoryImpl @Inject constructor(
    private val appApi: AppApi
) : AndroidAppUpdateRepository {
    /**
     * Errors from checkPopup are not caught here and reach the caller.
     */
    override suspend fun fetchUpdateInfo(appId: String): InviteAndUpdateInfo {
        val resp = appApi.checkPopup(CheckPopupRequest(appId))
        return resp.toDomain()
    }
}
