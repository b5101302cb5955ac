/*
 * Shows a dialog with the download progress of an app update. The outer composable keeps a
 * remembered progress percentage and updates it from AppUpdateResult events on the EventBus. When
 * an event reaches 100 or more, it reports completion through onDownloadDone. The same state
 * object is handed to the private content composable, which draws the percentage text and a bar. A
 * forced update uses the custom dialog properties and hides the close icon; any other update,
 * including a null info, uses platform properties and shows a close icon that calls onCancel.
 */
package com.sx.aikeyboard.ui.update

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.text.font.FontFamily

import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.ktx.noRippleClickable
import com.sx.aikeyboard.multiplatform.AppUpdateResult
import com.sx.aikeyboard.widget.CustomLinearProgressBar
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.dialog.DialogPropertiesFactory
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.base.coroutines.launchMain
import com.sx.multiplatform.domain.model.update.AppUpdateInfo

import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource

import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_app_update_dialog
import zenlenia.composeapp.generated.resources.ic_close_pink
import zenlenia.composeapp.generated.resources.TaoBaoMaiCaiTi_Regular

/**
 * 应用更新进度对话框
 */
@Composable
fun AppUpdateProgressDialog(
    appUpdateInfo : AppUpdateInfo?,
    onDismiss: () -> Unit = {},
    onCancel: () -> Unit = {},
    onDownloadDone: (Boolean) -> Unit = {}, // 是否强制更新
) {
    // 进度状态
    val progress = remember {
        // Starts at 0, so the dialog shows "0%" until the first event arrives; the state object
        // itself, not its value, is passed down so the content recomposes on every update.
        mutableStateOf(0)
    }

    // 监听下载进度
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so collection starts once when the dialog enters
        // composition and is not restarted later; the appUpdateInfo and onDownloadDone it uses are
        // the ones captured at that first composition.
        launchMain {
            EventBus.on<AppUpdateResult>().collect {
                // Each event replaces the progress; an event with a null progress resets it
                // to 0.
                progress.value = it.progress?.progress ?: 0
                // 监听完成状态
                if (progress.value >= 100) {
                    // This runs for every event at or above 100, not only the first, so events of
                    // 99, 100, 100 produce two onDownloadDone calls; a null appUpdateInfo passes
                    // false.
                    onDownloadDone(appUpdateInfo?.isForced == true)
                }
            }
        }
    }

    // 根据是否强制更新选择弹窗配置
    val properties = if (appUpdateInfo?.isForced == true) {
        // Chosen once per composition from isForced; a null info or a false flag falls through to
        // the platform properties below.
        DialogPropertiesFactory.INSTANCE.createCustomProperties()
    } else {
        DialogPropertiesFactory.INSTANCE.createPlatformProperties()
    }

    // 使用 Dialog 展示进度内容
    Dialog(
        onDismissRequest = onDismiss,
        properties = properties,
    ) {
        AppUpdateProgressContent(
            progress = progress,
            info = appUpdateInfo,
            onCancel = onCancel
        )
    }
}

/**
 * Lays out a fixed-height white card centred on the screen with 47dp side margins, reading
 * progress.value on each recomposition.
 */
@Composable
private fun AppUpdateProgressContent(
    progress: MutableState<Int>,
    info: AppUpdateInfo?,
    onCancel: () -> Unit
) {
    // Fills the whole dialog window so taps outside the card also land on the no-op handler.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .noRippleClickable {
                // 点击内容区域时拦截事件，防止关闭弹窗
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 47.dp)
                .align(Alignment.Center)
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The card is 228dp tall while the background image below is 213dp, so a 15dp white
            // strip of the rounded card shows under the image.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(228.dp)
                    .background(
                        color = Color(0xffffffff),
                        shape = RoundedCornerShape(22.dp)
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    painter = painterResource(Res.drawable.bg_app_update_dialog),
                    contentDescription = "background",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(213.dp),
                    contentScale = ContentScale.FillBounds
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Forced updates get a 10dp spacer instead of the close icon, so the content
                    // offers no way to cancel.
                    if (info?.isForced == true) {
                        Spacer(modifier = Modifier.padding(top = 10.dp))
                    } else {
                        Image(
                            painter = painterResource(Res.drawable.ic_close_pink),
                            contentDescription = "close",
                            modifier = Modifier
                                .align(Alignment.End)
                                .padding(top = 10.dp, end = 10.dp)
                                .buttonStyleClickable {
                                    onCancel()
                                }
                        )
                    }
                    // Shows the raw integer, so a value above 100 from an event is displayed as
                    // is, e.g. "120%".
                    SText(
                        text = "${progress.value}%",
                        modifier = Modifier.padding(top = 12.dp),
                        color = Color(0xFF1C1C1E),
                        fontSize = 50.sp,
                        fontFamily = FontFamily(Font(Res.font.TaoBaoMaiCaiTi_Regular))
                    )
                    SText(
                        text = "正在更新，请稍候...",
                        modifier = Modifier.padding(top = 20.dp),
                        color = Color(0xFF1C1C1E),
                        fontSize = 20.sp
                    )
                }

                // Aligned to the card's bottom edge, 40dp above it. It receives the 0 to 100
                // percentage as a float, e.g. 45 becomes 45f, not a 0 to 1 fraction. Both gradient
                // colours are the same, so the fill is a single solid colour.
                CustomLinearProgressBar(
                    modifier = Modifier
                        .padding(start = 30.dp, end = 30.dp, bottom = 40.dp)
                        .fillMaxWidth()
                        .height(21.dp)
                        .align(Alignment.BottomCenter),
                    progress = progress.value.toFloat(),
                    color = Color(0xFFFFF5DC),
                    colors = listOf(
                        Color(0xFFFEE400),
                        Color(0xFFFEE400),
                    )
                )
            }
        }
    }
}
