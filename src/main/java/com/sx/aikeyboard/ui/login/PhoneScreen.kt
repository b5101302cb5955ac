/*
 * Shows the phone-number login page in Compose. PhoneScreen gets a LoginViewModel from Koin and
 * passes it to PhoneLoginContent, which keeps the typed number in one MutableState that the click
 * handlers also read and write. The next button hands that state to onGetVerifyCodeClick, which
 * asks the view model for a code and goes to the verify-code page only when the callback reports
 * success. The back arrow reports an event and finishes the current activity, first reopening the
 * login page when the flag is set. In debug or first-launch builds, a test hint and a
 * random-number shortcut are also shown.
 */
package com.sx.aikeyboard.ui.login

import androidx.compose.runtime.Composable
import com.sx.aikeyboard.ui.AbstractScreen
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.finishCurrentActivity
import com.sx.aikeyboard.multiplatform.navigateToLogin
import com.sx.aikeyboard.multiplatform.navigateToVerifyCode
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.aikeyboard.utils.truncateToPhoneLength
import com.sx.aikeyboard.widget.SText
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.sx.multiplatform.base.multiplatform.Apps_androidKt.isDebugOrFirstLaunch
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_login
import zenlenia.composeapp.generated.resources.ic_back_black
import zenlenia.composeapp.generated.resources.ic_login_stickers
import zenlenia.composeapp.generated.resources.ic_phone_login_next_black
import zenlenia.composeapp.generated.resources.ic_phone_login_next_gray

/**
 * 手机号登录页面
 * 参数：fromOneClickLoginFailed 是否从"一键登录"失败跳转而来
 */
class PhoneScreen(private val fromOneClickLoginFailed: Boolean = false) : AbstractScreen(), KoinComponent {

    @Composable
    override fun Content() {
        // by inject() resolves lazily through KoinComponent, so the view model is fetched from
        // Koin the first time vm is read during composition.
        val vm: LoginViewModel by inject()
        // The constructor flag is passed by position as backToLogin, so a screen opened after a
        // failed one-click login reopens the login page when the user goes back.
        PhoneLoginContent(viewModel = vm, fromOneClickLoginFailed)
    }
}


/**
【手机号页面逻辑】
点击“获取验证码”：成功则进入验证码页，失败则关闭软键盘
 */

