/*
 * Builds the login entry page and routes every login path through LoginViewModel.
 * LoginScreen.Content injects the view model and starts several effects that collect
 * EventBus.events, turning sync-ready, message, EventWarp and LoginEvent events into view-model
 * calls. It then watches the user state to move on to gender selection or to the main page.
 * LoginScreenContent lays out the background, the logo, the WeChat, phone and optional Apple rows,
 * and the Privacy row. Each row starts its login at once when the agreement checkbox is ticked;
 * otherwise it passes its method string to a callback that opens PrivacyConfirmDialog. Confirming
 * the dialog ticks the checkbox and dispatches on that stored string.
 */
package com.sx.aikeyboard.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.sx.aikeyboard.multiplatform.AppleLoginResult
import com.sx.aikeyboard.multiplatform.AppLifecycle_androidKt.isAppInForeground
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
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.AppleSignInButtonContent
import com.sx.aikeyboard.multiplatform.isFeatureDisabled
import com.sx.aikeyboard.multiplatform.isSupported
import com.sx.aikeyboard.multiplatform.openUrl
import com.sx.aikeyboard.multiplatform.isTablet
import com.sx.aikeyboard.widget.CustomCheckbox
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.WebViewPage
import com.sx.aikeyboard.widget.bottomsheet.BottomSheetPropertiesFactory
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.sx.multiplatform.base.multiplatform.Apps_androidKt.getChannel
import com.sx.multiplatform.base.multiplatform.Devices_androidKt.getDeviceBrand
import com.sx.multiplatform.base.multiplatform.Devices_androidKt.getSerialNumber
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_login
import zenlenia.composeapp.generated.resources.ic_checkbox_checked
import zenlenia.composeapp.generated.resources.ic_checkbox_unchecked
import zenlenia.composeapp.generated.resources.ic_last_login_tag
import zenlenia.composeapp.generated.resources.ic_login_apple_with_frame
import zenlenia.composeapp.generated.resources.ic_login_logo
import zenlenia.composeapp.generated.resources.ic_login_other_method_symbol
import zenlenia.composeapp.generated.resources.ic_login_phone_with_frame
import zenlenia.composeapp.generated.resources.ic_login_wechat_with_frame
import zenlenia.composeapp.generated.resources.DINPro_Bold
import unnamed.showLongToast

/**
 * Screen whose Content wires the global event buses to LoginViewModel and drives navigation once a
 * user arrives. The drawing itself is delegated to LoginScreenContent.
 */
class LoginScreen : AbstractScreen(), KoinComponent {

    /**
     * Tag for the Log.d calls in Content, so their output can be filtered under one name.
     */
    private val TAG = "LoginScreen"

    @Composable
    override fun Content() {

        // Koin's inject delegate is lazy, so the lookup runs when viewModel is first read on the
        // next line. Every effect below and LoginScreenContent use this same reference.
        val viewModel: LoginViewModel by inject()
        // Reading user.value later in Content makes Content recompose whenever the flow emits.
        // That recomposition is what restarts the navigation effect at the end, which is keyed on
        // the user.
        val user = viewModel.user.collectAsState()

        // The LogOut event is dispatched once when Content enters composition.
        LaunchedEffect(Unit) {
            // With Unit as its key, this runs again only if Content leaves composition and enters
            // it again, not on ordinary recompositions.
            NativeEventBus.dispatch<Any>(NativeEventType.LogOut)
        }

        // This effect and the three after it each collect EventBus.events on their own and keep
        // only the event types they handle. All four are cancelled when Content leaves
        // composition.
        LaunchedEffect(Unit) {
            EventBus.events.filterIsInstance<Events.AllOfSyncInitReadied>()
                .collect {
                    // Each AllOfSyncInitReadied event reloads the last login method. That value
                    // feeds lastLoginMethod in LoginScreenContent, which decides which row shows
                    // the 上次登录 tag.
                    viewModel.loadLastLoginMethod();
                }
        }
        LaunchedEffect(Unit) {
            EventBus.events.filterIsInstance<Events.Message>()
                .collect {
                    // The foreground check is logged before the branch, so the log shows why a
                    // message was or was not used.
                    Log.d(TAG, "Snooker isSelfForeground() -> " + isAppInForeground())
                    // A message is passed to loginForWeChat only while isAppInForeground() returns
                    // true. Messages that arrive in the background are logged and dropped.
                    if (isAppInForeground()) {
                        viewModel.loginForWeChat(it.message)
                    }
                }
        }

        LaunchedEffect(Unit) {
            // Unlike the other collectors, this one takes every event unfiltered and tests for
            // EventWarp itself.
            EventBus.events
                .collect {
                    if(it is EventWarp<*>){
                        // The type argument is erased at runtime, so this cast succeeds for any
                        // EventWarp, whatever its payload. The payload is only touched inside the
                        // try block below.
                        val eventWarp = it as EventWarp<AppleLoginResult>
                        try {
                            // Returning from collect skips this one event; collection continues
                            // with the next event.
                            if(eventWarp.value == null) return@collect
                            // A missing id token or user id is turned into an empty string before
                            // loginForApple is called, so the view model always receives two
                            // non-null strings.
                            viewModel.loginForApple(eventWarp.value?.appleIdToken ?: "",eventWarp.value?.appleUserId ?: "")
                        }catch (e :Exception){

                        }
                    }
                }
        }

        LaunchedEffect(Unit) {
            EventBus.events
                .filterIsInstance<Events.LoginEvent>()
                .collect {
                    // The type string is compared exactly. "phone" opens phone login, "wechat"
                    // starts WeChat preparation, and any other value is ignored. Neither path
                    // checks the agreement checkbox.
                    if (it.type == "phone") {
                        navigateToPhoneLogin()
                    } else if (it.type == "wechat") {
                        viewModel.prepareLoginForWechat()
                    }
                }
        }

        // LoginScreenContent gets the same view model the effects above call into, so loading
        // flags and the last login method stay consistent between them.
        LoginScreenContent(viewModel)

        // Runs on every composition of Content; while the user is null it logs null.
        Log.d(TAG, "Snooker user -> " + user.value?.needRegister())

        // The effect keeps the user it was started for: a later composition injects a new view
        // model, whose null user then shows through the state.
        val loggedUser = user.value
        // The effect restarts only when loggedUser changes by equality. For example, going from
        // null to user A restarts it, while a second emission equal to A does not.
        LaunchedEffect(loggedUser) {
            // Comparing with true sends both a null user and a false result into the else branch.
            // There, a null user returns early.
            if (loggedUser?.needRegister() == true){
                navigateToGenderSelect()
            }else{
                // A null user returns from the effect, so nothing navigates until a user is emitted.
                viewModel.commitUserInfoNow(loggedUser ?: return@LaunchedEffect){
                    // Navigating to main is passed as the completion lambda, so it happens only if
                    // commitUserInfoNow calls it.
                    navigateToMain(true)
                }
            }
        }
    }

}


