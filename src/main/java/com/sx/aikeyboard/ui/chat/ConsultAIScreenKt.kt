/*
 * Renders a chat screen where the user asks an AI about a chosen target person, then sees the
 * replies, suggested follow-up questions and a text input. ConsultAIScreenContent owns all the
 * screen state (the message list, the current target, the target list and the flags for three
 * dialogs) and passes parts of it to the private helpers and child composables. A question goes
 * through sendQuestion, which adds the user's bubble and a waiting bubble and then asks the view
 * model. A collector on replyFroAI later overwrites the last bubble with the reply. Choosing or
 * adding a target goes through launchChooseTargetUser, the dialogs and restartChatWithTarget,
 * which resets the conversation.
 */
package com.sx.aikeyboard.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import org.jetbrains.compose.resources.painterResource

import cafe.adriel.voyager.navigator.Navigator

import com.sx.aikeyboard.ktx.noRippleClickable
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.isSupported
import com.sx.aikeyboard.ui.home.keyboard.KeyboardViewModel
import com.sx.aikeyboard.ui.user.AddGirlDialog
import com.sx.aikeyboard.widget.SText
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.base.coroutines.launchMain
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.model.chat.AIChat
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.UserUseCase

import kotlinx.coroutines.delay

import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_common_text_mark_background
import zenlenia.composeapp.generated.resources.ic_consult_right_arrow
import zenlenia.composeapp.generated.resources.ic_pconsult_ai_avatar
import zenlenia.composeapp.generated.resources.ic_recommended_questions_1
import zenlenia.composeapp.generated.resources.ic_recommended_questions_2
import zenlenia.composeapp.generated.resources.ic_recommended_questions_3
import zenlenia.composeapp.generated.resources.ic_recommended_questions_arrow
import zenlenia.composeapp.generated.resources.ic_register_back

/**
 * Fetches the targets inside launchIo and picks which dialog to open. A non-empty list is stored
 * and the selection dialog is shown. An empty list opens the relationship popup when autoAdd is
 * true, and otherwise opens the selection dialog with the list already stored. Example: the
 * TitleBar button passes true, so zero targets lead to the popup and then to the add-target
 * dialog.
 */
private fun launchChooseTargetUser(userUseCase: UserUseCase, autoAdd: Boolean, state: MutableState<List<User>>, showTargetSelectionDialog: MutableState<Boolean>, showRelationshipStatusPopup: MutableState<Boolean>) {
    launchIo {
        // A null result from fetchUserList is treated the same as an empty list.
        val targetList = userUseCase.fetchUserList() ?: emptyList()
        if (targetList.isNotEmpty()) {
            state.value = targetList
            showTargetSelectionDialog.value = true
        } else if (autoAdd) {
            showRelationshipStatusPopup.value = true
        } else {
            showTargetSelectionDialog.value = true
        }
    }
}

/**
 * Sends the typed text, then empties the recommended questions held by the latest reply, so the
 * suggestion card under the chat disappears once the user asks their own question. The clear works
 * in place on the list object inside the current AIChat.
 */
private fun sendAndClearRecommendations(model: ConsultAIViewModel, userUseCase: UserUseCase, messages: MutableList<ChatMessage>, waitMessage: ChatMessage, targetUser: MutableState<User?>, chat: State<AIChat?>, text: String): Unit {
    sendQuestion(model, userUseCase, messages, waitMessage, targetUser, text)
    (chat.value?.recommendedQuestions as MutableList<String>?)?.clear()
}

/**
 * Resets the conversation for a newly chosen target inside launchMain. The old bubbles are removed
 * and a single greeting naming the target is added. Only after that is the target state updated,
 * so the title bar and later questions use the new target id. A null user gives an empty nickname
 * in the greeting.
 */
