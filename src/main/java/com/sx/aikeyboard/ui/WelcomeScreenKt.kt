/*
 * Builds a first-run consent sheet over a dimmed backdrop, plus a standalone set of labelled size
 * bars. WelcomeScreenContent keeps three remembered flags. Two of them open in-app web pages for
 * the agreement and privacy documents. The third swaps the confirm button's label for a spinner
 * and blocks repeat taps. Taps on the two highlighted titles in the notice set those flags, or
 * pass the link to openUrl when isSupported is false. The confirm button starts initCompliance,
 * and the decline label calls exitApp.
 */
@file:JvmName("WelcomeScreenKt")

package com.sx.aikeyboard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.withStyle
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource

import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.exitApp
import com.sx.aikeyboard.multiplatform.initCompliance
import com.sx.aikeyboard.multiplatform.isSupported
import com.sx.aikeyboard.multiplatform.isTablet
import com.sx.aikeyboard.multiplatform.openUrl
import com.sx.aikeyboard.ui.welcome.WelcomeViewModel
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.WebViewPage
import com.sx.multiplatform.base.communication.Events
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.base.coroutines.launchMain

import kotlinx.coroutines.flow.filterIsInstance

import zenlenia.composeapp.generated.resources.PingFangSC_Semibold
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.np2
import zenlenia.composeapp.generated.resources.toast_emoji

/**
 * Draws fixed-size reference bars whose labels state their own dp size, so a screen's usable
 * height and width can be read against them. The Row and the Column are both emitted at the top
 * level, so the caller's layout decides how they stack or overlap.
 */
@Composable
fun ScaleTest() {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(modifier = Modifier.width(35.dp).height(600.dp).background(Color.Gray), contentAlignment = Alignment.Center) {
            // graphicsLayer rotation turns only the drawing, so layout still measures the label as
            // unrotated horizontal text inside the 35 dp wide bar.
            SText("600", modifier = Modifier.graphicsLayer(rotationZ = 90f), color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center)
        }

        Box(modifier = Modifier.width(35.dp).height(700.dp).background(Color.DarkGray), contentAlignment = Alignment.Center) {
            SText("700", modifier = Modifier.graphicsLayer(rotationZ = 90f), color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center)
        }

        Box(modifier = Modifier.width(35.dp).height(800.dp).background(Color.LightGray), contentAlignment = Alignment.Center) {
            SText("800", modifier = Modifier.graphicsLayer(rotationZ = 90f), color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center)
        }

        Box(modifier = Modifier.width(35.dp).height(812.dp).background(Color.Gray), contentAlignment = Alignment.Center) {
            SText("812", modifier = Modifier.graphicsLayer(rotationZ = 90f), color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center)
        }
    }

    // The 55 dp spacer pushes the width bars down from the top edge, so they start below the tops
    // of the height bars drawn by the Row.
    Column (modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {


        Spacer(Modifier.height(55.dp))
        SText("宽度 200 dp", modifier = Modifier.width(200.dp).height(35.dp).background(Color.Red), color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center,)
        SText("宽度 250 dp", modifier = Modifier.width(250.dp).height(35.dp).background(Color.Yellow), color = Color.Black, fontSize = 12.sp, textAlign = TextAlign.Center,)

        // Only this bar adds padding after background, so the blue fill keeps its full 300 by 35
        // dp while the text inside is inset by 4 dp.
        SText("宽度 300 dp", modifier = Modifier.width(300.dp).height(35.dp).background(Color.Blue).padding(4.dp), color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center,)
        SText("宽度 370 dp", modifier = Modifier.width(370.dp).height(35.dp).background(Color.Red), color = Color.Black, fontSize = 12.sp, textAlign = TextAlign.Center,)
        SText("宽度 375 dp", modifier = Modifier.width(375.dp).height(35.dp).background(Color.Yellow), color = Color.Black, fontSize = 12.sp, textAlign = TextAlign.Center,)
    }

}

/**
 * The layout is a full-width Box holding a translucent black layer, then a bottom-anchored area
 * with a rounded gradient card and an app icon drawn above the card's top edge.
 */
