/*
 * Runs keyboard setup as two repository calls on AppRepository.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.repository.AppRepository

import javax.inject.Inject

/**
 * 键盘初始化用例。
 */
class KeyboardInitUseCase @Inject constructor(
    private val appRepository: AppRepository
) {

    suspend fun initialize() {
        // Runs one call after the other: refreshConfig starts only after getBaseInfo returns, and
        // any value getBaseInfo returns is ignored.
        appRepository.getBaseInfo()
        appRepository.refreshConfig()
    }
}