private fun restartChatWithTarget(user: User?, messages: MutableList<ChatMessage>, state: MutableState<User?>): Unit {
    launchMain {
        messages.clear()
        val userNickname = user?.nickname ?: ""
        // This AIChat is built only to carry the greeting text through its aiReply field.
        val newAIChat = AIChat("你正在向我询问关于${userNickname}的提问，我会尽我所能为您解答。")

        messages.add(ChatMessage(newAIChat.aiReply))

        state.value = user
    }
}

/**
 * Reloads the targets after a profile save, so the title bar label and the selection dialog see
 * the new entry. A null result sets the stored list to empty.
 */
private fun loadTargetListAfterSave(userUseCase: UserUseCase, state: MutableState<List<User>>): Unit {
    launchIo {
        val targetList = userUseCase.fetchUserList() ?: emptyList()
        state.value = targetList
    }
}

/**
 * Saves the question with the local user id and the current target id (either may be null), shows
 * it as the user's bubble, adds the shared waiting bubble and then asks the AI. The waiting bubble
 * must be the last entry before askAI runs, because the reply collector in ConsultAIScreenContent
 * overwrites whichever message is last.
 */
internal fun sendQuestion(model: ConsultAIViewModel, userUseCase: UserUseCase, messages: MutableList<ChatMessage>, waitMessage: ChatMessage, targetUser: MutableState<User?>, question: String) {
    model.saveMessage(question, userUseCase.getLocalUser()?.id, targetUser.value?.id)
    messages.add(ChatMessage(question, true))
    messages.add(waitMessage)
    model.askAI(question, targetUser.value?.id)
}

/**
 * user seeds the first target and targetList the first target list. remember reads both only once,
 * so later changes to these arguments do not replace the screen's state. A non-empty question with
 * autoSend true is sent on its own when the history arrives.
 */
