/*
 * Shows an app update prompt built from an AppUpdateInfo, with a close button and an "update now"
 * button. AppUpdateDialog decides whether to show anything and keeps AppUpdateDialogManager's
 * showing flag in step with the dialog's lifetime. AppUpdateDialogContent draws the card. When
 * isForced is true, the close button is hidden and the dialog takes the custom properties instead
 * of the platform ones. Every path that closes the dialog sets the manager's flag back to false.
 */
package com.sx.aikeyboard.ui.update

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.ktx.noRippleClickable
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.dialog.DialogPropertiesFactory
import com.sx.multiplatform.domain.model.update.AppUpdateInfo
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_app_update_dialog
import zenlenia.composeapp.generated.resources.ic_app_update
import zenlenia.composeapp.generated.resources.ic_close_with_frame
import zenlenia.composeapp.generated.resources.TaoBaoMaiCaiTi_Regular

/**
 * Shows nothing when info is null or when AppUpdateDialogManager refuses. On either early return,
 * neither effect below is registered, so the manager's flag is left untouched.
 */
@Composable
fun AppUpdateDialog(
    info: AppUpdateInfo?,
    onDismiss: () -> Unit = {},
    onConfirm: (Boolean) -> Unit = {}
) {
    if (info == null) return

    // 检查是否可以显示弹窗
    if (!AppUpdateDialogManager.canShowDialog()) return

    // 标记弹窗正在显示
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs once when the dialog first enters composition, not on
        // later recompositions.
        AppUpdateDialogManager.setIsShowing(true)
    }

    // A dismiss request from the window first clears the manager's flag and then tells the caller.
    Dialog(
        onDismissRequest = {
            // 标记弹窗已关闭
            AppUpdateDialogManager.setIsShowing(false)
            onDismiss()
        },
        properties = if (info.isForced == true) {
            // Only an isForced value of exactly true takes the custom properties; false and null
            // both take the platform ones.
            DialogPropertiesFactory.INSTANCE.createCustomProperties()
        } else {
            DialogPropertiesFactory.INSTANCE.createPlatformProperties()
        }
    ) {
        // The close button inside the content calls onDismiss directly. In that path the flag is
        // cleared by the DisposableEffect below, once the caller stops composing this dialog.
        AppUpdateDialogContent(
            info = info,
            onDismiss = onDismiss,
            onConfirm = { isForced -> onConfirm(isForced) }
        )
    }

    // 当弹窗被销毁时，标记弹窗已关闭
    DisposableEffect(Unit) {
        // Clears the flag whenever the dialog leaves composition, whichever path removed it.
        onDispose {
            AppUpdateDialogManager.setIsShowing(false)
        }
    }
}

/**
 * Lays out a 296dp tall area. It holds a 275dp white card pinned to the bottom and an icon pinned
 * top-right, so the icon overhangs the 21dp strip above the card (296 - 275).
 */
@Composable
private fun AppUpdateDialogContent(
    info: AppUpdateInfo,
    onDismiss: () -> Unit,
    onConfirm: (Boolean) -> Unit
) {
    // The empty click handler makes the full-size box take taps over its whole area and do nothing
    // with them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .noRippleClickable {

            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 47.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 仅当 info.isForced 不为 true 时才显示关闭按钮（false或null都显示）
            if (info.isForced != true) {
                // The close button sits right-aligned above the card, at 26dp square.
                Image(
                    painter = painterResource(Res.drawable.ic_close_with_frame),
                    contentDescription = "close",
                    modifier = Modifier
                        .size(26.dp)
                        .align(Alignment.End)
                        .buttonStyleClickable { onDismiss() },
                    contentScale = ContentScale.FillBounds
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(296.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(275.dp)
                        .align(Alignment.BottomCenter)
                        .background(Color(0xFFFFFFFF), RoundedCornerShape(22.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The decorative image fills the top 213dp of the card, behind the text column
                    // drawn after it.
                    Image(
                        painter = painterResource(Res.drawable.bg_app_update_dialog),
                        contentDescription = "background",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(213.dp),
                        contentScale = ContentScale.FillBounds
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 26.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The heading uses the TaoBaoMaiCaiTi font loaded from the generated
                        // resources.
                        SText(
                            text = "发现新版本",
                            modifier = Modifier.padding(top = 34.dp),
                            color = Color(0xFF1C1C1E),
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(Res.font.TaoBaoMaiCaiTi_Regular))
                        )

                        // A null title is drawn as empty text rather than skipped, so the spacing
                        // below does not change.
                        SText(
                            text = info.title ?: "",
                            modifier = Modifier.padding(top = 6.dp),
                            color = Color(0xFF1C1C1E),
                            fontSize = 12.sp
                        )

                        // The box is 115dp tall with 20dp of top padding, which leaves 95dp for
                        // the notes. At font scale 1 with a 28sp line height, that shows about
                        // three lines; the rest scrolls.
                        Box(
                            modifier = Modifier
                                .height(115.dp)
                                .padding(top = 20.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            SText(
                                text = info.updateContent ?: "",
                                modifier = Modifier.verticalScroll(rememberScrollState()),
                                color = Color(0xFF1C1C1E),
                                fontSize = 16.sp,
                                lineHeight = 28.sp,
                            )
                        }
                    }

                    // The modifier order matters here. The first padding adds the outer margins,
                    // the background is drawn inside them, and the second padding is the 12dp
                    // inner spacing of the button.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(start = 26.dp, end = 26.dp, bottom = 24.dp)
                            .background(Color(0xFF140E0E), RoundedCornerShape(12.dp))
                            .padding(vertical = 12.dp)
                            .buttonStyleClickable {
                                // The flag is cleared before the callback, so the manager no
                                // longer sees the dialog as showing even if the caller keeps it on
                                // screen.
                                AppUpdateDialogManager.setIsShowing(false)
                                // A null isForced is passed on as false.
                                onConfirm(info.isForced == true)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        SText(
                            text = "立即更新",
                            color = Color.White,
                            fontSize = 15.sp
                        )
                    }
                }

                // The icon is declared last so it draws over the card. Crop keeps its intrinsic
                // size without stretching.
                Image(
                    painter = painterResource(Res.drawable.ic_app_update),
                    contentDescription = "nothing",
                    modifier = Modifier.align(Alignment.TopEnd),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
