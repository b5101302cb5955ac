/*
 * Shows a chat screen: it fetches a view model, the keyboard view model and the user use case from
 * Koin. It passes them, with the navigator and its constructor values, to ConsultAIScreenContent.
 */
package com.sx.aikeyboard.ui.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.LocalNavigator
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.ui.home.keyboard.KeyboardViewModel
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.UserUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

@Deprecated("已停用")
class ConsultAIScreen(val target: User? = null,
                      val state: String? = null,
                      @Transient val targetList: List<User>,
                      val question: String = "" ,
                      val autoSend: Boolean=true,
                      val gender: String?="M") :
    AbstractScreen() , KoinComponent {

    @Composable
    override fun Content() {
        // Lazy Koin delegate: the lookup runs on first read. It is not remembered, so each
        // recomposition makes a new delegate.
        val vm: ConsultAIViewModel by inject()
        val nav= LocalNavigator.current

        // remember keeps this Koin result across recompositions of this screen.
        val kvm:KeyboardViewModel= remember { get<KeyboardViewModel>() }

        val uuc= remember { get<UserUseCase>()}
        // The navigator from LocalNavigator.current can be null outside a Navigator.
        ConsultAIScreenContent(target, targetList, question, nav, vm, kvm, uuc,autoSend,gender)
    }
}