@Composable
fun ConsultAIScreenContent(
    user: User? = null,
    targetList: List<User>,
    question: String? = "",
    navigator: Navigator?,
    consultAIViewModel: ConsultAIViewModel,
    keyboardViewModel: KeyboardViewModel,
    userUseCase: UserUseCase,
    autoSend: Boolean = true,
    dialogTag: String?
) {
    // An index larger than any item, used to ask the list to scroll to its end.
    val maxId = Int.MAX_VALUE
    val messagesListState = rememberLazyListState()
    // Placeholder bubble shown while waiting for a reply. The reply collector replaces its content
    // inside the list.
    val waitMessage = ChatMessage("我正在思考，请稍候...", false)
    val errTip = ChatMessage("发生错误，请稍后再试", false)
    // The current consultation target. Null means no target is chosen, which switches TitleBar to
    // its prompt and add button.
    val targetUser: MutableState<User?> = remember { mutableStateOf(user) }
    val showTargetSelectionDialog = remember { mutableStateOf(false) }
    val showRelationshipStatusPopup = remember { mutableStateOf(false) }
    val addGirlFlag = remember { mutableStateOf(false) }
    val targetUserList: MutableState<List<User>> = remember { mutableStateOf(targetList) }
    val appConfig = keyboardViewModel.appBaseConfig.collectAsState()
    // A snapshot state list, so adds, clears and in-place replacements all recompose the
    // LazyColumn.
    val messages: MutableList<ChatMessage> = remember { mutableStateListOf() }
    val inputText = remember { mutableStateOf("") }
    // The latest AI reply, read here for the recommended questions shown under the messages.
    val replyAI = consultAIViewModel.replyFroAI.collectAsState()
    val focusManager = LocalFocusManager.current

    LaunchedEffect(messagesListState.isScrollInProgress) {
    }

    // Requests the history for the starting target, then reacts to each history emission.
    // getChatHistory is called before collect because collect suspends while the flow is active,
    // so a call placed after it would not run first.
    LaunchedEffect(Unit) {
        consultAIViewModel.getChatHistory(targetUser.value?.id)
        consultAIViewModel.historyChatMessage.collect {
            // On each emission, either the incoming question is sent or a greeting naming the
            // target is added. With no target, the nickname part of the greeting is empty.
            if (!question.isNullOrEmpty() && autoSend) {
                sendQuestion(consultAIViewModel, userUseCase, messages, waitMessage, targetUser, question)
            } else {
                val userNickname = targetUser.value?.nickname ?: ""
                val aiChat = AIChat("你正在向我询问关于${userNickname}的提问，我会尽我所能为您解答。")

                messages += ChatMessage(aiChat.aiReply)
            }
        }
    }

    // Keyed on the content of the last message, so it restarts when a bubble is added or when the
    // waiting bubble's text is replaced by a reply. The short delay lets the list take in the new
    // item before the scroll starts.
    LaunchedEffect(messages.lastOrNull()?.content) {
        if (messages.isEmpty()) return@LaunchedEffect
        delay(50)
        messagesListState.animateScrollToItem(maxId, 0)
    }

    // Loads the app config, which supplies the default avatars, then listens for AI replies. Each
    // reply is written into the last message, which sendQuestion leaves as the waiting bubble.
    // Example: messages [greeting, question, waiting] become [greeting, question, reply].
    LaunchedEffect(Unit) {
        keyboardViewModel.queryBaseConfigFromLocalOrRemote()
        consultAIViewModel.replyFroAI.collect {
            val latestList = messages

            // 更新最后一条（机器人加载提示）内容
            val lastIdx = latestList.lastIndex
            if (lastIdx >= 0) {
                // copy creates a new element, so the state list registers the change. A null reply
                // leaves the content null, which ChatMessageItem shows as an empty string.
                latestList[lastIdx] = latestList[lastIdx].copy(content = it?.aiReply)
            }
        }
    }

    // Tapping anywhere outside an input clears focus. TitleBar's pieces and the chat column are
    // stacked in this Box, with the column pushed down by 160dp so the title area stays visible
    // above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.ime)
            .imePadding()
            .noRippleClickable { focusManager.clearFocus() },
        contentAlignment = Alignment.TopStart
    ) {

        // 顶部标题栏
        TitleBar(targetUser.value, navigator, targetUserList.value) { isAddGirl ->
            launchChooseTargetUser(userUseCase, isAddGirl, targetUserList, showTargetSelectionDialog, showRelationshipStatusPopup)
        }

        // 聊天内容区域
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 160.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 20.dp, topEnd = 20.dp, bottomStart = 0.dp, bottomEnd = 0.dp
                    )
                )
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 聊天列表
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                state = messagesListState,
                contentPadding = PaddingValues(vertical = 30.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // One bubble per message, in list order.
                items(messages) {
                    ChatMessageItem(it)
                }

                // The suggestions sit as the last list item, below all the bubbles. Tapping one
                // sends it as a new question.
                item {
                    // 推荐问题展示
                    RecommendedQuestionList(
                        targetUser.value, replyAI.value?.recommendedQuestions as MutableList<String>?
                    ) {
                        sendQuestion(
                            consultAIViewModel, userUseCase, messages, waitMessage, targetUser, it
                        )
                    }
                }
            }

            // 底部输入区域
            Box(
                modifier = Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.ime).imePadding(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The input text is hoisted here, and ChatInputField clears it through this setter
                // after sending.
                ChatInputField(inputText.value, {
                    inputText.value = it
                }) {
                    sendAndClearRecommendations(
                        consultAIViewModel, userUseCase, messages, waitMessage, targetUser, replyAI, it
                    )
                }
            }
        }

        // 选择咨询对象
        if (showTargetSelectionDialog.value) {
            // Dismissing only closes the dialog. Picking a target closes it, loads that target's
            // history and then, in the callback, restarts the chat for it. A null pick resets the
            // screen to no target.
            ConsultationDialog(navigator, targetUserList.value, dialogTag, true, question, {
                showTargetSelectionDialog.value = false
            }) {
                showTargetSelectionDialog.value = false
                consultAIViewModel.getChatHistory(it?.id) {
                    restartChatWithTarget(it, messages, targetUser)
                }
            }
        }

        // Opened only when the target fetch found no targets. The first two callbacks just close
        // it, while the last one closes it and opens the add-target dialog.
        if (showRelationshipStatusPopup.value) {
            RelationshipStatusPopup(null, dialogTag, {
                showRelationshipStatusPopup.value = false
            }, {
                showRelationshipStatusPopup.value = false
            }) {
                showRelationshipStatusPopup.value = false
                addGirlFlag.value = true
            }
        }

        // 添加对象信息
        if (addGirlFlag.value) {
            // Falls back to a blank User when no local user is stored.
            val user = userUseCase.getLocalUser() ?: User()

            // Offers the opposite gender's default avatars. A local user with gender "M" sees the
            // female set, and any other value, including none, sees the male set.
            val currAvatars =
                if (userUseCase.getLocalUser()?.gender == "M") appConfig.value?.femaleDefaultAvatars
                else appConfig.value?.maleDefaultAvatars

            // Saves the new profile as a new target and reloads the target list once the save
            // callback runs. The dialog flag is cleared right after the save starts, without
            // waiting for it to finish.
            AddGirlDialog(
                true, null, user = user, avatarOptions = currAvatars, onDismiss = {
                    addGirlFlag.value = false
                }, onSubmit = { id, avatarUrl, name, age, status ->
                    println("保存用户信息: $id, $avatarUrl, $name, $age, $status")
                    keyboardViewModel.addOrUpdateTargetProfile(
                        id, avatarUrl, name, age, status, isNew = true
                    ) {
                        loadTargetListAfterSave(userUseCase, targetUserList)
                    }
                    addGirlFlag.value = false
                })
        }
    }
}