@Composable
fun WelcomeScreenContent(viewModel: WelcomeViewModel) {
    // Nothing in this body sets isLoading back to false, so after the first confirm tap the
    // spinner stays and further taps are ignored for as long as this composition lives.
    var isLoading by remember { mutableStateOf(false) }

    // 额外的状态变量
    var isUserAgreementVisible by remember { mutableStateOf(false) }
    // Each page flag is set only by a tap on its title and cleared only by its own page's onClose.
    var isPrivacyVisible by remember { mutableStateOf(false) }

    // 用户协议详情组件
    if (isUserAgreementVisible) {
        // The page is composed only while its flag is true, so closing it removes the page from
        // composition rather than hiding it.
        WebViewPage(
            url = "https://docs.example/agreement.html",
            onClose = {
                isUserAgreementVisible = false
            }
        )
    }

    // 隐私政策详情组件
    if (isPrivacyVisible) {
        WebViewPage(
            url = "https://docs.example/privacy.html",
            onClose = {
                isPrivacyVisible = false
            }
        )
    }

    // 订阅 AllOfSyncInitReadied 事件
    LaunchedEffect(Unit) {
        EventBus.events
            .filterIsInstance<Events.AllOfSyncInitReadied>()
            .collect { }
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Children of a Box draw in order, so this dimming layer must come first to sit behind the
        // card. graphicsLayer alpha 0.7 makes the black fill 70% opaque.
        Box(
            modifier = Modifier.fillMaxSize()
                .graphicsLayer { alpha = 0.7f } // 70%不透明度
                .background(Color.Black)
        )

        // 根据平台设置不同的内容区域高度
        val contentAreaHeight = if (isTablet()) 650.dp else 540.dp

        // The area is bottom-aligned, so the space above it inside the full-size parent stays
        // covered only by the dimming layer.
        Box(
            modifier = Modifier.fillMaxWidth().height(contentAreaHeight).align(Alignment.BottomCenter)
        ) {
            // 主要内容区域 - 根据平台设置不同高度
            val mainContentHeight = if (isTablet()) 481.dp + 90.dp else 481.dp
            // The card is 481 dp tall, or 571 dp on tablets, inside an area of 540 or 650 dp. That
            // leaves a 59 dp gap at the top on phones and 79 dp on tablets. The 116 dp icon drawn
            // at the area's top therefore overlaps the card by 57 dp on phones and by 37 dp on
            // tablets.
            Box(
                modifier = Modifier.fillMaxWidth().height(mainContentHeight).align(Alignment.BottomCenter)
            ) {
                // The surface is a separate fillMaxSize child, so the clip and gradient shape only
                // the card background and not its content. With three evenly spaced stops, the
                // peach tint fades to white by the card's middle and the lower half stays white.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(topStart = 40.dp, topEnd = 40.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color(0xFFFFE9D9),
                                    Color.White,
                                    Color.White
                                )
                            )
                        )
                )

                // The title row is pinned to the card's top-end corner. The 8 dp top padding drops
                // the title below the emoji's top, and the negative 5 dp offset pulls it back
                // toward the emoji.
                Row(modifier = Modifier.align(Alignment.TopEnd).padding(top = 13.dp, end = 28.dp),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                    Image( painterResource(Res.drawable.toast_emoji), contentDescription = "nothing",
                        modifier = Modifier.width(17.dp).height(14.dp)
                    )
                    SText("${"欢迎使用"}${"嘴替小助键盘"}",
                        modifier = Modifier.padding(top = 8.dp).offset(x = (-5).dp),
                        color = Color.Black, fontSize = 20.sp,
                        fontFamily = FontFamily(Font(Res.font.PingFangSC_Semibold)),
                    )
                }

                // 内容区域
                Column(
                    modifier = Modifier.fillMaxSize().padding(top = 39.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {

                    // 隐私政策文本
                    val annotatedString = buildAnnotatedString {
                        append("${"嘴替小助在提供多样化输入功能的同时，非常重视你的个人信息和隐私保护。"}")
                        // Only the two titles get the orange medium-weight span. The tap handler
                        // finds them with indexOf on the plain text rather than through
                        // annotations, so editing any of these strings moves the tap ranges too.
                        // indexOf returns the first occurrence, so repeating a title's text
                        // earlier in the notice would shift the tap ranges to that earlier copy.
                        withStyle(style = SpanStyle(color = Color(0xFFFF6F00),fontWeight = FontWeight.Medium)) {
                            append("${"《用户协议》"}")
                        }
                        append("${"和"}")
                        withStyle(style = SpanStyle(color = Color(0xFFFF6F00), fontWeight = FontWeight.Medium)) {
                            append("${"《隐私政策》"}")
                        }
                        append("${"介绍了嘴替小助为你提供的服务内容及个人信息处理情况。"}")
                        // The blank line and closing sentence come after both titles, so they do
                        // not change the titles' offsets.
                        append("\n\n${"你同意以上所有协议后，嘴替小助将为你提供服务～"}")
                    }

                    val textStyle = TextStyle(
                        color = Color(0xFF48484A),
                        fontSize = 15.sp,
                        textAlign = TextAlign.Start,
                        lineHeight = 24.sp
                    )

                    // ClickableText reports the character offset under the tap. Styling spans add
                    // no characters, so that offset lines up with indices in
                    // annotatedString.toString().
                    ClickableText(
                        text = annotatedString,
                        modifier = Modifier.padding(start = 31.dp, top = 39.dp, end = 22.dp, bottom = 0.dp),
                        style = textStyle,
                        onClick = { offset ->
                            val text = annotatedString.toString()
                            when {
                                // Each title is six characters, so this accepts taps from its
                                // first character through start + 5. With the agreement title at
                                // offsets 34–39 of the plain text, taps at 34 to 39 match. The
                                // privacy title starts at 41, so the two ranges never overlap.
                                // Taps anywhere else do nothing.
                                text.indexOf("${"《用户协议》"}") <= offset &&
                                        offset < text.indexOf("${"《用户协议》"}") + 6 -> {
                                    // 用户协议点击
                                    if (isSupported) {
                                        isUserAgreementVisible = true
                                    } else {
                                        openUrl("https://docs.example/agreement.html")
                                    }
                                }
                                text.indexOf("${"《隐私政策》"}") <= offset &&
                                        offset < text.indexOf("${"《隐私政策》"}") + 6 -> {
                                    // 隐私政策点击
                                    if (isSupported) {
                                        isPrivacyVisible = true
                                    } else {
                                        openUrl("https://docs.example/privacy.html")
                                    }
                                }
                            }
                        }
                    )

                    // Every gap here is a fixed dp value and the Column has no scroll modifier.
                    // The notice, the 54 dp button and the decline label must therefore fit in the
                    // 481 dp phone card, less its 39 dp top padding.
                    Spacer(Modifier.height(59.dp))

                    Box(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The isLoading check and assignment run synchronously in the click
                        // handler before any coroutine starts, so a second tap finds the flag
                        // already set and does nothing.
                        Button(
                            onClick = {
                                if (!isLoading) {
                                    isLoading = true
                                    launchIo {
                                        // initCompliance is started from the main dispatcher, even
                                        // though it is launched from inside launchIo.
                                        launchMain {
                                            // 启动后台任务并全程保持Loading状态
                                            initCompliance()
                                        }
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxWidth().height(54.dp),
                            shape = RoundedCornerShape(20.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.Black
                            )
                        ) {
                            // The button has a fixed 54 dp height, so swapping its label for the
                            // 20 dp spinner does not change its size or move the content below it.
                            if (isLoading) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(20.dp),
                                    color = Color.White,
                                    strokeWidth = 2.dp
                                )
                            } else {
                                SText(
                                    text = "${"同意并继续"}",
                                    color = Color.White,
                                    fontSize = 18.sp,
                                )
                            }
                        }
                    }

                    // The decline label sits 26 dp below the button and does not check isLoading,
                    // so exitApp can still be called while initCompliance is running.
                    Spacer(Modifier.height(26.dp))

                    // 底部提示文本
                    SText(
                        text = "${"不同意"}",
                        modifier = Modifier.buttonStyleClickable(onClick = {
                            exitApp()
                        }),
                        color = Color.Gray,
                        fontSize = 15.sp,
                    )
                }
            }

            // 应用图标（在主要内容区域之上）
            Image(
                painterResource(Res.drawable.np2),
                contentDescription = "nothing",
                modifier = Modifier
                    .padding(start = 23.dp)
                    .width(155.dp)
                    .height(116.dp)
            )
        }
    }
}
