/*
 * Renders a settings page as a Compose screen: a title bar over a white rounded card of four
 * tappable rows, plus a confirmation dialog for clearing the cache. Three rows hand off directly
 * to platform helpers, either to go to an about page or to open a web page. The fourth row only
 * flips a remembered boolean held in Content. The dialog is composed only while that flag is true,
 * and both its cancel path and its confirm path set the flag back to false. The back action closes
 * the hosting activity through finishCurrentActivity.
 */
package com.sx.aikeyboard.ui.home.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.clearCache
import com.sx.aikeyboard.multiplatform.finishCurrentActivity
import com.sx.aikeyboard.multiplatform.navigateToAboutUs
import com.sx.aikeyboard.multiplatform.openWebUrl
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.TitleBarWithStatusBar
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_mine_arrow_right
import unnamed.showShortToast

/**
 * 设置页面
 *
 * 布局结构：
 * 1. 标题栏
 * 2. 功能入口：
 *    • 关于我们
 *    • 隐私政策
 *    • 用户协议
 *    • 清理缓存
 *
 */

class SettingsScreen : AbstractScreen() {
    @Composable
    override fun Content() {
        // Uses remember rather than rememberSaveable, so the open dialog survives recomposition
        // but not a configuration change that recreates the composition.
        val showClearCacheDialog = remember { mutableStateOf(false) }

        // Dialog draws in its own window, so placing it before the Column has no effect on where
        // it appears over the page.
        if (showClearCacheDialog.value) {
            // Confirm runs clearCache first, then hides the dialog, then shows the toast; if
            // clearCache throws, the later steps never run and the dialog stays open.
            ClearCacheDialog(
                onDismiss = { showClearCacheDialog.value = false },
                onConfirm = {
                    clearCache()
                    showClearCacheDialog.value = false
                    showShortToast("清理完成")
                }
            )
        }

        // Fills the whole screen with the light grey page background that the white card sits on.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F7F7))
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // 标题栏
            TitleBarWithStatusBar(
                title = "设置",
                onBack = { goBack() }
            )

            Spacer(Modifier.height(16.dp))
            // Modifier order matters here: the 20dp padding comes before the background, so the
            // white card is inset from the screen edges. The 16dp/8dp padding comes after it, so
            // that padding spaces the rows inside the card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SettingItem("关于我们") { openAboutUs() }
                SettingItem("隐私政策") { openPrivacyPolicy() }
                SettingItem("用户协议") { openUserAgreement() }
                // Tapping this row only opens the dialog; the cache is cleared later, from the
                // dialog's confirm button.
                SettingItem("清理缓存") { showClearCacheDialog.value = true }
            }

        }
    }

    /**
     * Builds one 48dp row: the title takes weight 1f, which pushes the 24dp arrow to the right
     * edge. A tap anywhere on the row calls onClick through buttonStyleClickable.
     */
    @Composable
    fun SettingItem(
        title: String,
        onClick: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .buttonStyleClickable { onClick() }
            ,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SText(
                text = title,
                modifier = Modifier.weight(1f),
                color = Color(0XFF1C1C1E),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            // The arrow gets a null content description, so it is purely decorative for
            // accessibility.
            Image(
                painterResource(Res.drawable.ic_mine_arrow_right),
                null,
                Modifier.size(24.dp)
            )
        }
    }

    // 跳转方法
    private fun goBack() {
        // Closes the activity hosting this screen rather than navigating within it.
        finishCurrentActivity()
    }

    private fun openAboutUs() {
        navigateToAboutUs()
    }

    private fun openPrivacyPolicy() {
        // The policy page is opened by passing this fixed URL to openWebUrl; the user agreement
        // below works the same way.
        openWebUrl("https://docs.example/xieyi/privacy.html")
    }

    private fun openUserAgreement() {
        openWebUrl("https://docs.example/xieyi/agreement.html")
    }

    @Composable
    fun ClearCacheDialog(
        onDismiss: () -> Unit,
        onConfirm: () -> Unit
    ) {
        // With usePlatformDefaultWidth off, the dialog window's content can fill the full size,
        // letting the Box centre a fixed 281dp card. A back or dismiss request calls onDismiss,
        // the same callback as the cancel button.
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(
            usePlatformDefaultWidth = false
        )) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The bottom padding is applied after the background, so the 20dp gap below the
                // buttons stays inside the white card.
                Column(
                    modifier = Modifier
                                    .width(281.dp)
                                    .background(Color.White, RoundedCornerShape(22.dp))
                                    .padding(bottom = 20.dp)
                                ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SText(
                        "提示",
                        modifier = Modifier.padding(top = 22.dp),
                        color = Color(0XFF1C1C1E),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium
                    )

                    SText(
                        "是否确认清理缓存",
                        modifier = Modifier.padding(top = 26.dp),
                        color = Color(0XFF1C1C1E),
                        fontSize = 16.sp,
                    )

                    // Both buttons have weight 1f, so they split the row width equally. For
                    // example, the 281dp card minus 2×13dp padding and the 11dp spacer leaves
                    // 244dp, giving each button 122dp.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 13.dp)
                            .padding(top = 27.dp)
                        ,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(44.dp)
                                .background(Color(0XFFF8F8F9), RoundedCornerShape(23.dp))
                                .buttonStyleClickable { onDismiss() }
                            , contentAlignment = Alignment.Center
                        ){
                            // Cancel only calls onDismiss, which hides the dialog without clearing
                            // anything.
                            SText("取消", color = Color(0XFF8E8E93), fontSize = 15.sp)
                        }
                        Spacer(Modifier.width(11.dp))
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(44.dp)
                                .background(Color(0XFFFEE400), RoundedCornerShape(23.dp))
                                .buttonStyleClickable { onConfirm() }
                            , contentAlignment = Alignment.Center
                        ){
                            // Confirm calls onConfirm, which runs the clear, hide and toast
                            // sequence set up in Content.
                            SText("确认", color = Color(0XFF1C1C1E), fontSize = 15.sp)
                        }
                    }
                }

            }
        }
    }
}
