/*
 * A ViewModel whose internal constructor receives an AppUseCase and a UserUseCase; its body
 * declares no members.
 */
package com.sx.aikeyboard.ui.welcome

import androidx.lifecycle.ViewModel
import com.sx.multiplatform.domain.usecase.AppUseCase
import com.sx.multiplatform.domain.usecase.UserUseCase

class WelcomeViewModel internal constructor(
    private val appUseCase: AppUseCase,
    private val userUseCase: UserUseCase,
) : ViewModel() {

}
