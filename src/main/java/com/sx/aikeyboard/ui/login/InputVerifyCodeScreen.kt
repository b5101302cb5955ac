/*
 * Builds the SMS code entry screen. A hidden one-line text field takes keyboard digits, and four
 * visible boxes mirror them. Once four digits are present, the code goes to
 * LoginViewModel.prepareLoginForPhone. The boxes' state is held in remembered Compose states: a
 * four-slot char list, the joined code string, the active box index and the text field value.
 * onTextFieldValueChanged keeps these in step with one another. A resend button counts down from
 * 60 seconds, and each resend also raises a clear flag that empties the boxes and is lowered again
 * through their onClearComplete callback. When the view model publishes a user, Content routes
 * either to gender selection or, after committing user info, to the main screen.
 */
package com.sx.aikeyboard.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.sx.aikeyboard.multiplatform.navigateToGenderSelect
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.aikeyboard.ui.AbstractScreen
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.finishCurrentActivity
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.aikeyboard.utils.maskPhoneNumber
import com.sx.aikeyboard.widget.SText
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_login
import zenlenia.composeapp.generated.resources.ic_back_black
import zenlenia.composeapp.generated.resources.ic_login_stickers

/**
 * 输入短信验证码Screen  这个界面 不开放页面离开事件
 * @param phoneNumber String
 * @param autoFillCode String?
 */
class InputVerifyCodeScreen(val phoneNumber: String, val autoFillCode: String? = null) : AbstractScreen(), KoinComponent {

    /**
     * Draws the content and watches viewModel.user. The view model is resolved lazily from Koin
     * when it is first read.
     */
    @Composable
    override fun Content() {
        val viewModel: LoginViewModel by inject()
        val user by viewModel.user.collectAsState()
        InputVerifyCodeContent(phoneNumber, viewModel, autoFillCode)
        // 拿到user后：如果user需要注册，跳转性别选择界面
        // 如果用户不需要注册，则先提交用户信息, 然后跳转main
        // The effect keeps the user it was started for, as in LoginScreen.
        val loggedUser = user
        // The effect is keyed on the user, so it restarts only when a different user value
        // arrives. A null user does nothing.
        LaunchedEffect(loggedUser) {
            loggedUser?.let {
                if(it.needRegister()) {
                    navigateToGenderSelect()
                }else {
                    // navigateToMain is passed as the completion callback, so navigation to main
                    // happens only when commitUserInfoNow invokes it.
                    viewModel.commitUserInfoNow(it){
                        navigateToMain(true)
                    }
                }
            }
        }

    }
}


/**
 * Default no-op callbacks used as parameter defaults for ResendCodeButton and
 * VerifyCodeInputBoxes.
 */
private fun noOpAction() {}

private fun doNothing() {}

private fun ignoreCode(@Suppress("UNUSED_PARAMETER") value: String) {}

private fun MutableState<Int>.readIntState(): Int = value

private fun MutableState<Int>.writeIntState(newValue: Int) {
    value = newValue
}

private fun MutableState<Boolean>.readBooleanState(): Boolean = value

private fun MutableState<Boolean>.writeBooleanState(newValue: Boolean) {
    value = newValue
}

/**
 * Runs onResend first, then sets the countdown back to 60 and raises isCountingDown. The flag is
 * the key of ResendCodeButton's LaunchedEffect, so flipping it to true starts the per-second
 * ticking loop again from 60.
 */
private fun onResendButtonClicked(
    onResend: () -> Unit,
    isCountingDown: MutableState<Boolean>,
    resendCountdown: MutableState<Int>
) {
    // Ignore clicks while the countdown is still running
    if (!isCountingDown.readBooleanState()) {
        onResend()
        resendCountdown.writeIntState(60)
        isCountingDown.writeBooleanState(true)
    }
}

private fun MutableState<Boolean>.isBoxFocused(): Boolean = value

private fun MutableState<Boolean>.writeBoxFocused(newValue: Boolean) {
    value = newValue
}

private fun MutableState<Int>.readActiveIndex(): Int = value

