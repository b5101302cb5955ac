/*
 * Loads the current user's profile detail through the view model's user use case; the result may
 * be null.
 */
package com.sx.aikeyboard.ui.payment.membership

import com.sx.multiplatform.domain.model.user.User

internal class UserFetcher(
    private val viewModel: MembershipPurchaseViewModel
) {
    suspend fun fetch(): User? {
        return viewModel.userUseCase.getUserProfileDetail()
    }
}