/**
 * 登录入口页
 *
 * @param viewModel 登录VM
 */
@Composable
fun LoginScreenContent(viewModel: LoginViewModel) {

    // The agreement flag lives here. It is written by the Privacy row and by the dialog's confirm,
    // and each login row receives only its current value, so every row recomposes when it flips.
    val checkboxState = remember {
        mutableStateOf(false)
    }

    // The last login method is a plain string. Each row compares it to its own literal ("wechat",
    // "phone", "apple", "native_phone") to decide whether to draw the 上次登录 tag.
    val lastLoginMethod by viewModel.lastLoginMethod.collectAsState()
    val inAuditMode by viewModel.currentInAuditMode.collectAsState() // 是否在审核模式
    // remember keeps only the value lastLoginMethod has on the first composition; later emissions
    // do not update it. A row's callback overwrites it before the dialog opens, so the dialog
    // callbacks see the method of the row that was tapped.
    val selectedLoginMethod = remember { mutableStateOf(lastLoginMethod) }
    val carrierName = viewModel.getCurrentCarrierName()

    // Controls whether PrivacyConfirmDialog is composed. It becomes true only through a row
    // callback and false through either dialog callback.
    val showPrivacyConfirmDialog = remember { mutableStateOf(false) }

    // Box stacks its children in order: background first, then the content column, then the
    // dialog, so the dialog draws above everything else.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // 背景
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(Res.drawable.bg_login),
            contentDescription = "background",
            contentScale = ContentScale.FillBounds
        )

        // The top padding is 50dp only when both isFeatureDisabled and isTablet() are true, and
        // 126dp otherwise.
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(top = if (isFeatureDisabled && isTablet()) 50.dp else 126.dp), // 平板登录页做特殊处理
            contentAlignment = Alignment.TopStart
        ) {
            // The column fills the padded box. The Privacy row at its end fills the height left
            // over, which pushes the checkbox line toward the bottom.
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // logo
                Image(
                    modifier = Modifier.size(245.dp, 190.dp),
                    painter = painterResource(Res.drawable.ic_login_logo),
                    contentDescription = "logo",
                    contentScale = ContentScale.FillBounds
                )

                // Fixed gap between the logo and the first login row; it does not adapt to screen
                // height.
                Spacer(Modifier.height(163.dp))

                // #wechat 微信登录按钮
                LoginForWechat(checkboxState.value, viewModel, lastLoginMethod) {
                    // Both state writes happen in the same callback, so by the time the dialog can
                    // be confirmed or dismissed, selectedLoginMethod already holds this row's
                    // string, here "wechat".
                    showPrivacyConfirmDialog.value = true
                    selectedLoginMethod.value = it
                }

                // Small gap between rows. Each row box is 63dp tall and its button only 52dp, so
                // rows are visually further apart than this.
                Spacer(Modifier.height(5.dp))

                // #手机号登录
                LoginForPhone(checkboxState.value, viewModel, lastLoginMethod) {
                    showPrivacyConfirmDialog.value = true
                    // Same pattern as the WeChat row, storing "phone" for the dialog's when
                    // branch.
                    selectedLoginMethod.value = it
                }

                // This gap is added whether or not the Apple row follows.
                Spacer(Modifier.height(5.dp))

                // The Apple row is added only when isFeatureDisabled returns true. The tablet
                // top padding above depends on the same call.
                if (isFeatureDisabled) {
                    // No block is passed here, so the default empty lambda receives "apple" and
                    // this row never opens the confirmation dialog. With the checkbox ticked it
                    // calls prepareLoginForApple; unticked, only the tracking event is sent.
                    LoginForApple(checkboxState.value, viewModel, lastLoginMethod)
                }

                // 隐私协议
                Privacy(checkboxState.value) {
                    // The checkbox writes straight into the shared state, which every row reads on
                    // its next recomposition.
                    checkboxState.value = it
                }
            }
        }

        // Composed only while the flag is true. Both callbacks set it false, which removes the
        // sheet from composition.
        if (showPrivacyConfirmDialog.value) {
            PrivacyConfirmDialog(
                onDismiss = {
                    // 打点上报用户拒绝登录
                    eventBuilder("login_privacy_reject_click")
                        .addParam("login_method", selectedLoginMethod.value.lowercase())
                        .send()

                    showPrivacyConfirmDialog.value = false
                },
                onConfirm = {
                    // 打点上报用户同意登录
                    eventBuilder("login_privacy_confirm_click")
                        .addParam("login_method", selectedLoginMethod.value.lowercase())
                        .send()

                    showPrivacyConfirmDialog.value = false
                    checkboxState.value = true

                    when (selectedLoginMethod.value) {
                        "phone" -> { // 走手机号的回调
                            // Phone login only navigates to its own page; no view-model call is
                            // made for it here.
                            navigateToPhoneLogin()
                        }

                        "native_phone" -> {  // 走原生手机号登录路线
                            // "native_phone" comes only from LoginForNativePhone, which this
                            // layout does not place.
                            viewModel.prepareLoginForNativePhoneAndroid()
                        }

                        else -> {  // 走其他方式
                            // Any other stored string reaches viewModel.login unchanged. For
                            // example, "wechat" set by the WeChat row ends up as
                            // viewModel.login("wechat").
                            viewModel.login(selectedLoginMethod.value)
                        }
                    }
                }
            )
        }
    }
}

