/*
 * Saves a chat target by passing seven fields, in parameter order, to addTargetUserRaw on
 * AppChatTargetRepository.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.repository.AppChatTargetRepository

import javax.inject.Inject

/**
 * 保存聊天对象用例。
 */
class AppChatTargetUseCase @Inject constructor(
    private val appChatTargetRepository: AppChatTargetRepository
) {

    suspend fun saveChatTarget(
        robotSubType: String,
        userId: String,
        gender: Int,
        birthdayTimestamp: String,
        targetName: String,
        robotType: String,
        robotPicUrl: String? = null
    ) {
        // Only robotPicUrl is optional and defaults to null. birthdayTimestamp is passed as a
        // String and gender as an Int.
        appChatTargetRepository.addTargetUserRaw(
            robotSubType,
            userId,
            gender,
            birthdayTimestamp,
            targetName,
            robotType,
            robotPicUrl
        )
    }
}
