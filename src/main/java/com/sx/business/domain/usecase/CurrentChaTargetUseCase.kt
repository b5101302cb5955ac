/*
 * Reads and writes the current chat target stored in the chatTarget property of
 * ChatTargetRepository.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.repository.ChatTargetRepository
import com.sx.multiplatform.domain.model.user.User

import javax.inject.Inject

/**
 * 当前聊天对象用例。
 */
class CurrentChaTargetUseCase @Inject constructor(
    private val hatTargetRepository: ChatTargetRepository
) {

    fun getCurrentTarget(): User? {
        return hatTargetRepository.chatTarget
    }

    fun setCurrentTarget(user: User?) {
        // null is accepted and is assigned to chatTarget as is.
        hatTargetRepository.chatTarget = user
    }
}