/**
 * Draws a card of suggested follow-up questions, or nothing when the list is null or empty.
 * Selecting a row calls onSelected and then clears that same list in place, so a shared list stays
 * empty afterwards.
 */
@Composable
fun RecommendedQuestionList(
    targetUser: User?,
    recommendedQuestions: MutableList<String>?,
    onSelected: (String) -> Unit
) {
    if (!recommendedQuestions.isNullOrEmpty()) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 28.dp).background(
                brush = Brush.horizontalGradient(listOf(Color(0xFFFFF2E3), Color(0xFFFFF1F0))),
                shape = RoundedCornerShape(18.dp)
            ), contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                SText("针对你和【${targetUser?.nickname}】，你可能还想问：", modifier = Modifier, fontSize = 14.sp, color = Color(0xFF1C1C1E), fontWeight = FontWeight.Medium)
                // The first two rows get their own icons, and every row from index 2 on reuses the
                // third icon. Example: five questions show icons 1, 2, 3, 3, 3.
                recommendedQuestions.forEachIndexed { index, question ->
                    val iconRes = when (index) {
                        0 -> {
                            painterResource(Res.drawable.ic_recommended_questions_1)
                        }

                        1 -> {
                            painterResource(Res.drawable.ic_recommended_questions_2)
                        }

                        else -> {
                            painterResource(Res.drawable.ic_recommended_questions_3)
                        }
                    }

                    Box(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp).background(
                            color = Color.White,
                            shape = RoundedCornerShape(8.dp)
                        ).padding(horizontal = 8.dp, vertical = 10.dp).noRippleClickable {
                            // onSelected runs before clear, so the caller still receives the
                            // chosen text.
                            onSelected(question)
                            recommendedQuestions.clear()
                        }, contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Image(iconRes, "", modifier = Modifier)
                            SText(question, fontSize = 14.sp, color = Color(0xFF1C1C1E), modifier = Modifier.weight(1f).padding(horizontal = 5.dp))

                            val rightArrow = Res.drawable.ic_recommended_questions_arrow

                            Image(painterResource(rightArrow), "", modifier = Modifier)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the header pieces directly into the caller's Box, placing each one with fixed start and
 * top padding instead of inside a layout row. Without a target, it shows a prompt and an
 * add-or-choose button that calls onAddUser(true). With a target, it shows who is being discussed
 * and their relationship stage.
 */
@Composable
private fun TitleBar(targetUser: User?, navigator: Navigator?, targetList: List<User>, onAddUser: (Boolean) -> Unit) {
    // The back arrow pops the navigator, and does nothing when navigator is null.
    Image(painterResource(Res.drawable.ic_register_back), contentDescription = "back", modifier = Modifier.padding(7.dp).padding(top = 52.dp).buttonStyleClickable { navigator?.pop() })
    // The background mark moves down 10dp when a target is shown, matching the text below it (70dp
    // versus 80dp).
    Image(painterResource(Res.drawable.ic_common_text_mark_background), contentDescription = "tmp", modifier = Modifier.padding(start = 135.dp, top = if (targetUser == null) 66.dp else 76.dp))

    if (targetUser == null) {
        SText("你有什么恋爱中的难题，可以跟我聊聊！", fontSize = 16.sp, color = Color.Black, fontWeight = FontWeight.Medium, modifier = Modifier.padding(start = 150.dp, top = 70.dp, end = 9.dp))
    } else {
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 150.dp, top = 80.dp, end = 9.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                val nicknameAnnotatedString = buildAnnotatedString {
                    append("你正在咨询和")
                    withStyle(SpanStyle(color = Color(0xFFDA3A00))) {
                        // Looks up the stage whose id matches the target's relationshipStatus in
                        // the cached app config. Its name is shown in brackets after the nickname.
                        val stage = AppBaseConfigCache.findStageForId(targetUser.relationshipStatus)

                        append("${targetUser.nickname}(${stage?.name})")
                    }
                    append("的情感问题")
                }

                SText(
                    nicknameAnnotatedString, fontSize = 16.sp, color = Color.Black,
                    fontWeight = FontWeight.Medium, lineHeight = 24.sp, modifier = Modifier
                )
            }
        }
    }

    // A small AI-generated-content notice, right-aligned near the bottom of the header.
    Box(modifier = Modifier.padding(start = 142.dp, top = 135.dp, end = 9.dp).fillMaxWidth(), contentAlignment = Alignment.BottomEnd) {
        SText("内容由 AI 生成 ", fontSize = 10.sp, color = Color.White.copy(alpha = 0.5f))
    }

    if (targetUser == null) {
        Box(
            modifier = Modifier.padding(start = 152.dp, top = 121.dp).width(76.dp).height(28.dp).clip(RoundedCornerShape(10.dp)).background(
                Brush.horizontalGradient(
                    listOf(
                        Color(0xFFFFE695), Color(0xFFFFF0D3)
                    )
                )
            ).border(1.dp, Color.White, RoundedCornerShape(10.dp)).buttonStyleClickable {
                onAddUser(true)
            }, contentAlignment = Alignment.Center
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The label depends on the target list: an empty list reads as add now, otherwise
                // choose now. Both labels call the same handler.
                val textLabel = if (targetList.isEmpty()) "立即添加" else "立即选择"
                SText(textLabel, fontSize = 13.sp, color = Color(0xFF78421F), fontWeight = FontWeight.Bold)
                Image(painterResource(Res.drawable.ic_consult_right_arrow), "right_arrow", modifier = Modifier.padding(start = 3.dp))
            }
        }
    }
}

