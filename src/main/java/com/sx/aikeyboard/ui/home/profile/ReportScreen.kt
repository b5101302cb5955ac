/*
 * Shows a report form: a title bar with back navigation, an explanation line, a multi-line text
 * field and a submit button that sends the text through FeedbackUseCase. Content keeps the text
 * and loading flags as remembered Compose state and passes them into the companion helpers, which
 * read and write them. Each keystroke updates the text state, and the button is enabled while that
 * text is not blank. Submitting sets the loading flag, sends the text on the IO dispatcher, then
 * switches to the main dispatcher to toast the response and pop the screen.
 */
package com.sx.aikeyboard.ui.home.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.sx.aikeyboard.ktx.noRippleClickable
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.TitleBarWithStatusBar
import com.sx.multiplatform.domain.usecase.FeedbackUseCase
import kotlin.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.showShortToast

/**
 * 举报功能（已废用）
 *
 * 用户可输入举报内容并提交：
 *
 * | 操作 | 条件 | 行为 |
 * |------|------|------|
 * | 提交 | 文本非空 | 调用 FeedbackUseCase 提交，提示结果并 pop |
 */
@Deprecated(message = "举报功能已废用")
class ReportScreen : AbstractScreen(), KoinComponent {

    @Composable
    override fun Content() {
        // Remembered so the typed text survives recomposition. Both the TextField value and the
        // button's enabled check read this one state.
        val feedbackText = remember { mutableStateOf("") }
        val navigator = LocalNavigator.currentOrThrow
        // Only submitFeedback writes this flag, setting it to true before the request starts.
        // While it is true the button shows a spinner and further taps return early.
        val isLoading = remember { mutableStateOf(false) }
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // Koin's inject returns a Lazy, so the use case is not resolved here. It is resolved when
        // submitFeedback reads its value, and that read runs inside the IO coroutine.
        val feedbackUseCase = inject<FeedbackUseCase>()

        // 主容器
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F7F7))
                .noRippleClickable {
                    // A tap on the screen background outside the text field drops focus from the
                    // field and dismisses the soft keyboard.
                    clearFocusAndHideKeyboard(focusManager, keyboardController)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题栏
            TitleBarWithStatusBar(
                title = "举报中心",
                onBack = { popScreen(navigator) }
            )

            // 说明文字
            SText(
                text = "如遇到违规内容或不当行为，请在此向我们举报，我们会及时处理您的举报",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color(0xFF636366),
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.height(20.dp))

            // 输入框
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(166.dp)
                    .padding(horizontal = 16.dp)
                    .background(Color.White, RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // Each keystroke goes through onFeedbackTextChange into feedbackText. The
                // recomposition that follows also recomputes the submit button's enabled flag from
                // the same text.
                TextField(
                    value = getFeedbackText(feedbackText),
                    onValueChange = { onFeedbackTextChange(feedbackText, it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .onFocusChanged { onFocusChanged(it) },
                    placeholder = {
                        SText(text = "请输入举报内容")
                    },
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    )
                )
            }

            // 提交按钮
            Button(
                onClick = { submitFeedback(isLoading, feedbackUseCase, feedbackText, navigator) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 82.dp, top = 70.dp, end = 90.dp)
                    .height(54.dp),
                shape = RoundedCornerShape(20.dp),
                enabled = getFeedbackText(feedbackText).isNotBlank(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF140E0E),
                    disabledContainerColor = Color(0xFFBDBDBD)
                )
            ) {
                // The spinner replaces the label, but enabled depends only on the text. A tap
                // while loading still reaches submitFeedback, where the loading check stops it.
                if (getIsLoading(isLoading)) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    SText(
                        text = "提交",
                        color = Color.White
                    )
                }
            }
        }
    }

    /**
     * The helpers capture no state of their own. Content passes in its remembered state holders,
     * navigator and injected Lazy on every call.
     */
    companion object {
        private fun getStringValue(state: MutableState<String>): String = state.value
        private fun setStringValue(state: MutableState<String>, value: String) {
            state.value = value
        }

        private fun getBooleanValue(state: MutableState<Boolean>): Boolean = state.value
        private fun setBooleanValue(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        private fun getFeedbackText(state: MutableState<String>) = getStringValue(state)
        private fun getIsLoading(state: MutableState<Boolean>) = getBooleanValue(state)
        private fun setLoading(state: MutableState<Boolean>, value: Boolean) =
            setBooleanValue(state, value)

        /**
         * useFeedbackUseCase only forwards to getFeedbackUseCase, which returns lazy.value. The
         * first call triggers the Koin lookup, and later calls return the same resolved instance.
         */
        private fun useFeedbackUseCase(lazy: Lazy<FeedbackUseCase>): FeedbackUseCase = getFeedbackUseCase(lazy)
        private fun getFeedbackUseCase(lazy: Lazy<FeedbackUseCase>) = lazy.value

        private fun clearFocusAndHideKeyboard(
            focusManager: FocusManager,
            keyboardController: SoftwareKeyboardController?
        ) {
            focusManager.clearFocus()
            // The keyboard controller can be null. In that case only focus is cleared, and the ?.
            // call skips hiding the keyboard.
            keyboardController?.hide()
        }

        private fun popScreen(navigator: Navigator) {
            navigator.pop()
        }

        private fun onFeedbackTextChange(state: MutableState<String>, value: String) {
            setStringValue(state, value)
        }

        private fun onFocusChanged(focusState: FocusState) {
        }

        /**
         * Sends the current text through the use case and reports the result with a toast. It must
         * be called from the click handler on the main thread, because it reads and writes Compose
         * state before launching work.
         */
        private fun submitFeedback(
            isLoading: MutableState<Boolean>,
            feedbackUseCase: Lazy<FeedbackUseCase>,
            feedbackText: MutableState<String>,
            navigator: Navigator
        ) {
            // Double-submit guard: a tap that arrives while a request is running returns here.
            // Both the check and the set run in the click handler, before the IO coroutine starts.
            if (getIsLoading(isLoading)) {
                return
            }
            setLoading(isLoading, true)
            // The request runs in a new scope on the IO dispatcher, off the main thread. The text
            // is read when the coroutine body runs, not at the moment of the tap. For example,
            // typing "abc" and tapping submit sends whatever the field holds once the coroutine
            // starts, normally "abc".
            kotlinx.coroutines.CoroutineScope(Dispatchers.IO).launch {
                val response = useFeedbackUseCase(feedbackUseCase)
                    .submitFeedback(getFeedbackText(feedbackText))
                // 提示结果并返回需在主线程进行
                kotlinx.coroutines.CoroutineScope(Dispatchers.Main).launch {
                    // The use case's response is passed unchanged to the toast. The pop then
                    // leaves this screen, whatever the response says, because no branch on the
                    // result exists here.
                    showShortToast(response)
                    navigator.pop()
                }
            }
        }
    }
}
