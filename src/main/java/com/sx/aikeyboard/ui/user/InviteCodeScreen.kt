/*
 * Lets the user either view the invite code already on their account or type and submit one,
 * inside a single composable screen. Local remembered state (the input text, a loading flag, a
 * used flag, the dialog flag and the submit result) decides which of two white cards is drawn
 * under the shared background image and title bar. Submitting hands the filtered text to
 * InviteCodeUseCase in a coroutine, and the outcome is written back into that same state. A
 * non-null result switches the screen to the used-code card, tells ProfileViewModel to record and
 * refresh, and opens SuccessDialog, whose dismissal finishes the activity.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sx.aikeyboard.ktx.noRippleClickable
import com.sx.aikeyboard.multiplatform.finishCurrentActivity
import com.sx.aikeyboard.multiplatform.isSupported
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.TitleBarWithStatusBar
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.multiplatform.domain.usecase.InviteCodeUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import org.koin.core.component.inject

import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.TaoBaoMaiCaiTi_Regular
import zenlenia.composeapp.generated.resources.bg_invite_code
import zenlenia.composeapp.generated.resources.ic_invite_code_tip

import unnamed.showShortToast

/**
 * Screen whose whole UI is built in Content; both dependencies come from Koin inside the
 * composable rather than through a constructor.
 */