/**
 * Draws one chat bubble aligned by sender: the user's bubbles on the right, AI replies on the left
 * after an avatar.
 */
@Composable
fun ChatMessageItem(message: ChatMessage) {
    Column(
        modifier = Modifier.fillMaxWidth(), horizontalAlignment = if (message.isMe) Alignment.End else Alignment.Start, verticalArrangement = Arrangement.Top
    ) {
        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            if (!message.isMe) {
                // AI 回复显示头像
                Image(painterResource(Res.drawable.ic_pconsult_ai_avatar), "avatar", modifier = Modifier.size(44.dp))
            }
            // The spacer is placed for both senders, so user bubbles also keep a 12dp gap at their
            // start.
            Spacer(Modifier.width(12.dp))
            // The arguments run topStart, topEnd, bottomEnd, bottomStart. So the user's bubble has
            // its small 2dp corner at the top end, nearest the right edge, and the AI's bubble has
            // it at the top start, next to the avatar.
            val bubbleShape = if (message.isMe) RoundedCornerShape(12.dp, 2.dp, 12.dp, 12.dp) else RoundedCornerShape(2.dp, 12.dp, 12.dp, 12.dp)
            Row(
                modifier = Modifier.clip(bubbleShape).background(if (message.isMe) Color(0xFFFFF1DC) else Color(0xFFF6F6F6)).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                SText(message.content ?: "", fontSize = 16.sp, color = Color.Black, lineHeight = 24.sp)
            }
        }
    }
}