/**
 * #apple 苹果号登录
 *
 * @param agreementChecked 是否同意协议
 * @param viewModel 登录VM
 * @param lastLoginMethod 上一次登录的方式
 * @param block 打开协议弹窗的回调
 */
@Composable
fun LoginForApple(
    agreementChecked: Boolean,
    viewModel: LoginViewModel,
    lastLoginMethod: String,
    block: (String) -> Unit = {}
) {
    // While Apple login is loading, the whole row, tag included, is replaced by a bare spinner
    // with no fixed size, so the column height can change.
    val isLoading = viewModel.isAppleLoginLoading.collectAsState().value

    if (isLoading) {
        CircularProgressIndicator()
    } else {
        // The box is 63dp tall and the button 52dp aligned to the bottom, leaving 11dp at the top
        // for the last-login tag to overhang.
        Box(
            modifier = Modifier.fillMaxWidth().height(63.dp).padding(horizontal = 36.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // AppleSignInButtonContent is given the same click logic as the Button that follows.
            // Because Box draws later children on top, the Button is laid over it inside the same
            // box.
            AppleSignInButtonContent {
                // apple 登录埋点打点
                eventBuilder("login_apple_click").send()

                if (agreementChecked) {
                    viewModel.prepareLoginForApple()
                } else {
                    // 打开隐私协议弹窗
                    block("apple")
                }
            }

            // Each click sends login_apple_click before checking the agreement, so the tap is
            // tracked even when only the dialog callback runs.
            Button(
                modifier = Modifier.fillMaxWidth().height(52.dp).align(Alignment.BottomCenter),
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White
                ),
                border = BorderStroke(0.5.dp, Color(0xFFE7E7E7)),
                onClick = {
                    // apple 登录埋点打点
                    eventBuilder("login_apple_click").send()

                    if (agreementChecked) {
                        // Runs only when the agreement is already ticked; otherwise the flow goes
                        // through the block callback instead.
                        viewModel.prepareLoginForApple()
                    } else {
                        // 打开隐私协议弹窗
                        block("apple")
                    }
                }
            ) {
                // The text fills the button width and is centred, so its position does not depend
                // on the label's length.
                SText(
                    "苹果账号登录",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 17.sp,
                    color = Color(0xffF6F7F8),
                    textAlign = TextAlign.Center
                )
            }

            // Drawn last, so the tag sits above the button. It is aligned top-end with a 19dp
            // inset from the padded box edge.
            if (lastLoginMethod == "apple") {
                Image(
                    painter = painterResource(Res.drawable.ic_last_login_tag),
                    contentDescription = "上次登录",
                    modifier = Modifier.align(alignment = Alignment.TopEnd)
                        .padding(end = 19.dp),
                )
            }
        }
    }
}