class InviteCodeScreen : AbstractScreen() {
    @Composable
    override fun Content() {
        // Resolved lazily through Koin and only called from the submit click, so the lookup
        // happens on the first tap rather than on first composition.
        val inviteCodeUseCase by inject< InviteCodeUseCase>()
        val profileViewModel by inject<ProfileViewModel>()
        val focusManager = LocalFocusManager.current
        // Holds input that has already been filtered; onValueChange never stores the raw text, so
        // the submit path always sends letters and digits only.
        var inviteCode by remember { mutableStateOf("") }
        // Starts as a placeholder and is replaced by the non-null submit response before
        // showSuccessDialog becomes true, so the dialog only ever receives a real result.
        var successResult by remember {mutableStateOf("1")}
        // Read once when first composed, from the cached user info; because it is remembered,
        // later changes to userInfo do not toggle it, and only a successful submit sets it to true
        // afterwards.
        var inviteCodeUsed by remember {mutableStateOf(profileViewModel.getCurUserInfo()?.extraInfo?.usedPromoCode!=null)}
        // The used-code card reads its text from this collected flow, not from the snapshot used
        // above, so it shows whatever that flow currently holds.
        val userInfo by profileViewModel.userInfo.asStateFlow().collectAsState()
        // Doubles as a re-entry guard for the submit button and as the switch between the spinner
        // and the label.
        var isLoading by remember { mutableStateOf(false) }
        var showSuccessDialog by remember { mutableStateOf(false) }
        Box(
            Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F7F7)),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so the title bar and cards paint on top of it; the cards' 179.dp top
            // padding places them below this image area.
            Image(
                painter = painterResource(Res.drawable.bg_invite_code),
                contentDescription = "background",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillBounds
            )
            // The back action closes the hosting activity rather than popping a navigation stack.
            TitleBarWithStatusBar(
                title = "邀请码",
                onBack = {
                    finishCurrentActivity()
                }
            )
            // Picks one of two cards with the same outer layout: a read-only display of the used
            // code, or the input form.
            if (inviteCodeUsed) {
                Column(
                    Modifier
                        .padding(start = 16.dp, top = 179.dp, end = 16.dp)
                        .fillMaxWidth()
                        .noRippleClickable {
                            // Tapping anywhere on the card clears focus, which dismisses the soft
                            // keyboard.
                            focusManager.clearFocus()
                        }
                        .background(Color.White, shape = RoundedCornerShape(size = 14.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        Modifier.padding(start = 16.dp, top = 14.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        SText(
                            "你使用的邀请码",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color.Black,
                            fontFamily = FontFamily(Font(Res.font.TaoBaoMaiCaiTi_Regular))
                        )
                        // Aligned to the end here and pulled up 4.dp so it overlaps the heading
                        // row; the input card keeps it at the start.
                        Image(
                            painterResource(Res.drawable.ic_invite_code_tip),
                            "tip",
                            Modifier
                                .offset(y = (-4).dp)
                                .align(Alignment.End)
                        )
                    }
                    Box(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 7.dp, end = 16.dp, bottom = 21.dp)
                            .fillMaxWidth()
                            .height(137.dp)
                            .border(1.dp, color = Color(0xFFECECF2), shape = RoundedCornerShape(14.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // A missing user info or promo code renders as empty text inside the
                        // bordered box, not as a null.
                        SText(
                            userInfo?.extraInfo?.usedPromoCode ?: "",
                            fontSize = 35.sp,
                            color = Color(0xFF1C1C1E),
                        )
                    }
                }
            } else {
                // Input form shown while no code is recorded; it stays until a submit returns a
                // non-null response.
                Column(
                    Modifier
                        .padding(start = 16.dp, top = 179.dp, end = 16.dp)
                        .fillMaxWidth()
                        .noRippleClickable {
                            focusManager.clearFocus()
                        }
                        .background(Color.White, shape = RoundedCornerShape(size = 14.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        Modifier
                            .padding(start = 16.dp, top = 14.dp)
                            .fillMaxWidth(), verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        SText(
                            "填写邀请码",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color.Black,
                            fontFamily = FontFamily(Font(Res.font.TaoBaoMaiCaiTi_Regular))
                        )
                        // Same tip image as the used-code card but left at the start alignment.
                        Image(
                            painterResource(Res.drawable.ic_invite_code_tip),
                            "tip",
                            Modifier.offset(y = (-4).dp)
                        )
                    }

                    // Clipped before the background so the grey fill follows the rounded corners;
                    // its colour matches the text field's container colours so the field blends
                    // into it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 7.dp, end = 16.dp, bottom = 16.dp)
                            .clip(RoundedCornerShape(size = 14.dp))
                            .background(Color(0xFFF6F6F6)),
                        contentAlignment = Alignment.Center
                    ) {
                        // For example, typing "a-B 3" is stored as "aB3", because the hyphen and
                        // the space are dropped before the state is set.
                        TextField(
                            value = inviteCode,
                            onValueChange = { rawInput ->
                                // Keep only ASCII letters and digits
                                val asciiOnly = rawInput.filter { ch ->
                                    (ch.code in 0x30..0x39) ||
                                    (ch.code in 0x41..0x5A) ||
                                    (ch.code in 0x61..0x7A)
                                }
                                logDebug("InviteCode input -> orig: $rawInput, asciiOnly: $asciiOnly")
                                inviteCode = asciiOnly
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .onFocusChanged {

                                },
                            textStyle = TextStyle(color = Color(0xFF1C1C1E), fontSize = 15.sp),
                            placeholder = {
                                SText("请输入邀请码")
                            },
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color(0xFFF6F6F6),
                                unfocusedContainerColor = Color(0xFFF6F6F6),
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                disabledIndicatorColor = Color.Transparent
                            ),
                            singleLine = true,
                            maxLines = 1,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = if (isSupported) KeyboardType.Uri else KeyboardType.Text,
                                imeAction = ImeAction.Done
                            ),
                        )
                    }

                    // The fill turns grey while the input is blank and dark once there is text,
                    // but the button stays clickable in both states.
                    Box(
                        modifier = Modifier
                            .padding(bottom = 21.dp)
                            .width(203.dp)
                            .height(54.dp)
                            .clip(RoundedCornerShape(27.dp))
                            .background(if (inviteCode.isBlank()) Color(0xFFBDBDBD) else Color(0xFF140E0E))
                            .noRippleClickable {
                                // A blank input shows a toast and returns early, so no request is
                                // made and no focus is cleared.
                                if (inviteCode.isBlank()) {
                                    showShortToast("请输入邀请码")
                                    return@noRippleClickable
                                }
                                // 软键盘和输入框失去焦点
                                focusManager.clearFocus()
                                // While a request is in flight, further taps do nothing, which
                                // stops duplicate submissions of the same code.
                                if (!isLoading) {
                                    isLoading = true
                                    // A new scope is created for each submit on the IO dispatcher,
                                    // so the request is not tied to this composable's lifecycle
                                    // and keeps running if the screen leaves composition.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        val response =
                                            inviteCodeUseCase.submitCode(inviteCode)
                                        // A null response counts as failure; any non-null string
                                        // counts as success and becomes the dialog's result.
                                        if (response != null) {
                                            isLoading = false
                                            successResult = response
                                            showSuccessDialog = true
                                            inviteCodeUsed = true
                                            // The profile view model is told to record the used
                                            // status and then to refetch user info; the used-code
                                            // card will then show whatever userInfo holds
                                            // afterwards.
                                            profileViewModel.saveInviteCodeUsedStatus(true)
                                            profileViewModel.fetchAndCacheUserInfo()
                                        } else {
                                            // On failure the typed code is cleared and the button
                                            // is re-enabled, so the user has to enter the code
                                            // again.
                                            inviteCode = ""
                                            isLoading = false
                                        }
                                    }
                                }
                            }
                            .align(Alignment.CenterHorizontally),
                        contentAlignment = Alignment.Center
                    ) {
                        // The spinner replaces the label for as long as isLoading is true, which
                        // covers the whole request on both the success and the failure path.
                        if (isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                color = Color.White,
                                strokeWidth = 2.dp
                            )
                        } else {
                            SText("提交", fontSize = 16.sp, fontWeight = FontWeight.Medium, color = Color.White)
                        }
                    }
                }
            }
        }
        // Declared after the root Box, so the dialog is composed on top of the whole screen once a
        // submit succeeds.
        if(showSuccessDialog) {
            // Dismissing hides the dialog and also finishes the activity, so a successful submit
            // always ends on leaving this screen.
            SuccessDialog(
                ret = successResult,
                onDismiss = {
                    showSuccessDialog = false
                    finishCurrentActivity()
                }
            )
        }
    }
}