private fun MutableState<Int>.writeActiveIndex(newValue: Int) {
    value = newValue
}

/**
 * An empty box (null) adds nothing when the slots are joined, so the joined code holds only filled
 * boxes. For example, slots 1, null, 3, null join to "13".
 */
private fun Char?.toCharSequenceInsert(): CharSequence = this?.toString() ?: ""

private fun Char?.toCharSequenceRemove(): CharSequence = this?.toString() ?: ""

private fun Char?.toCharSequenceReplace(): CharSequence = this?.toString() ?: ""

/**
 * Works out the edit by comparing the new length with the old one. New text is stripped to digits
 * and cut to 4 characters. A longer result means digits were inserted, a shorter one means one was
 * deleted, and an equal length means only the caret moved or the typed characters were filtered
 * out. In every branch the code string is rebuilt from the boxes, and the field is rewritten to
 * match it, so the hidden field never holds text the boxes don't show.
 */
private fun onTextFieldValueChanged(
    codeChars: SnapshotStateList<Char?>,
    currentCode: MutableState<String>,
    activeCursorIndex: MutableState<Int>,
    textFieldValueState: MutableState<TextFieldValue>,
    newValue: TextFieldValue
) {
    val oldValue = currentCode.readCode()
    // Non-digits are dropped before counting. When four digits are already present, one more typed
    // digit is cut off by take(4), the lengths come out equal, and the boxes stay unchanged.
    val newText = newValue.text.filter { it.isDigit() }.take(4)
    val oldLen = oldValue.length
    val newLen = newText.length
    when {
        // Digits were typed: write them starting at the active box
        newLen > oldLen -> {
            // Only the characters past the old length count as new. Example: code "12" with the
            // active box at 2, and the user types 5. newText is "125", the inserted text is "5",
            // box 2 becomes 5 and the active index moves to 3.
            val insertedText = newText.substring(oldLen)
            var startIndex = activeCursorIndex.readActiveIndex().coerceIn(0, 3)
            insertedText.forEach { char ->
                codeChars[startIndex] = char
                // The index stops at the last box, so further digits in one paste overwrite box 3
                // rather than running past the four slots.
                if (startIndex < 3) startIndex++
            }
            activeCursorIndex.writeActiveIndex(startIndex)
            currentCode.writeCode(codeChars.joinToString("") { it.toCharSequenceInsert() })
            // The caret goes to the end so the next keystroke arrives as an append and again falls
            // into this branch.
            textFieldValueState.writeTextFieldValue(
                TextFieldValue(text = currentCode.readCode(), selection = TextRange(currentCode.readCode().length))
            )
        }
        // A digit was deleted: clear the active box or the nearest filled one before it
        newLen < oldLen -> {
            // Example: code "123" with the active box at 3, which is empty. The loop walks back to
            // box 2 and clears it, the code becomes "12" and the active index becomes 2.
            var targetIndex = activeCursorIndex.readActiveIndex().coerceIn(0, 3)
            if (codeChars[targetIndex] == null) {
                // Steps back from an empty active box to the nearest filled one. If none is found,
                // it stops at box 0.
                while (targetIndex > 0 && codeChars[targetIndex] == null) targetIndex--
            }
            codeChars[targetIndex] = null
            activeCursorIndex.writeActiveIndex(targetIndex)
            currentCode.writeCode(codeChars.joinToString("") { it.toCharSequenceRemove() })
            // The caret sits just after the active box, clamped to the code length. In the example
            // above, 2 + 1 = 3 is clamped to 2.
            val newCursorPos = (activeCursorIndex.readActiveIndex() + 1).coerceIn(0, currentCode.readCode().length)
            textFieldValueState.writeTextFieldValue(
                TextFieldValue(text = currentCode.readCode(), selection = TextRange(newCursorPos))
            )
        }
        else -> {
            // With the same length, the boxes are unchanged. The field's own selection is kept,
            // but clamped to the rebuilt code so it cannot point past its end.
            currentCode.writeCode(codeChars.joinToString("") { it.toCharSequenceReplace() })
            val maxLen = currentCode.readCode().length
            val selectionStart = newValue.selection.start.coerceIn(0, maxLen)
            val selectionEnd = newValue.selection.end.coerceIn(0, maxLen)
            textFieldValueState.writeTextFieldValue(
                TextFieldValue(text = currentCode.readCode(), selection = TextRange(selectionStart, selectionEnd))
            )
        }
    }
}

