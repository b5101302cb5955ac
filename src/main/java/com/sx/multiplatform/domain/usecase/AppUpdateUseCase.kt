package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.update.AppUpdateInfo
import com.sx.multiplatform.domain.repository.AppUpdateRepository
import org.koin.core.component.KoinComponent

internal class AppUpdateUseCase(private val appUpdateRepository: AppUpdateRepository) :
    KoinComponent {

    /**
     * 获取更新信息
     */
    suspend fun fetchUpdateInfo(checkPoint: String): AppUpdateInfo? {
        // Passes the repository's nullable result through unchanged; checkPoint is forwarded as
        // given.
        return appUpdateRepository.checkUpdate(checkPoint)
    }
}
