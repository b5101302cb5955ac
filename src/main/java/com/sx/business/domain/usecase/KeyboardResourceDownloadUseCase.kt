/*
 * Checks whether keyboard resources are ready, starts their update and exposes their state as a
 * Flow, all through KeyboardResourceRepository.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.model.app.KeyboardResourceState
import com.sx.business.domain.repository.AppRepository
import com.sx.business.domain.repository.KeyboardResourceRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * 键盘资源下载用例。
 */
class KeyboardResourceDownloadUseCase @Inject constructor(
    private val appRepository: AppRepository,
    private val keyboardResourceRepository: KeyboardResourceRepository
) {

    suspend fun isResourceReady(): Boolean {
        return keyboardResourceRepository.isResourceReady()
    }

    suspend fun downloadResources() {
        // Calls updateResources and returns nothing. Progress and outcome are observed through
        // getResourceStateFlow.
        keyboardResourceRepository.updateResources()
    }

    fun getResourceStateFlow(): Flow<KeyboardResourceState> {
        // Non-suspending, because it only hands back the flow, and collecting it happens in the
        // caller.
        return keyboardResourceRepository.getResourceState()
    }
}