/**
 * A stateless input row whose text and updates come from the caller. The keyboard send action and
 * the send button follow the same rule: blank or whitespace-only text is ignored, and otherwise
 * onSend gets the text and the field is cleared through onValueChange.
 */
@Composable
fun ChatInputField(inputText: String, onValueChange: (String) -> Unit, onSend: (String) -> Unit) {
    val focusRequester = remember { FocusRequester() }

    Surface(modifier = Modifier.fillMaxWidth(), color = Color(0xFFF6F6F6)) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Padding by the navigation bar inset keeps the row above the system navigation bar.
            Surface(modifier = Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.navigationBars), color = Color(0xFFF6F6F6)) {
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 9.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {

                    // 输入框
                    val textStyle = TextStyle(color = Color(0xFF1C1C1E), fontSize = 13.sp)
                    // The keyboard type is Uri when isSupported is true and Text otherwise, and
                    // the action key is shown as Send.
                    val keyboardOptions = KeyboardOptions(keyboardType = if (isSupported) KeyboardType.Uri else KeyboardType.Text, imeAction = ImeAction.Send)
                    val keyboardActions = KeyboardActions(onSend = {
                        if (inputText.isNotBlank()) {
                            onSend(inputText)
                            onValueChange("")
                        }
                    })
                    BasicTextField(
                        value = inputText,
                        onValueChange = { onValueChange(it) },
                        modifier = Modifier.weight(1f).padding(horizontal = 8.dp).padding(top = 12.dp)
                            .focusRequester(focusRequester)
                            .background(Color.White, RoundedCornerShape(16.dp))
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                            .height(24.dp),
                        textStyle = textStyle,
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = false,
                        decorationBox = { innerTextField ->
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                // The placeholder appears only while the text is completely empty,
                                // and it is drawn under the inner field in the same Box.
                                if (inputText.isEmpty()) {
                                    SText("请输入你想咨询的问题", fontSize = 13.sp, color = Color(0xFFD1D1D6))
                                }

                                innerTextField()
                            }
                        }
                    )

                    // 发送按钮
                    val buttonWidth = 51.dp
                    val buttonHeight = 36.dp
                    val buttonColor = Color(0xFFFFA500)
                    val disabledButtonColor = Color(0xFFFFB347)
                    // Disabled for blank text, when it shows disabledButtonColor. The check inside
                    // onClick repeats the same rule.
                    Button(
                        onClick = {
                            if (inputText.isNotBlank()) {
                                onSend(inputText)
                                onValueChange("")
                            }
                        },
                        modifier = Modifier.padding(start = 4.dp, top = 12.dp).height(buttonHeight).width(buttonWidth),
                        enabled = inputText.isNotBlank(),
                        colors = ButtonDefaults.buttonColors(containerColor = buttonColor, disabledContainerColor = disabledButtonColor),
                        shape = RoundedCornerShape(12.dp),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(text = "发送", fontSize = 16.sp, fontWeight = FontWeight.Medium)
                    }
                }
            }

            // An extra bottom strip in the field's background colour.
            Spacer(Modifier.fillMaxWidth().height(12.dp).background(Color(0xFFF6F6F6)))
        }
    }
}
