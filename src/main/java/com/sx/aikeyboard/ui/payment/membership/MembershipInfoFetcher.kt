/*
 * Loads membership info through the view model's purchase use case, which is read on every fetch
 * call.
 */
package com.sx.aikeyboard.ui.payment.membership

import com.sx.business.domain.model.payment.MembershipInfo

internal class MembershipInfoFetcher(
    private val viewModel: MembershipPurchaseViewModel
) {
    suspend fun fetch(): Result<MembershipInfo> {
        return viewModel.membershipPurchaseUseCase.fetchMembershipInfo()
    }
}
