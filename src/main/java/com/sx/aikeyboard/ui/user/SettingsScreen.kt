/*
 * Renders a settings page: a title bar whose back action finishes the current activity, then a
 * white rounded card of tappable rows that navigate, open web pages or ask to clear the cache.
 * Each row is a SettingItem that only forwards its tap to the lambda it was given. The cache row
 * sets a remembered Boolean state to true. While that state is true, SettingsContent composes
 * ClearCacheDialog, and each way of closing the dialog sets the state back to false through
 * onDismiss. Confirming also starts a block that clears the cache, waits briefly and then shows a
 * toast.
 */
package com.sx.aikeyboard.ui.user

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
import androidx.compose.runtime.MutableState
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
import com.sx.aikeyboard.multiplatform.navigateToAccountManager
import com.sx.aikeyboard.multiplatform.openWebUrl
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.TitleBarWithStatusBar
import com.sx.multiplatform.base.coroutines.launchIo

import kotlinx.coroutines.delay

import org.jetbrains.compose.resources.painterResource

import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_common_item_right

import unnamed.showShortToast

/**
 * 设置内容
 */
@Composable
fun SettingsContent() {
    // remember keeps the flag across recompositions but not across activity recreation, so an open
    // dialog is not restored after a configuration change.
    val clearCacheDialogVisible = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back arrow finishes the hosting activity instead of returning to an earlier screen
        // inside it.
        TitleBarWithStatusBar(title = "设置", onBack = { finishCurrentActivity() })

        Spacer(modifier = Modifier.height(16.dp))

        // 列表区域
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            SettingItem("关于我们") {
                navigateToAboutUs()
            }
            SettingItem("隐私政策") {
                // Opens a fixed privacy policy page through openWebUrl; the agreement row below
                // does the same for the user agreement page.
                openWebUrl("https://docs.example/privacy.html")
            }
            Spacer(modifier = Modifier.height(8.dp))
            SettingItem("用户协议") {
                openWebUrl("https://docs.example/agreement.html")
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Tapping this row only opens the confirmation dialog; the cache is cleared by the
            // dialog's confirm button.
            SettingItem("清理缓存") {
                clearCacheDialogVisible.setVisible(true)
            }
            Spacer(modifier = Modifier.height(8.dp))
            SettingItem("账号管理") {
                navigateToAccountManager()
            }
        }
    }

    // Reading the flag here makes this composable recompose when it changes. Once onDismiss sets
    // it to false, the Dialog leaves composition, which closes it.
    if (clearCacheDialogVisible.isVisible()) {
        ClearCacheDialog {
            clearCacheDialogVisible.setVisible(false)
        }
    }
}

/**
 * The whole 48 dp row is the tap target. The title's weight(1f) takes all width left after the 24
 * dp chevron, so on a 300 dp row the title gets 276 dp and the chevron stays at the right edge.
 */
@Composable
fun SettingItem(title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .buttonStyleClickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SText(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color(0xFF1C1C1E),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Image(
            painter = painterResource(Res.drawable.ic_common_item_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}

/**
 * Thin readers and writers over value. Writing through setVisible triggers recomposition of any
 * composable that read isVisible.
 */
private fun MutableState<Boolean>.isVisible(): Boolean = value

private fun MutableState<Boolean>.setVisible(visible: Boolean) {
    value = visible
}

/**
 * 清理缓存确认弹框
 */
@Composable
fun ClearCacheDialog(
    onDismiss: () -> Unit
) {
    // Turning off the platform default width lets the Box span the window, so its 47 dp horizontal
    // padding alone sets the card's side margins.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Padding before the background leaves a transparent margin. The padding after it insets
        // the content 22 dp from the card's top and bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 47.dp)
                .background(Color.White, RoundedCornerShape(22.dp))
                .padding(vertical = 22.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SText(
                    text = "提示",
                    color = Color(0xFF1C1C1E),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )

                SText(
                    text = "是否确认清理缓存？",
                    modifier = Modifier.padding(top = 26.dp),
                    color = Color(0xFF1C1C1E),
                    fontSize = 16.sp
                )

                // The two buttons each take weight(1f), so they split the width left after the 11
                // dp gap equally.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 13.dp, top = 27.dp, end = 13.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The background comes before the 12 dp vertical padding, so the grey pill
                    // includes that padding around the label.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(Color(0xFFF8F8F9), RoundedCornerShape(23.dp))
                            .padding(vertical = 12.dp)
                            .buttonStyleClickable { onDismiss() },
                        contentAlignment = Alignment.Center
                    ) {
                        SText(
                            text = "取消",
                            color = Color(0xFF8E8E93),
                            fontSize = 15.sp
                        )
                    }

                    Spacer(modifier = Modifier.width(11.dp))

                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(Color(0xFFFEE400), RoundedCornerShape(23.dp))
                            .padding(vertical = 12.dp)
                            .buttonStyleClickable {
                                // The dialog is dismissed before the work starts, so it closes at
                                // once while clearing continues in the launched block.
                                onDismiss()
                                launchIo {
                                    // If clearCache throws, the delay and the toast that follow
                                    // are skipped. (500..1000) is inclusive at both ends, so a
                                    // pick of 742 waits 742 ms after clearCache returns.
                                    clearCache()
                                    // 随机等待 500~1000 毫秒后再提示
                                    delay((500..1000).random().toLong())
                                    showShortToast("清理缓存成功")
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        SText(
                            text = "确认",
                            color = Color(0xFF1C1C1E),
                            fontSize = 15.sp
                        )
                    }
                }
            }
        }
    }
}
