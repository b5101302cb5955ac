/*
 * Builds the Compose dialogs for app updates. ShowAppUpdateDialog shows AppUpdateDialog and, on
 * confirm, hands off to handleUpdateClick. That either opens the store, or raises a saved flag
 * that shows AppUpdateProgressDialog while the service applies the update. The progress dialog
 * uses the same remembered AppUpdateService, so cancelling it cancels the update that confirm
 * started. LoadingDialog reuses the same spinner overlay.
 */
package com.sx.aikeyboard.ui.update

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sx.aikeyboard.ktx.noRippleClickable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import com.sx.aikeyboard.multiplatform.AppUpdateService
import com.sx.aikeyboard.widget.dialog.DialogPropertiesFactory
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.model.update.AppUpdateInfo

/**
 * Returns the composable rather than emitting it, so each caller must invoke the result. The
 * full-size box has an empty click handler that takes taps, so they do not reach content beneath
 * the spinner.
 */
internal fun getProgressOverlayLambda() : @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .noRippleClickable {
                // 空实现即可阻止向下传递
            },
        contentAlignment = Alignment.Center // 居中显示进度指示器
    ) {
        // 进度指示器
        CircularProgressIndicator(
             modifier = Modifier.size(30.dp),
             color = Color(0xFFFE7E1D),
             strokeWidth = 2.dp
        )
    }
}

/**
 * 加载对话框组件
 */
@Composable
fun LoadingDialog(
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogPropertiesFactory.INSTANCE.createPlatformProperties()
    ) {
        // The first call builds the lambda and the second renders it inside the dialog.
        getProgressOverlayLambda()()
    }
}

/**
 * 显示应用更新对话框
 * 并在需要时显示进度对话框
 *
 * @param appUpdateInfo 应用更新信息
 * @param onDismiss 关闭对话框回调
 */
@Composable
fun ShowAppUpdateDialog(
    appUpdateInfo: AppUpdateInfo,
    onDismiss: () -> Unit
) {
    // rememberSaveable keeps the progress dialog open across activity recreation, while the
    // remembered service below is created anew in that case.
    var showProgressDialog by rememberSaveable { mutableStateOf(false) }
    val multiplatformUpdateService = remember { AppUpdateService() }

    // 显示更新对话框
    AppUpdateDialog(
        info = appUpdateInfo,
        onDismiss = onDismiss,
        onConfirm = {
            handleUpdateClick(appUpdateInfo, multiplatformUpdateService) {
                showProgressDialog = true
            }
        }
    )

    // 需要时显示进度对话框
    if (showProgressDialog) {
        AppUpdateProgressDialog(
            appUpdateInfo = appUpdateInfo,
            onDismiss = { showProgressDialog = false },
            onCancel = {
                showProgressDialog = false
                multiplatformUpdateService.cancelUpdate()
            }
        )
    }
}

/**
 * 处理更新按钮点击事件
 * 根据更新方式执行不同操作：跳转市场或应用内更新
 *
 * @param appUpdateInfo 应用更新信息
 * @param multiplatformUpdateService 多平台更新服务
 * @param onShowProgress 显示进度对话框的回调
 */
private fun handleUpdateClick(
    appUpdateInfo: AppUpdateInfo,
    multiplatformUpdateService: AppUpdateService,
    onShowProgress: () -> Unit
) {
    try {
        if (appUpdateInfo.isJumpToMarket) {
            // 跳转应用商店
            multiplatformUpdateService.openMarket()
        } else {
            // 应用内更新
            onShowProgress()
            // The flag is raised before applyUpdateInfo, so if that call throws the progress
            // dialog still opens and the error only reaches the log below.
            multiplatformUpdateService.applyUpdateInfo(appUpdateInfo)
        }
    } catch (e: Exception) {
        Log.d("PreAppUpdateDialogManager", "Failed to handle update click")
    }
}
