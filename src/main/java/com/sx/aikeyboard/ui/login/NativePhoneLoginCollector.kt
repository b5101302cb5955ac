/*
 * Handles one-click token results from the event bus. After a one-second pause, it passes the
 * token to viewModel.loginForNativePhone. The callback sends users who need registration to gender
 * selection, commits the user info and opens the main screen for the rest, and then hides the
 * loading state and quits the login page. Exceptions are swallowed, so a failing event does not
 * end collection.
 */
package com.sx.aikeyboard.ui.login

import com.sx.aikeyboard.multiplatform.OnTokenSuccessResult
import com.sx.aikeyboard.multiplatform.navigateToGenderSelect
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.multiplatform.base.communication.EventWarp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class NativePhoneLoginCollector(
    private val config: CustomXmlConfig,
) : FlowCollector<EventWarp<OnTokenSuccessResult>>{
    override suspend fun emit(value: EventWarp<OnTokenSuccessResult>) {
        onTokenSuccess(value)
    }

    suspend fun onTokenSuccess(warp: EventWarp<OnTokenSuccessResult>) {
        try {
            try {
                // A wrapper without a value is skipped, and collection continues with the next
                // event.
                if (warp.value == null) return
                print("oneClickToken received")
                // Cancellation during this delay is caught below and ends the handler.
                delay(1000)
            } catch (e: Exception) {
                return
            }
            try {
                config.viewModel.loginForNativePhone(warp.value?.token) { user ->
                    if (user.needRegister()) {
                        navigateToGenderSelect()
                    } else {
                        config.viewModel.commitUserInfoNow(user)
                        navigateToMain(true)
                    }
                    config.viewModel.hideLoginLoading()
                    config.viewModel.quitLoginPage()
                }
            } catch (e: Exception) {
                return
            }
        } catch (e: Exception) {

        }
    }
}
