/*
 * Fetches update information for an app id through AndroidAppUpdateRepository and returns the
 * repository's result, which may be null, unchanged.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.model.invite.InviteAndUpdateInfo
import com.sx.business.domain.repository.AndroidAppUpdateRepository

import javax.inject.Inject

/**
 * 应用内更新信息查询用例。
 */
class AndroidAppUpdateUseCase @Inject constructor(
    private val androidAppUpdateRepository: AndroidAppUpdateRepository
) {

    suspend fun getUpdateInfo(appId: String): InviteAndUpdateInfo? {
        return androidAppUpdateRepository.fetchUpdateInfo(appId)
    }
}
