/*
 * Shows the first-launch privacy consent dialog and acts on the user's choice.
 * WelcomePrivacyDialog holds three pieces of remembered state. Two flags each put a WebViewPage
 * for one agreement on screen, and a loading flag locks the agree path after the first tap.
 * WelcomeContent holds no state: it draws the card and reports every tap through callbacks,
 * matching the link spans in its text to callbacks by character offset. Agreeing calls the
 * caller's onDismiss before compliance init starts, while disagreeing exits the app.
 */
package com.sx.aikeyboard.ui.login

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.exitApp
import com.sx.aikeyboard.multiplatform.initCompliance
import com.sx.aikeyboard.multiplatform.isSupported
import com.sx.aikeyboard.multiplatform.openUrl
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.WebViewPage
import com.sx.aikeyboard.widget.dialog.DialogPropertiesFactory
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.base.coroutines.launchMain
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_welcome_privacy_logo

/**
 * 欢迎隐私弹窗。
 * 点击「同意并继续」后调用传入的 onDismiss，随后进行合规初始化。
 * 点击「不同意」后退出应用。点击《用户协议》或《隐私政策》后显示对应 WebView，不支持时直接打开链接。
 */
@Composable
fun WelcomePrivacyDialog(
    onDismiss: () -> Unit
) {
    // Each page flag is set by a link tap in WelcomeContent and cleared by its WebViewPage's close
    // callback, so a page stays composed exactly while its flag is true.
    var showUserAgreement by remember { mutableStateOf(false) }
    var showPrivacyPolicy by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }

    if (showUserAgreement) {
        WebViewPage("https://docs.example/agreement.html") { showUserAgreement = false }
    }
    if (showPrivacyPolicy) {
        WebViewPage("https://docs.example/privacy.html") { showPrivacyPolicy = false }
    }

    // A dismiss request raised by the dialog itself calls onDismiss directly, bypassing both the
    // loading guard and initCompliance.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogPropertiesFactory.INSTANCE.createCustomProperties()
    ) {
        // The early return in onAgreeClick guards against a second tap that lands before
        // recomposition has disabled the button through isLoading.
        WelcomeContent(
            onAgreementClick = { showUserAgreement = true },
            onPrivacyClick = { showPrivacyPolicy = true },
            onAgreeClick = {
                if (isLoading) return@WelcomeContent
                isLoading = true
                launchIo {
                    // onDismiss runs inside launchIo, and initCompliance is handed to launchMain
                    // only after onDismiss has returned, so the caller's dismissal work always
                    // comes first.
                    onDismiss()
                    launchMain { initCompliance() }
                }
            },
            onDisagreeClick = { exitApp() },
            isLoading = isLoading
        )
    }
}

/**
 * isLoading both disables the agree button and swaps its label for a spinner; all other behaviour
 * is delegated to the four callbacks.
 */
@Composable private fun WelcomeContent(
    onAgreementClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onAgreeClick: () -> Unit,
    onDisagreeClick: () -> Unit,
    isLoading: Boolean
) {

    // The outer box is 397dp tall and the white card 356dp, leaving 41dp, which is half of the
    // 82dp logo, so the logo aligned to the top straddles the card's upper edge.
    Box(modifier = Modifier.width(291.dp).height(397.dp)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(356.dp)
                .background(Color(0xFFFFFFFF), RoundedCornerShape(22.dp))
                .align(Alignment.BottomCenter)
        ) {
            // The two link spans carry only styling and no annotations, so the click handler below
            // finds them by searching the plain text for the same bracketed titles; those strings
            // must stay identical in both places.
            val content = buildAnnotatedString {
                val fullText = "嘴替小助在提供多样化输入功能的同时，非常重视你的个人信息和隐私保护。"
                append(fullText)
                withStyle(
                    SpanStyle(
                        color = Color(0xFFFF6F00),
                        fontWeight = FontWeight.Medium
                    )
                ) {
                    append("《用户协议》")
                }
                append("和")
                withStyle(
                    SpanStyle(
                        color = Color(0xFFFF6F00),
                        fontWeight = FontWeight.Medium
                    )
                ) {
                    append("《隐私政策》")
                }
                append("介绍了嘴替小助为你提供的服务内容及个人信息处理情况。")
                append("\n你同意以上所有协议后，嘴替小助将为你提供服务～")
            }

            // The 44dp top padding clears the 41dp of logo that overlaps the card, leaving 3dp
            // above the title.
            Column(
                modifier = Modifier.fillMaxSize().padding(top = 44.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SText(
                    text = "欢迎来到嘴替小助",
                    color = Color(0xFF1C1C1E),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium
                )

                val textStyle = TextStyle(
                    color = Color(0xFF48484A),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 24.sp
                )

                // Each bracketed title is 6 characters long including its brackets, so a span's
                // hit range runs from indexOf(title) up to indexOf(title)+5. For a title starting
                // at offset 34, for example, taps at offsets 34 through 39 match. A tap anywhere
                // else in the paragraph falls through both branches and does nothing.
                ClickableText(
                    text = content,
                    modifier = Modifier.padding(
                        start = 24.dp,
                        top = 10.dp,
                        end = 24.dp, bottom = 0.dp
                    ),
                    style = textStyle,
                    onClick = { offset ->
                        if (content.toString()
                                .indexOf("《用户协议》") <= offset && offset < content.toString()
                                .indexOf("《用户协议》") + 6
                        ) {
                            // When isSupported is false, the same page opens externally. These
                            // URLs must match the ones given to WebViewPage.
                            if (isSupported) {
                                onAgreementClick()
                            } else {
                                openUrl("https://docs.example/agreement.html")
                            }
                        } else if (content.toString()
                                .indexOf("《隐私政策》") <= offset && offset < content.toString()
                                .indexOf("《隐私政策》") + 6
                        ) {
                            if (isSupported) {
                                onPrivacyClick()
                            } else {
                                openUrl("https://docs.example/privacy.html")
                            }
                        }
                    }
                )

                Spacer(modifier = Modifier.height(14.dp))

                Box(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 42.dp)
                ) {
                    // disabledContainerColor equals containerColor, so the button keeps its dark
                    // fill while disabled and only its content shows the loading state.
                    Button(
                        onClick = onAgreeClick,
                        modifier = Modifier.fillMaxWidth().height(54.dp),
                        enabled = !isLoading,
                        shape = RoundedCornerShape(26.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF0E0F14),
                            disabledContainerColor = Color(0xFF0E0F14)
                        )
                    ) {
                        // The spinner replaces the label for as long as isLoading stays true.
                        if (isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                color = Color.White,
                                strokeWidth = 2.dp
                            )
                        } else {
                            SText(
                                text = "同意并继续",
                                color = Color.White,
                                fontSize = 18.sp
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(15.dp))

                // Tapping calls exitApp straight away, with no confirmation and without calling
                // onDismiss.
                SText(
                    text = "不同意",
                    modifier = Modifier.buttonStyleClickable(onClick = onDisagreeClick),
                    color = Color(0xFF8E8E93),
                    fontSize = 15.sp
                )
            }
        }

        // The logo is drawn after the card inside the same Box, so it paints on top of the card
        // where the two overlap.
        Image(
            painter = painterResource(Res.drawable.ic_welcome_privacy_logo),
            contentDescription = "nothing",
            modifier = Modifier.size(82.dp).align(Alignment.TopCenter),
            contentScale = ContentScale.FillBounds
        )
    }
}
