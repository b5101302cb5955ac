/*
 * Shows a fixed-size modal reward dialog whose middle text line embeds `ret` unchanged, so a
 * caller passing "7" gets 会员7天 and an empty string leaves no number at all. Control only leaves
 * through `onDismiss`, which both the top-end close icon and the bottom confirm button call.
 * Nothing here hides the dialog by itself: under Compose's `Dialog` rules it stays on screen for
 * as long as the caller keeps composing `SuccessDialog`, so the caller's `onDismiss` must change
 * the state that decides this.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.ktx.noRippleClickable
import com.sx.aikeyboard.widget.SText

import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource

import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_invite_success
import zenlenia.composeapp.generated.resources.ic_close_invite
import zenlenia.composeapp.generated.resources.ic_invite_success_logo
import zenlenia.composeapp.generated.resources.TaoBaoMaiCaiTi_Regular

// 使用 @Composable 注解，表明这是一个 Compose UI 组件
// 定义顶层的成功弹窗 - 使用Dialog
@Composable
fun SuccessDialog(ret: String, onDismiss: () -> Unit) {
    // With both dismiss flags set to false, a back press or a tap outside no longer reaches
    // `onDismissRequest`, so the in-dialog controls are the only way the user can close it.
    Dialog(
        onDismissRequest = onDismiss,  // 弹窗请求关闭时触发
        properties = DialogProperties(
            dismissOnBackPress = false,     // 禁用返回键关闭
            dismissOnClickOutside = false   // 禁用点击外部关闭
        )
    ) {
        // Children of this Box stack in declaration order, so the background image is drawn first
        // and everything after it sits on top. The close icon is pinned to the top-end corner but
        // pushed 82dp down from the box edge. The content column is anchored to the bottom center
        // with 21dp below it, so it grows upward as its lines are added.
        Box(
            modifier = Modifier
                .width(281.dp)
                .height(307.dp),
            contentAlignment = Alignment.Center
        ) {
            // 背景
            Image(
                painter = painterResource(Res.drawable.bg_invite_success),
                contentDescription = "background",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // 关闭按钮
            Image(
                painter = painterResource(Res.drawable.ic_close_invite),
                contentDescription = "close",
                modifier = Modifier
                    .padding(top = 82.dp, end = 14.dp)
                    .size(20.dp)
                    .align(Alignment.TopEnd)
                    .noRippleClickable { onDismiss() })
            // 主内容 Column
            Column(
                modifier = Modifier
                    .padding(bottom = 21.dp)
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // "恭喜获得" 文字
                SText(
                    text = "恭喜获得",
                    color = Color(0xFF1C1C1E),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(Res.font.TaoBaoMaiCaiTi_Regular))
                )
                // 王冠图标
                Image(
                    painter = painterResource(Res.drawable.ic_invite_success_logo),
                    contentDescription = "crown",
                    modifier = Modifier
                        .padding(top = 10.dp)
                )
                // "会员1天" 文字
                SText(
                    text = "会员${ret}天",
                    modifier = Modifier.padding(top = 3.dp),
                    color = Color(0xFFF46E4B),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium

                )
                // 确定按钮
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 26.dp, top = 19.dp, end = 26.dp)
                        .height(45.dp)
                        .background(
                            color = Color(0xFFFEE400),
                            shape = RoundedCornerShape(23.dp)
                        )
                        .buttonStyleClickable {
                            // Confirm runs the same callback as the close icon, so the caller
                            // cannot tell which of the two the user chose.
                            onDismiss()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The column gets at most 281dp of width from the parent box, and
                    // `fillMaxWidth` takes all of it. Because the horizontal padding comes before
                    // the background, the yellow pill is 281 − 2×26 = 229dp wide and 45dp tall.
                    // Its 23dp corner radius is about half that height, which gives fully rounded
                    // ends, and the label is centered in it by the Box's `contentAlignment`.
                    SText(
                        text = "确定",
                        color = Color(0xFF1C1C1E),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium

                    )
                }
            }
        }
    }
}