@Composable
fun PhoneLoginContent(
    viewModel: LoginViewModel,
    backToLogin: Boolean = false
) {
    // The MutableState object is kept as well as the delegated string because the click handlers
    // below read and write it outside composition.
    val inputState = remember { mutableStateOf("") }
    var phoneInput by inputState
    // remember keeps one FocusRequester across recompositions, so it stays tied to the text
    // field's focusRequester modifier.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so focus is requested once when the content enters composition and not on
    // every recomposition, which brings up the number keyboard as the page opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Children are stacked in order: the full-screen background, then the sticker pinned top-right
    // below the status bar, then the column of controls on top.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(Res.drawable.bg_login),
            contentDescription = "background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Image(
            painter = painterResource(Res.drawable.ic_login_stickers),
            contentDescription = "login_stickers",
            modifier = Modifier
                .padding(top = getStatusBarHeight() + 43.dp)
                .size(width = 131.dp, height = 135.dp)
                .align(Alignment.TopEnd)
        )
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The back handler gets backToLogin; onBackClick decides whether to reopen the login
            // page before finishing.
            Image(
                painter = painterResource(Res.drawable.ic_back_black),
                contentDescription = "back",
                modifier = Modifier
                    .padding(start = 7.dp, top = getStatusBarHeight() + 9.dp)
                    .size(27.dp)
                    .buttonStyleClickable {
                        onBackClick(backToLogin)
                    }
            )
            SText(
                modifier = Modifier.padding(start = 23.dp, top = 34.dp),
                text = "手机号码登录",
                color = Color(0xFF000000),
                fontSize = 26.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 40.sp,
            )
            // Checked on each recomposition; when it is true, a hint with the test number prefix
            // and code appears under the title.
            if (isDebugOrFirstLaunch()) {
                SText(
                    modifier = Modifier.padding(start = 23.dp, top = 34.dp),
                    text = "测试手机号使用 521 开头，验证码 7757（仅测试环境可见）",
                    color = Color(0xFF007AFF),
                    fontSize = 12.sp,
                    lineHeight = 40.sp,
                )
            }
            Box(
                modifier = Modifier
                    .padding(start = 22.dp, top = 30.dp, end = 22.dp)
                    .background(Color(0x0D747480), RoundedCornerShape(12.dp))
                    .padding(start = 21.dp, end = 21.dp),
                contentAlignment = Alignment.Center
            ) {
                // Input filter: a change that contains any non-digit is dropped whole and the
                // previous value stays, while an all-digit change is cut by truncateToPhoneLength.
                // For example, a pasted "138-0000" is ignored, and an empty string passes all()
                // and clears the field.
                BasicTextField(
                    value = phoneInput,
                    onValueChange = { newValue ->
                        // 只允许输入数字，以及最大长度
                        if (newValue.all { it.isDigit() }) {
                            phoneInput = newValue.truncateToPhoneLength()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 18.dp)
                        .focusRequester(focusRequester),
                    textStyle = TextStyle(color = Color.Black, fontSize = 17.sp),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    decorationBox = { innerTextField ->
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                            // The placeholder is drawn only while the field is empty, in the same
                            // box as the real text, so both start at the left edge.
                            if (phoneInput.isEmpty()) {
                                SText(
                                    text = "请输入手机号码",
                                    color = Color(0xFFD1D1D6),
                                    fontSize = 17.sp
                                )
                            }
                            innerTextField()
                        }
                    }
                )
            }
            // isBlank picks the gray icon for empty input; the click is still attached then, but
            // onGetVerifyCodeClick returns early on a blank number.
            Image(
                painter = painterResource(if (phoneInput.isBlank()) Res.drawable.ic_phone_login_next_gray else Res.drawable.ic_phone_login_next_black),
                contentDescription = "next",
                modifier = Modifier
                    .padding(top = 78.dp)
                    .size(64.dp)
                    .align(Alignment.CenterHorizontally)
                    .buttonStyleClickable {
                        // The state object and focus helpers are passed so the handler can read
                        // the current number and dismiss the keyboard on failure.
                        onGetVerifyCodeClick(viewModel, inputState, focusManager, keyboardController)
                    }, contentScale = ContentScale.Crop
            )
            if (isDebugOrFirstLaunch()) {
                // Test-only shortcut that fills the field with a random number and requests a code
                // for it; see onRandomPhoneLoginClick.
                SText(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .align(Alignment.CenterHorizontally)
                        .buttonStyleClickable { onRandomPhoneLoginClick(viewModel, inputState) },
                    text = "随机号码登录(仅测试环境可见)",
                    color = Color(0xFF007AFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

/**
 * Reports the back click, then opens the login page only when backToLogin is true, and in every
 * case finishes the current activity afterwards.
 */
private fun onBackClick(backToLogin: Boolean) {
    eventBuilder("login_back_click").put("page_type", "phone_login").report()
    if (backToLogin) {
        navigateToLogin(false)
    }
    finishCurrentActivity()
}

private fun onGetVerifyCodeClick(
    viewModel: LoginViewModel,
    inputState: MutableState<String>,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) {
    // The value is read at click time; a blank number stops here before any event is reported or
    // any request is made.
    val phone = inputState.value
    if (phone.isBlank()) return
    eventBuilder("login_get_verify_code_click").put("phone_number", LoginTrackingHelper.formatPhoneNumber(phone)).report()
    // On success the callback uses phone, the number the code was sent to. An edit made while
    // the request is pending does not change what is passed to navigateToVerifyCode.
    viewModel.getPhoneVerifyCodeForLogin(phone) {
        // it is the Boolean result that the view model passes to the callback.
        if (it) {
            // 获取成功才跳转到验证码页面
            navigateToVerifyCode(phone, null)
        } else {
            // On failure, focus is cleared and the soft keyboard is hidden. keyboardController can
            // be null, so hide is called with a safe call.
            focusManager.clearFocus()
            keyboardController?.hide()
        }
    }
}

private fun onRandomPhoneLoginClick(
    viewModel: LoginViewModel,
    inputState: MutableState<String>
) {
    // Builds "521" plus a suffix from an inclusive 8-digit range, giving 11 digits, for example
    // 521 followed by 12345678. The lower bound 10000000 keeps the suffix at exactly 8 digits.
    val randomPhone = "521${(10000000..99999999).random()}"
    // The number is written into the shared state so the field shows the number being used.
    inputState.value = randomPhone
    // Unlike onGetVerifyCodeClick, this callback has no failure branch: it opens the verify page
    // with the number and the fixed test code.
    viewModel.getPhoneVerifyCodeForLogin(randomPhone) {
        // 测试环境验证码固定
        navigateToVerifyCode(randomPhone, "7757")
    }
}