/**
 * #本机号登录
 *
 * @param agreementChecked 是否同意协议
 * @param viewModel 登录VM
 * @param lastLoginMethod 上一次登录的方式
 * @param block 打开协议弹窗的回调
 */
@Composable
fun LoginForNativePhone(
    agreementChecked: Boolean,
    viewModel: LoginViewModel,
    lastLoginMethod: String,
    block: (String) -> Unit
) {
    // A separate loading flag, so a native-phone login in progress only swaps this row for a
    // spinner.
    val isLoading = viewModel.isNativePhoneLoading.collectAsState().value

    if (isLoading) {
        CircularProgressIndicator()
    } else {
        Box(
            modifier = Modifier.fillMaxWidth().height(63.dp).padding(horizontal = 36.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Same 63dp box and 52dp bottom-aligned button layout as the other full-width rows,
            // with a dark container colour. Unlike the WeChat, phone and Apple rows, no tracking
            // event is sent on click.
            Button(
                modifier = Modifier.fillMaxWidth().height(52.dp).align(Alignment.BottomCenter),
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF0E0F14)
                ),
                onClick = {
                    if (agreementChecked) {
                        // The same view-model entry point that the dialog's "native_phone" branch
                        // calls, so ticking first and confirming in the dialog end in the same
                        // call.
                        viewModel.prepareLoginForNativePhoneAndroid()
                    } else {
                        // 打开隐私协议弹窗
                        block("native_phone")
                    }
                }
            ) {
                SText("本机号码登录", fontSize = 16.sp, color = Color(0xffFFFFFF))
            }

            // Matches only the exact string "native_phone"; any other value leaves the tag out.
            if (lastLoginMethod == "native_phone") {
                Image(
                    painter = painterResource(Res.drawable.ic_last_login_tag),
                    contentDescription = "上次登录",
                    modifier = Modifier.align(alignment = Alignment.TopEnd)
                        .padding(end = 19.dp),
                )
            }
        }
    }
}

/**
 * #手机号登录
 *
 * @param agreementChecked 是否同意协议
 * @param viewModel 登录VM
 * @param lastLoginMethod 上一次登录的方式
 * @param block 打开协议弹窗的回调
 */
@Composable
fun LoginForPhone(
    agreementChecked: Boolean,
    viewModel: LoginViewModel,
    lastLoginMethod: String,
    block: (String) -> Unit
) {
    // This row has no loading state, because its action is only a navigation.
    Box(
        modifier = Modifier.fillMaxWidth().height(63.dp).padding(horizontal = 36.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The viewModel parameter is not read in this composable; the click only tracks the tap
        // and then navigates or calls the callback.
        Button(
            modifier = Modifier.fillMaxWidth().height(52.dp).align(Alignment.BottomCenter),
            shape = RoundedCornerShape(26.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White
            ),
            border = BorderStroke(0.5.dp, Color(0xFFE7E7E7)),
            onClick = {
                // 手机号登录埋点打点
                eventBuilder("login_phone_click").send()

                if (agreementChecked) {
                    // Navigation happens straight from the click when the agreement is ticked; the
                    // dialog's "phone" branch reaches the same call.
                    navigateToPhoneLogin()
                } else {
                    // 打开隐私协议弹窗
                    block("phone")
                }
            }
        ) {
            // The button's content is an image stretched with FillBounds to the full width and
            // 56dp height, so the image supplies the button's visible label.
            Image(
                painter = painterResource(Res.drawable.ic_login_phone_with_frame),
                contentDescription = "phone",
                modifier = Modifier.fillMaxWidth().height(56.dp),
                contentScale = ContentScale.FillBounds
            )
        }

        // Tag shown only for the exact string "phone", drawn above the button.
        if (lastLoginMethod == "phone") {
            Image(
                painter = painterResource(Res.drawable.ic_last_login_tag),
                contentDescription = "上次登录",
                modifier = Modifier.align(alignment = Alignment.TopEnd)
                    .padding(end = 19.dp),
            )
        }
    }
}

/**
 * 微信登录
 *
 * @param agreementChecked 是否同意协议
 * @param viewModel 登录VM
 * @param lastLoginMethod 上一次登录的方式
 * @param block 打开协议弹窗的回调
 */
@Composable
fun LoginForWechat(
    agreementChecked: Boolean,
    viewModel: LoginViewModel,
    lastLoginMethod: String,
    block: (String) -> Unit
) {

    // While WeChat login is loading, the spinner replaces the whole row. The icon variant reads
    // the same flag, so both show loading together.
    val isLoading = viewModel.isWeChatLoading.collectAsState().value

    if (isLoading) {
        CircularProgressIndicator()
    } else {
        Box(
            modifier = Modifier.fillMaxWidth().height(63.dp).padding(horizontal = 36.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Green container, with the label given as text rather than an image.
            Button(
                modifier = Modifier.fillMaxWidth().height(52.dp).align(Alignment.BottomCenter),
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF28C444)
                ),
                onClick = {
                    // 微信登录埋点打点
                    eventBuilder("login_wechat_click").send()

                    if (agreementChecked) {
                        // The same call a "wechat" LoginEvent triggers in LoginScreen.Content, so
                        // a tap and that event start the same flow.
                        viewModel.prepareLoginForWechat()
                    } else {
                        // 打开隐私协议弹窗
                        block("wechat")
                    }
                }
            ) {
                SText("微信登录", fontSize = 16.sp, color = Color(0xffFFFFFF))
            }

            // Tag shown only when the last method is exactly "wechat".
            if (lastLoginMethod == "wechat") {
                Image(
                    painter = painterResource(Res.drawable.ic_last_login_tag),
                    contentDescription = "上次登录",
                    modifier = Modifier.align(alignment = Alignment.TopEnd)
                        .padding(end = 19.dp),
                )
            }
        }
    }
}

