package com.sx.aikeyboard.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.sx.aikeyboard.multiplatform.AppleLoginResult
import com.sx.aikeyboard.multiplatform.isAppInForeground
import com.sx.aikeyboard.multiplatform.navigateToGenderSelect
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.aikeyboard.multiplatform.navigateToPhoneLogin
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.base.communication.EventWarp
import com.sx.multiplatform.base.communication.Events
import com.sx.multiplatform.base.communication.NativeEventBus
import com.sx.multiplatform.base.communication.NativeEventType
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoginScreen : AbstractScreen(), KoinComponent {

    private val TAG = "LoginScreen"

    @Composable
    override fun Content() {

        val viewModel: LoginViewModel by inject()
        val user = viewModel.user.collectAsState()

        // This sits outside any effect, so the LogOut event is dispatched on every composition of
        // Content, not once.
        NativeEventBus.dispatch(NativeEventType.LogOut)

        // Each LaunchedEffect(Unit) starts its collector once when Content enters composition and
        // cancels it when Content leaves.
        LaunchedEffect(Unit) {
            EventBus.events.filterIsInstance<Events.AllOfSyncInitReadied>()
                .collect {
                    viewModel.getLastLoginMethod();
                }
        }
        LaunchedEffect(Unit) {
            EventBus.events.filterIsInstance<Events.Message>()
                .collect {
                    Log.d(TAG, "Snooker isSelfForeground() -> " + isAppInForeground())
                    // WeChat messages that arrive while the app is in the background are dropped.
                    if (isAppInForeground()) {
                        viewModel.loginForWeChat(it.message)
                    }
                }
        }

        LaunchedEffect(Unit) {
            EventBus.events
                .collect {
                    if(it is EventWarp<*>){
                        // The type argument is erased, so this cast is unchecked; a wrapper with
                        // another payload only fails when its fields are read inside the try.
                        val eventWarp = it as EventWarp<AppleLoginResult>
                        try {
                            // This skips only this event; collection continues.
                            if(eventWarp.valueRef == null) return@collect
                            viewModel.loginForApple(eventWarp.valueRef?.appleIdToken ?: "",eventWarp.valueRef?.appleUserId ?: "")
                        }catch (e :Exception){

                        }
                    }
                }
        }

        LaunchedEffect(Unit) {
            EventBus.events
                .filterIsInstance<Events.LoginEvent>()
                .collect {
                    if (it.type == "phone") {
                        navigateToPhoneLogin()
                    } else if (it.type == "wechat") {
                        viewModel.prepareLoginForWechat()
                    }
                }
        }

        loginScreenContent(viewModel)

        Log.d(TAG, "Snooker user -> " + user.value?.needRegister())

        if (user.value?.needRegister() == true){
            navigateToGenderSelect()
        }else{
            // A null user returns from Content, so nothing navigates until a user is emitted.
            viewModel.commitUserInfoNow(user.value ?: return){
                navigateToMain(true)
            }
        }
    }

}
