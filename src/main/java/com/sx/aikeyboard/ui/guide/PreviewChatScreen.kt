/*
 * Content keeps all page state in remembered Compose state: the message list, the input text, a
 * scroll counter, the keyboard-selected flag and a welcome flag. Four LaunchedEffects start with
 * the screen and receive these states; the one keyed on scrollTrigger restarts whenever a send
 * changes the counter. Sending appends the user's message, clears the field and bumps the counter.
 * The first send also sets welcomeStarted, which adds a fifth effect that is handed the message
 * list and the counter. Each list row is drawn through ItemContent, which gets the list, this
 * screen and the user use case.
 */
package com.sx.aikeyboard.ui.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.multiplatform.finishCurrentActivity
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.TitleBarWithStatusBar
import com.sx.multiplatform.domain.usecase.UserUseCase
import io.github.kdroidfilter.composemediaplayer.rememberVideoPlayerState

/**
 * 键盘体验页：在输入框里用本键盘打字发送，消息进入对话列表；发出第一条后给出教程结束语。
 * 本键盘尚未被选为当前输入法时，上方播放切换键盘的教程视频（基础配置里的视频地址）。
 */
class PreviewChatScreen : AbstractScreen() {

    @Composable
    override fun Content() {
        // Wrapped in lazy, so the view model is created only when viewModel.value is first read;
        // BaseConfigCollector receives the lazy itself.
        val viewModel = remember { lazy(KeyboardViewModelInjector(this, null, null)) }
        val userUseCase = remember { UserUseCaseInjector(this, null, null).invoke() }
        val messages = remember { mutableStateListOf<ChatMessage>() }
        // Only change matters here: each send sets a different value, which restarts the effect
        // keyed on it.
        val scrollTrigger = remember { mutableStateOf(0) }
        val keyboardSelected = remember { mutableStateOf(false) }
        val inputText = remember { mutableStateOf("") }
        val selectPlayerState = rememberVideoPlayerState()
        val listState = rememberLazyListState()
        val focusRequester = remember { FocusRequester() }
        val welcomeStarted = remember { mutableStateOf(false) }

        LaunchedEffect(Unit) { FocusRequestEffect(focusRequester) }
        LaunchedEffect(Unit) { KeyboardSelectionPoller(keyboardSelected) }
        LaunchedEffect(Unit) { BaseConfigCollector(viewModel, keyboardSelected, selectPlayerState) }
        // Restarts whenever scrollTrigger changes, so after each send; the three effects keyed on
        // Unit run once while the screen is composed.
        LaunchedEffect(scrollTrigger.value) { ScrollToLastMessage(messages, listState) }

        Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF6F6F6)).imePadding()) {
            TitleBarWithStatusBar(title = "体验键盘", onBack = { finishCurrentActivity() })
            // Once keyboardSelected turns true, the 200 dp video box leaves the layout and the
            // list gains its height.
            if (!keyboardSelected.value) {
                Box(modifier = Modifier.fillMaxWidth().height(200.dp)) {
                    VideoPlayerScreen(selectPlayerState)
                }
            }
            // weight(1f) gives the list the leftover height, which keeps the input field at the
            // bottom, lifted above the IME by imePadding.
            LazyColumn(
                state = listState,
                modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                items(
                    count = messages.size,
                    contentType = ContentTypeProvider(NullItemKey, messages)
                ) { i ->
                    ItemContent(messages, this@PreviewChatScreen, userUseCase).itemContent(this, i)
                }
            }
            BasicTextField(
                value = inputText.value,
                onValueChange = { inputText.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(12.dp)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(fontSize = 15.sp, color = Color(0xFF1C1C1E)),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    val text = inputText.value
                    if (text.isNotBlank()) {
                        // Checked before adding, so it is true only when none of the user's own
                        // messages is in the list yet.
                        val isFirst = messages.none { it.isMe }
                        messages.add(ChatMessage(text, true))
                        inputText.value = ""
                        // Counts from 0 to 6 and wraps: 5 becomes 6 and 6 becomes 0, so every send
                        // changes the value.
                        scrollTrigger.value = if (scrollTrigger.value > 5) 0 else scrollTrigger.value + 1
                        if (isFirst) {
                            welcomeStarted.value = true
                        }
                    }
                })
            )
        }
        // This effect enters the composition after the first send. Its Unit key, and the fact that
        // welcomeStarted is never reset, mean it starts only once.
        if (welcomeStarted.value) {
            LaunchedEffect(Unit) { WelcomeMessageCoroutine(messages, scrollTrigger).start() }
        }
    }

    /**
     * 一条消息气泡：自己发的靠右（浅黄），其余靠左（白色）；自己的气泡上方显示本人昵称（userUseCase 的本地用户）。
     */
    @Composable
    fun ChatMessageBubble(message: ChatMessage, userUseCase: UserUseCase) {
        // Arrangement.End moves the user's own messages to the right; the Column alignment also
        // right-aligns the nickname above the bubble.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (message.isMe) Arrangement.End else Arrangement.Start
        ) {
            Column(horizontalAlignment = if (message.isMe) Alignment.End else Alignment.Start) {
                if (message.isMe) {
                    // Read on each recomposition; an empty name is shown when there is no local
                    // user or nickname.
                    SText(
                        text = userUseCase.getLocalUser()?.nickname ?: "",
                        color = Color(0xFF8E8E93),
                        fontSize = 12.sp
                    )
                }
                Box(
                    modifier = Modifier
                        .background(
                            if (message.isMe) Color(0xFFFFF1DC) else Color.White,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(12.dp)
                ) {
                    SText(text = message.content, color = Color(0xFF1C1C1E), fontSize = 15.sp)
                }
            }
        }
    }
}