/**
 * Records focus so that the active box draws its highlighted border only while the hidden field
 * has focus.
 */
private fun onFocusChanged(
    isBoxFocused: MutableState<Boolean>,
    focusState: FocusState
) {
    isBoxFocused.writeBoxFocused(focusState.isFocused)
}

/**
 * Four-box code input. Setting clearCode to true empties every box and then calls onClearComplete.
 * A four-character autoFillCode fills the boxes. onCodeComplete receives the code whenever it
 * reaches four digits.
 */
@Composable
fun VerifyCodeInputBoxes(
    modifier: Modifier = Modifier,
    clearCode: Boolean = false,
    autoFillCode: String? = null,
    onClearComplete: () -> Unit = ::doNothing,
    onCodeComplete: (String) -> Unit = ::ignoreCode
) {
    // The hidden field's value; onTextFieldValueChanged and the box taps are what change it.
    val textFieldValueState = remember { mutableStateOf(TextFieldValue("", TextRange(0))) }
    // One slot per box, where null marks an empty box.
    val codeChars = remember { mutableStateListOf<Char?>(null, null, null, null) }
    val currentCode = remember { mutableStateOf("") }

    val focusRequester = remember { FocusRequester() }
    val isBoxFocused = remember { mutableStateOf(false) }
    // The box that the next typed digit is written to, and that a deletion starts from.
    val activeCursorIndex = remember { mutableStateOf(0) }

    val keyboardController = LocalSoftwareKeyboardController.current

    // Focus is requested once on first composition, so keyboard input reaches the hidden field
    // without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    LaunchedEffect(autoFillCode) {
        // Auto-fill applies only when the string is exactly four characters long. Non-digits are
        // then dropped. For example, "12a4" fills boxes with 1, 2, 4 and an empty slot, and the
        // code becomes "124", which is too short to be reported.
        if (autoFillCode != null && autoFillCode.length == 4) {
            val validDigits = autoFillCode.filter { it.isDigit() }.take(4)
            for (i in 0 until 4) {
                codeChars[i] = validDigits.getOrNull(i)
            }
            currentCode.setCode(validDigits)
            textFieldValueState.setTextFieldValue(
                TextFieldValue(
                    text = validDigits,
                    selection = TextRange(validDigits.length)
                )
            )
            // The active index is set to the last filled box, coerced to 0 when no digit survived
            // the filter.
            activeCursorIndex.setActiveIndex((validDigits.length - 1).coerceAtLeast(0))
            // The completed code is reported by the code-keyed effect below.
        }
    }

    // Keyed on the flag, this effect runs again only when the value changes. onClearComplete lets
    // the parent lower the flag, so the next resend can raise it again and trigger another clear.
    LaunchedEffect(clearCode) {
        if (clearCode) {
            for (i in 0 until 4) {
                codeChars[i] = null
            }
            currentCode.setCode("")
            textFieldValueState.setTextFieldValue(TextFieldValue("", TextRange(0)))
            activeCursorIndex.setActiveIndex(0)
            focusRequester.requestFocus()
            onClearComplete()
        }
    }

    val keyedCode = currentCode.readCode()
    // Keyed on the code string, so completion is reported once for each distinct four-digit value,
    // whether typed or auto-filled. Deleting a digit and retyping it changes the key and reports
    // again.
    LaunchedEffect(keyedCode) {
        if (keyedCode.length == 4) {
            onCodeComplete(keyedCode)
        }
    }

    Box(
        modifier = modifier
    ) {
        // Invisible text field that receives keyboard input for the code boxes
        BasicTextField(
            value = textFieldValueState.readTextFieldValue(),
            onValueChange = { newValue ->
                onTextFieldValueChanged(
                    codeChars,
                    currentCode,
                    activeCursorIndex,
                    textFieldValueState,
                    newValue
                )
            },
            modifier = Modifier
                .size(1.dp)
                .alpha(0f)
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    onFocusChanged(
                        isBoxFocused,
                        focusState
                    )
                },
            textStyle = TextStyle(color = Color.Transparent, fontSize = 1.sp, textAlign = TextAlign.Center),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            cursorBrush = SolidColor(Color.Transparent)
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            repeat(4) { index ->
                val char = codeChars[index]?.toString() ?: ""
                // A box is outlined only when the hidden field is focused and this box is the
                // active one. Every other box gets a transparent border.
                val borderColor = if (isBoxFocused.isBoxFocused() && activeCursorIndex.readActiveIndex() == index) {
                    Color(0xFF0E0F14)
                } else {
                    Color.Transparent
                }

                Box(
                    modifier = Modifier
                        .height(80.dp)
                        .weight(1f)
                        .background(Color(0x0D747480), RoundedCornerShape(8.dp))
                        .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                        .buttonStyleClickable {
                            // Tapping makes this box active, refocuses the field, shows the
                            // keyboard and moves the caret to the end. The next digit then comes
                            // in as an insertion at this box. Example: code "12", tap box 0 and
                            // type 5; box 0 becomes 5 and the code is "52".
                            activeCursorIndex.writeActiveIndex(index)
                            focusRequester.requestFocus()
                            keyboardController?.show()
                            val maxLen = currentCode.readCode().length
                            textFieldValueState.writeTextFieldValue(
                                textFieldValueState.readTextFieldValue().copy(selection = TextRange(maxLen))
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    if (char.isNotEmpty()) {
                        SText(
                            text = char,
                            color = Color(0xFF1C1C1E),
                            fontSize = 26.sp,
                            softWrap = false,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out the background, sticker, back button, title, masked phone number, input boxes and
 * resend button. It wires box completion to prepareLoginForPhone, and wires resend to a new code
 * request plus a clear of the boxes.
 */
@Composable
fun InputVerifyCodeContent(phoneNumber: String, viewModel: LoginViewModel, autoFillCode: String? = null) {
    val keyboard = LocalSoftwareKeyboardController.current
    Box(
        modifier =  Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(Res.drawable.bg_login),
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Image(
            painter = painterResource(Res.drawable.ic_login_stickers),
            contentDescription = "login_stickers",
            modifier = Modifier
                .padding(top = getStatusBarHeight() + 43.dp)
                .size(131.dp,  135.dp)
                .align(Alignment.TopEnd),
        )

        Column {
            Image(
                painter = painterResource(Res.drawable.ic_back_black),
                contentDescription = "back",
                modifier = Modifier
                    .padding(start = 7.dp, top = getStatusBarHeight() + 9.dp)
                    .size(27.dp)
                    .buttonStyleClickable {
                        // The back tap is tracked first, then the current activity is finished.
                        eventBuilder("login_back_click")
                            .param(
                                "page_type",
                                "verify_code"
                            ).track()
                        finishCurrentActivity()
                    },
            )

            SText(
                "请输入验证码",
                modifier = Modifier
                    .padding(
                        top = 34.dp,
                        start = 23.dp
                    ),
                color = Color.Black,
                fontSize = 26.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 40.sp
            )

            SText(
                "验证码已发送至 ${phoneNumber.maskPhoneNumber()}",
                modifier = Modifier.padding(
                    top = 6.dp,
                    start = 23.dp
                ),
                color = Color.Black,
                fontSize = 14.sp,
                lineHeight = 20.sp
            )

            // Set after a resend so the input boxes are cleared
            val shouldClearCode = remember { mutableStateOf(false)}

            // On completion the keyboard is hidden before the code and phone number are passed to
            // prepareLoginForPhone.
            VerifyCodeInputBoxes(
                modifier = Modifier.fillMaxWidth().padding(start = 23.dp, end = 23.dp, top = 18.dp),
                clearCode = shouldClearCode.readClearCode(),
                onClearComplete = { shouldClearCode.resetClearCode() },
                autoFillCode = autoFillCode,
                onCodeComplete = { code ->
                    keyboard?.hide()
                    viewModel.prepareLoginForPhone(phoneNumber, code)
                },

                )
            // A resend is tracked with the masked phone number, requests a new code, and raises
            // the clear flag that empties the boxes.
            ResendCodeButton(
                modifier = Modifier.padding(top = 56.dp)
                    .align(Alignment.CenterHorizontally),
                onResend = {
                    eventBuilder("login_resend_verify_code_click")
                        .param(
                            "phone_number",
                            LoginTrackingHelper.formatPhoneNumber(phoneNumber)
                        ).track()
                    viewModel.getPhoneVerifyCodeForLogin(phoneNumber)
                    shouldClearCode.writeClearCode(true)
                }
            )
        }
    }
}

private fun MutableState<Boolean>.readClearCode(): Boolean = value

private fun MutableState<Boolean>.writeClearCode(newValue: Boolean) {
    value = newValue
}

/**
 * Called through onClearComplete once the boxes have been emptied.
 */
private fun MutableState<Boolean>.resetClearCode() {
    writeClearCode(false)
}

/**
 * Resend button with a 60-second lockout. It starts out counting, because a code has just been
 * sent when the screen opens. Taps only get through once the count reaches zero.
 */
@Composable
fun ResendCodeButton(
    modifier: Modifier = Modifier,
    onResend: () -> Unit = ::noOpAction
) {
    val resendCountdown = remember { mutableStateOf(60) }
    val isCountingDown = remember { mutableStateOf(true) }

    // Keyed on the counting flag: it decrements once per second until the count hits 0, then
    // lowers the flag. That change re-keys the effect, and the new run returns at once.
    LaunchedEffect(isCountingDown.readBooleanState()) {
        if (!isCountingDown.readBooleanState()) return@LaunchedEffect
        while (resendCountdown.readIntState() > 0) {
            delay(1000)
            resendCountdown.writeIntState(resendCountdown.readIntState() - 1)
        }
        isCountingDown.writeBooleanState(false)
    }

    // While counting, the label adds the remaining seconds in parentheses, and the border and text
    // use the muted colours.
    val buttonText = if (isCountingDown.readBooleanState()) "重新获取(${resendCountdown.readIntState()}s)" else "重新获取"

    val borderColor = if (isCountingDown.readBooleanState()) Color(0x1A747480) else {
        Color(0xFF1C1C1E)
    }

    val textColor = if (isCountingDown.readBooleanState()) Color(0xFF8E8E93) else {
        Color(0xFF1C1C1E)
    }

    Box(
        modifier = modifier
            .width(104.dp)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(18.dp)
            )
            .padding(vertical = 8.dp)
            .buttonStyleClickable {
                // Taps during the countdown are ignored inside onResendButtonClicked.
                onResendButtonClicked(onResend, isCountingDown, resendCountdown)
            },
        contentAlignment = Alignment.Center
    ) {
        SText(
            text = buttonText,
            fontSize = 12.sp,
            color = textColor
        )
    }
}

private fun MutableState<Int>.setActiveIndex(newValue: Int) {
    writeActiveIndex(newValue)
}

private fun MutableState<TextFieldValue>.setTextFieldValue(newValue: TextFieldValue) {
    writeTextFieldValue(newValue)
}

private fun MutableState<TextFieldValue>.readTextFieldValue(): TextFieldValue = value

private fun MutableState<TextFieldValue>.writeTextFieldValue(newValue: TextFieldValue) {
    value = newValue
}

private fun MutableState<String>.readCode(): String = value

private fun MutableState<String>.writeCode(newValue: String) {
    value = newValue
}

private fun MutableState<String>.getCode(): String = readCode()

private fun MutableState<String>.setCode(newValue: String) {
    writeCode(newValue)
}