/**
 * 支持图标风格的微信登录按钮
 *
 * @param agreementChecked 是否同意协议
 * @param viewModel 登录VM
 * @param lastLoginMethod 上一次登录的方式
 * @param block 打开协议弹窗的回调
 */
@Composable
fun LoginForWechatIcon(
    agreementChecked: Boolean,
    viewModel: LoginViewModel,
    lastLoginMethod: String,
    modifier: Modifier = Modifier,
    block: (String) -> Unit
) {

    // Shares isWeChatLoading with the full-width WeChat row.
    val isLoading = viewModel.isWeChatLoading.collectAsState().value

    if (isLoading) {
        // The loading box keeps the 50dp by 61dp size of the idle icon, so neighbours in the row
        // do not shift when loading starts.
        Box(
            modifier = modifier.width(50.dp).height(61.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The spinner is 40dp, slightly smaller than the 43dp icon it stands in for, and is
            // aligned to the same bottom edge.
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp)
                    .align(Alignment.BottomCenter)
            )
        }
    } else {
        // The caller's modifier comes first, so padding from OtherLoginMethod is applied outside
        // the fixed size and the click area.
        Box(
            modifier = modifier.width(50.dp).height(61.dp).buttonStyleClickable {
                if (agreementChecked) {
                    viewModel.prepareLoginForWechat()
                } else {
                    // 打开隐私协议弹窗
                    block("wechat")
                }
            },
            contentAlignment = Alignment.TopStart
        ) {
            // The icon is 43dp square at the bottom of a 61dp box, leaving 18dp above for the tag.
            Image(
                painter = painterResource(Res.drawable.ic_login_wechat_with_frame),
                contentDescription = "wechat",
                modifier = Modifier.size(43.dp, 43.dp).align(Alignment.BottomCenter),
                contentScale = ContentScale.FillBounds
            )

            // Here the tag fills the box width and is 26dp tall at the top, so it overlaps the
            // icon by 8dp (26 minus the 18dp gap).
            if (lastLoginMethod == "wechat") {
                Image(
                    painter = painterResource(Res.drawable.ic_last_login_tag),
                    contentDescription = "上次登录",
                    modifier = Modifier.fillMaxWidth().height(26.dp)
                        .align(alignment = Alignment.TopCenter),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

/**
 * 支持图标风格的手机号登录
 *
 * @param agreementChecked 是否同意协议
 * @param lastLoginMethod 上一次登录的方式
 * @param block 打开协议弹窗的回调
 */
@Composable
fun LoginForPhoneIcon(
    agreementChecked: Boolean,
    lastLoginMethod: String,
    block: (String) -> Unit
) {
    // Takes no modifier, and OtherLoginMethod places it first in its row, so it needs no leading
    // padding.
    Box(
        modifier = Modifier.width(50.dp).height(61.dp).buttonStyleClickable {
            // Same branching as the full-width phone row, but no tracking event is sent from this
            // icon.
            if (agreementChecked) {
                navigateToPhoneLogin()
            } else {
                // 打开隐私协议弹窗
                block("phone")
            }
        },
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(Res.drawable.ic_login_phone_with_frame),
            contentDescription = "phone",
            modifier = Modifier.size(43.dp, 43.dp).align(Alignment.BottomCenter),
            contentScale = ContentScale.FillBounds
        )

        // Tag shown only for the exact string "phone", with the same 26dp top overlay as the other
        // icons.
        if (lastLoginMethod == "phone") {
            Image(
                painter = painterResource(Res.drawable.ic_last_login_tag),
                contentDescription = "上次登录",
                modifier = Modifier.fillMaxWidth().height(26.dp)
                    .align(alignment = Alignment.TopCenter),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * 支持图标风格的 apple 登录
 *
 * @param agreementChecked 是否同意协议
 * @param viewModel 登录VM
 * @param lastLoginMethod 上一次登录的方式
 * @param block 打开协议弹窗的回调
 */
@Composable
fun LoginForAppleIcon(
    agreementChecked: Boolean,
    viewModel: LoginViewModel,
    lastLoginMethod: String,
    modifier: Modifier = Modifier,
    block: (String) -> Unit
) {

    // Shares isAppleLoginLoading with the full-width Apple row.
    val isLoading = viewModel.isAppleLoginLoading.collectAsState().value

    if (isLoading) {
        Box(
            modifier = modifier.width(50.dp).height(61.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The spinner matches the icon's 43dp size, so the loading state keeps the same
            // footprint.
            CircularProgressIndicator(
                modifier = Modifier.size(43.dp)
                    .align(Alignment.BottomCenter)
            )
        }
    } else {
        // The whole 50dp by 61dp box is the click target, tag area included.
        Box(
            modifier = modifier.width(50.dp).height(61.dp).buttonStyleClickable {
                if (agreementChecked) {
                    viewModel.prepareLoginForApple()
                } else {
                    // 打开隐私协议弹窗
                    block("apple")
                }
            },
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_login_apple_with_frame),
                contentDescription = "phone",
                modifier = Modifier.size(43.dp, 43.dp).align(Alignment.BottomCenter),
                contentScale = ContentScale.FillBounds
            )

            // Tag shown only for the exact string "apple".
            if (lastLoginMethod == "apple") {
                Image(
                    painter = painterResource(Res.drawable.ic_last_login_tag),
                    contentDescription = "上次登录",
                    modifier = Modifier.fillMaxWidth().height(26.dp)
                        .align(alignment = Alignment.TopCenter),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

/**
 * #其他登录方式
 *
 * @param agreementChecked 是否同意协议
 * @param viewModel 登录VM
 * @param lastLoginMethod 上一次登录的方式
 * @param block 打开协议弹窗的回调
 */
@Composable
fun OtherLoginMethod(
    agreementChecked: Boolean,
    viewModel: LoginViewModel,
    lastLoginMethod: String,
    modifier: Modifier = Modifier,
    block: (String) -> Unit
) {
    // A header row and an icon row, stacked and centred horizontally.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label sits between two copies of the same symbol image.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_login_other_method_symbol),
                contentDescription = "nothing"
            )

            SText(
                text = " 其他登录方式 ",
                color = Color(0xFF999999),
                fontSize = 12.sp
            )

            Image(
                painter = painterResource(Res.drawable.ic_login_other_method_symbol),
                contentDescription = "nothing"
            )
        }

        // The icons are laid out left to right: phone, then WeChat with 20dp start padding, then
        // Apple with 20dp start padding when it is shown. Each forwards its method string to this
        // composable's block unchanged.
        Row(
            modifier = Modifier.padding(top = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // #其他登录方式 手机登录方式
            LoginForPhoneIcon(
                agreementChecked = agreementChecked,
                lastLoginMethod = lastLoginMethod,
                block = { block(it) }
            )

            // #其他登录方式 wechat 登录方式
            LoginForWechatIcon(
                agreementChecked = agreementChecked,
                viewModel = viewModel,
                lastLoginMethod = lastLoginMethod,
                modifier = Modifier.padding(start = 20.dp),
                block = { block(it) }
            )

            // #其他登录方式 apple 登录方式
            if (isFeatureDisabled) {
                // This follows the same rule as the full-width screen: the Apple icon appears only
                // when isFeatureDisabled returns true.
                LoginForAppleIcon(
                    agreementChecked = agreementChecked,
                    viewModel = viewModel,
                    lastLoginMethod = lastLoginMethod,
                    modifier = Modifier.padding(start = 20.dp),
                    block = { block(it) }
                )
            }
        }
    }
}

/**
 * 本机号码展示
 *
 * @param carrierName 提供认证的一方
 * @param phoneNumber 展示的号码，为空时显示“手机号”
 */
@Composable
fun NativePhone(carrierName: String?, phoneNumber: String? = null, modifier: Modifier = Modifier) {
    // The caller's modifier positions the block; both texts are centred horizontally.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null phone number falls back to the placeholder 手机号, shown in the bold DIN font at
        // 38sp.
        SText(
            phoneNumber ?: "手机号",
            modifier = Modifier.padding(top = 50.dp),
            color = Color(0xFF1C1C1E),
            fontSize = 38.sp,
            fontFamily = FontFamily(Font(Res.font.DINPro_Bold))
        )

        // carrierName is nullable, and Kotlin's String? plus turns null into the text "null"
        // before the suffix.
        SText(
            carrierName + "提供认证",
            modifier = Modifier.padding(top = 12.dp),
            color = Color(0xFF636366),
            fontSize = 15.sp
        )
    }
}

/**
 * 开发用：生成随机设备ID，并提示结果
 */
@Composable
fun RandomDeviceId() {
    // A small grey text that reacts to clicks through buttonStyleClickable.
    SText(
        text = "生成随机设备ID（Dev）",
        modifier = Modifier.padding(top = 10.dp).buttonStyleClickable {
            // The click only tests whether getDeviceBrand() returns a non-empty string. A
            // non-empty brand shows the success toast; an empty one falls through to the failure
            // toast.
            if (getDeviceBrand().isNotEmpty()) {
                showLongToast(
                    text = "生成成功，请点击游客登录",
                )

                // The early return makes sure only one toast is shown per click.
                return@buttonStyleClickable
            }

            showLongToast(
                text = "生成失败",
            )
        },
        color = Color(0xFF999999),
        fontSize = 12.sp,
    )
}

/**
 * 隐私协议
 *
 * @param flag 是否已勾选
 * @param block 勾选状态变化的回调
 */
@Composable
fun Privacy(flag: Boolean, block: (status: Boolean) -> Unit) {

    // Each flag controls its own WebViewPage, so the agreement and the privacy pages open and
    // close independently.
    val agreementOpen = remember { mutableStateOf(false) }
    val privacyOpen = remember { mutableStateOf(false) }

    // While open, the page is composed before the checkbox row, inside whatever layout calls
    // Privacy.
    if (agreementOpen.value) {
        WebViewPage(
            url = "https://cdn.example/terms/agreement.html",
            onClose = { agreementOpen.value = false }
        )
    }

    if (privacyOpen.value) {
        WebViewPage(
            url = "https://cdn.example/terms/privacy.html",
            onClose = { privacyOpen.value = false }
        )
    }

    // The box fills the height left to it and pads 47dp at the bottom, which puts the row 47dp
    // above the bottom of that space.
    Box(
        modifier = Modifier.fillMaxSize().padding(bottom = 47.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The checkbox holds no state of its own: flag comes in and block reports changes, so
            // the caller owns the value.
            CustomCheckbox(
                checked = flag,
                onCheckedChange = block,
                checkedImageRes = Res.drawable.ic_checkbox_checked,
                uncheckedImageRes = Res.drawable.ic_checkbox_unchecked,
                modifier = Modifier.size(12.dp)
            )

            // Tap detection depends on the plain text of this string. 我已阅读并同意 is 7 characters,
            // followed by a space, so 《用户协议》 starts at offset 8; 和 and another space put 《隐私政策》 at
            // offset 17.
            val annotatedString = buildAnnotatedString {
                append("我已阅读并同意")
                // Only the two titles get the darker colour; the other text takes the grey from
                // the TextStyle below.
                pushStyle(SpanStyle(Color(0xFF1C1C1E)))
                append(" 《用户协议》 ")
                pop()
                append("和")
                pushStyle(SpanStyle(Color(0xFF1C1C1E)))
                append(" 《隐私政策》 ")
                pop()
            }

            // onClick receives a character offset into the plain text, and that offset is checked
            // against two index ranges.
            ClickableText(
                text = annotatedString,
                modifier = Modifier.padding(start = 4.dp),
                style = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start
                ),
                onClick = {
                    if (it in annotatedString.toString().indexOf("《用户协议》")..(annotatedString.toString().indexOf(
                            "《用户协议》"
                        ) + 6)
                    ) {
                        // When isSupported is true, the page opens in an in-app WebViewPage;
                        // otherwise the address is handed to openUrl.
                        if (isSupported) {
                            // 打开 webView 加载用户协议
                            agreementOpen.value = true
                        } else {
                            // Without isSupported, the agreement opens through openUrl instead of
                            // the in-app page.
                            openUrl("https://cdn.example/terms/agreement.html")
                        }

                    } else if (it in annotatedString.toString().indexOf("《隐私政策》")..(annotatedString.toString().indexOf(
                            "《隐私政策》"
                        ) + 6)
                    ) {
                        // The range is 17 to 23 (start plus 6). Like the first range, it reaches
                        // one character past the 6-character title, onto the trailing space.
                        if (isSupported) {
                            // 打开 webView 加载隐私政策
                            privacyOpen.value = true
                        } else {
                            // Same fallback as the agreement link, for the privacy page.
                            openUrl("https://cdn.example/terms/privacy.html")
                        }
                    }
                }
            )
        }
    }
}

/**
 * #隐私协议弹窗
 *
 * @param onDismiss 拒绝或关闭弹窗的回调
 * @param onConfirm 同意的回调
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacyConfirmDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // skipPartiallyExpanded makes the sheet open straight to its full height, with no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Local flags, kept separate from the ones in Privacy, so links tapped inside the dialog open
    // their own WebViewPage.
    var agreementOpen by remember { mutableStateOf(false) }
    var privacyOpen by remember { mutableStateOf(false) }

    if (agreementOpen) {
        WebViewPage(
            url = "https://cdn.example/terms/agreement.html",
            onClose = { agreementOpen = false }
        )
    }

    if (privacyOpen) {
        WebViewPage(
            url = "https://cdn.example/terms/privacy.html",
            onClose = { privacyOpen = false }
        )
    }

    // onDismissRequest reuses onDismiss, so a swipe-down or an outside tap goes through the same
    // path as the 拒绝 button. In LoginScreenContent, that means the reject tracking event and
    // closing the dialog.
    ModalBottomSheet(
        sheetState = sheetState,
        dragHandle = null,
        onDismissRequest = onDismiss,
        contentWindowInsets = { BottomSheetPropertiesFactory.createFullScreen() },
    ) {
        // Fixed 316dp height with rounded top corners; the content below must fit within it.
        Surface(
            modifier = Modifier.fillMaxWidth().height(316.dp),
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        ) {
            // Any tap on this outer box that is not taken by a child counts as dismiss.
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Transparent)
                    .buttonStyleClickable { onDismiss.invoke() },
                contentAlignment = Alignment.TopStart
            ) {
                // 拦截内容区域的点击，避免触发外层关闭
                Box(
                    modifier = Modifier.fillMaxSize().align(Alignment.BottomCenter)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { },
                    contentAlignment = Alignment.TopStart
                ) {
                    // A transparent surface, so the white rounded background drawn by the box
                    // below is what shows.
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = Color.Transparent
                    ) {
                        Box(
                            modifier = Modifier.background(
                                Color.White,
                                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                            ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The title, subtitle, two links and the button row stack from the top
                            // with fixed paddings.
                            Column(
                                modifier = Modifier.padding(top = 20.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                SText(
                                    "隐私政策和服务条款",
                                    color = Color(0xFF333333),
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.Medium
                                )

                                SText(
                                    "为了您的权益，请仔细阅读并同意",
                                    modifier = Modifier.padding(top = 22.dp),
                                    color = Color(0xFF666666),
                                    fontSize = 18.sp
                                )

                                // The same isSupported split as in Privacy decides between the
                                // in-dialog WebViewPage and openUrl.
                                SText(
                                    "《用户协议》",
                                    modifier = Modifier.padding(top = 24.dp).buttonStyleClickable {
                                        if (isSupported) {
                                            // 打开 webView 加载用户协议
                                            agreementOpen = true
                                        } else {
                                            openUrl("https://cdn.example/terms/agreement.html")
                                        }
                                    },
                                    color = Color(0xFFFF7A30),
                                    fontSize = 18.sp
                                )

                                // 26dp of top padding separates this link from the agreement link
                                // above it.
                                SText(
                                    "《隐私政策》",
                                    modifier = Modifier.padding(top = 26.dp).buttonStyleClickable {
                                        if (isSupported) {
                                            // 打开 webView 加载隐私政策
                                            privacyOpen = true
                                        } else {
                                            openUrl("https://cdn.example/terms/privacy.html")
                                        }
                                    },
                                    color = Color(0xFFFF7A30),
                                    fontSize = 18.sp
                                )

                                // The two buttons share the width equally through weight 1f. The
                                // margins are 21dp at each outer edge and 15dp between them.
                                Row {
                                    // Modifier order matters: the first padding acts as an outer
                                    // margin, the background fills what remains, and the second
                                    // padding insets the label vertically inside the grey pill.
                                    Box(
                                        modifier = Modifier.weight(1f)
                                            .padding(start = 21.dp, top = 26.dp)
                                            .background(Color(0xFFF5F5F5), RoundedCornerShape(26.dp))
                                            .padding(top = 12.dp, bottom = 12.dp)
                                            .buttonStyleClickable { onDismiss.invoke() },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // Tapping 拒绝 calls onDismiss, the same callback as a swipe
                                        // or an outside tap.
                                        SText("拒绝", color = Color(0xFF666666), fontSize = 16.sp)
                                    }

                                    // The confirm button uses the same modifier order as the
                                    // reject button, with a dark pill. Its tap calls onConfirm,
                                    // which in LoginScreenContent ticks the checkbox and starts
                                    // the stored login method.
                                    Box(
                                        modifier = Modifier.weight(1f)
                                            .padding(start = 15.dp, top = 26.dp, end = 21.dp)
                                            .background(Color(0xFF140E0E), RoundedCornerShape(26.dp))
                                            .padding(top = 12.dp, bottom = 12.dp)
                                            .buttonStyleClickable { onConfirm.invoke() },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // White text on the dark pill of the confirm button.
                                        SText("同意", color = Color.White, fontSize = 16.sp)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * 是否为华为或荣耀设备
 *
 * @param enabled 为 false 时直接返回 false
 * @return true 表示是华为或荣耀设备
 */
fun isHuaweiOrHonorDevice(enabled: Boolean): Boolean {
    // With enabled false, the function returns false before reading the serial number or the
    // channel.
    if (!enabled) return false

    // The serial number is lowercased below before matching, so its case never matters.
    val serialNumber = getSerialNumber()
    val channel = getChannel()

    // The serial number matches by substring in any case: a value such as HUAWEI-ABC contains
    // "huawei" after lowercasing. The channel must equal "huawei" or "honor" exactly, so "Huawei"
    // as a channel does not match.
    return serialNumber.lowercase()
        .contains("huawei") ||
            serialNumber.lowercase()
                .contains("honor") ||
            channel == "huawei" ||
            channel == "honor"
}
