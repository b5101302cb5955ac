/*
 * Passes an invite code straight to the Koin-injected InviteCodeRepository and returns its result
 * unchanged.
 */
package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.repository.InviteCodeRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 兑换邀请码 UseCase
 */
class InviteCodeUseCase() : KoinComponent {

    /**
     * Lazy: resolved from Koin on the first submitCode call.
     */
    private val inviteCodeRepository by inject<InviteCodeRepository>()

    /**
     * 提交邀请码
     * @return 兑换得到的会员天数，失败时为 null
     */
    suspend fun submitCode(code: String): String? {
        return inviteCodeRepository.redeemInviteCode(code)
    }
}
