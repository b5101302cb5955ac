/*
 * Defines four composable lambdas that serve as the inner content of login buttons inside a
 * RowScope. The first shows only a white 16 sp label. The other three lay out a full-width Box
 * with a 24 dp icon pinned to the start edge and a 16 sp label centred over the whole width. Each
 * icon is loaded from generated compose resources and reuses its label text as its content
 * description.
 */
package com.sx.aikeyboard.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.widget.SText
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_login_apple
import zenlenia.composeapp.generated.resources.ic_login_phone
import zenlenia.composeapp.generated.resources.ic_login_wechat

// 本机号码一键登录按钮内容
val oneTapLoginButtonContent: @Composable RowScope.() -> Unit = {
    SText(
        "\u672c\u673a\u53f7\u7801\u4e00\u952e\u767b\u5f55",
        color = Color.White,
        fontSize = 16.sp
    )
}

// 微信登录按钮内容：左侧图标，文字居中
val wechatLoginButtonContent: @Composable RowScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth()) {
        // The icon is aligned to CenterStart inside the Box, so it overlaps the label's area
        // instead of pushing the label aside.
        Image(
            painterResource(Res.drawable.ic_login_wechat),
            "\u5fae\u4fe1\u767b\u5f55",
            Modifier.size(24.dp).align(Alignment.CenterStart)
        )
        // Centering inside a full-width Box rather than a Row keeps the label centred on the
        // button as a whole, not on the space left over after the icon.
        SText(
            "\u5fae\u4fe1\u767b\u5f55",
            Modifier.align(Alignment.Center),
            Color.White,
            fontSize = 16.sp
        )
    }
}

// 手机号登录按钮内容：左侧图标，文字居中
val phoneLoginButtonContent: @Composable RowScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth()) {
        Image(
            painterResource(Res.drawable.ic_login_phone),
            "\u624b\u673a\u53f7\u767b\u5f55",
            Modifier.size(24.dp).align(Alignment.CenterStart)
        )
        // This label uses a fixed ARGB colour literal, unlike the white label on the WeChat
        // button.
        SText(
            "\u624b\u673a\u53f7\u767b\u5f55",
            Modifier.align(Alignment.Center),
            Color(0xFF48484A),
            fontSize = 16.sp
        )
    }
}

// 苹果登录按钮内容：左侧图标，文字居中
val appleLoginButtonContent: @Composable RowScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth()) {
        Image(
            painterResource(Res.drawable.ic_login_apple),
            "\u82f9\u679c\u767b\u5f55",
            Modifier.size(24.dp).align(Alignment.CenterStart)
        )
        // Same layout and colour as the phone button, with only the icon and text changed.
        SText(
            "\u82f9\u679c\u767b\u5f55",
            Modifier.align(Alignment.Center),
            Color(0xFF48484A),
            fontSize = 16.sp
        )
    }
}
