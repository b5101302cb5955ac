/*
 * Drives the update flow as two Compose dialogs toggled by saveable Boolean states: the update
 * dialog starts visible and the progress dialog starts hidden. Confirming opens the app market or
 * shows progress and hands the update info to AppUpdateService; every dismiss, cancel or
 * non-forced completion closes the current activity. Both dialogs read their data from
 * AppInfoManager on each recomposition.
 */
package com.sx.aikeyboard.ui.update

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import com.sx.aikeyboard.multiplatform.AppUpdateService
import com.sx.aikeyboard.multiplatform.finishCurrentActivity

/**
 * Shows the update dialog and the download progress dialog.
 */
@Composable
fun AppUpdateContent() {
    val appUpdateService = remember { AppUpdateService() }
    // rememberSaveable keeps visibility across recreation, whereas the service from remember above
    // is built anew after a configuration change.
    val showUpdateDialog = rememberSaveable { createShowUpdateDialogState() }
    val showProgressDialog = rememberSaveable { createShowProgressState() }

    if (isUpdateDialogVisible(showUpdateDialog)) {
        AppUpdateDialog(
            info = AppInfoManager.getAppUpdateInfo(),
            onDismiss = { onUpdateDialogDismissed(showUpdateDialog) },
            onConfirm = { hasUrl -> onUpdateDialogConfirmed(appUpdateService, showUpdateDialog, showProgressDialog, hasUrl) }
        )
    }

    if (isProgressDialogVisible(showProgressDialog)) {
        AppUpdateProgressDialog(
            appUpdateInfo = AppInfoManager.getAppUpdateInfo(),
            onDismiss = { onProgressDialogDismissed(showProgressDialog) },
            onCancel = { onUpdateCancelled(appUpdateService, showProgressDialog) },
            onDownloadDone = { isForcedUpdate -> onDownloadDone(showProgressDialog, isForcedUpdate) }
        )
    }
}

private fun createShowUpdateDialogState() = mutableStateOf(true)

private fun isUpdateDialogVisible(state: MutableState<Boolean>) = state.value

private fun setUpdateDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun createShowProgressState() = mutableStateOf(false)

private fun isProgressDialogVisible(state: MutableState<Boolean>) = state.value

private fun setProgressDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun onUpdateDialogDismissed(state: MutableState<Boolean>) {
    setUpdateDialogVisible(state, false)
    finishCurrentActivity()
}

private fun onUpdateDialogConfirmed(
    service: AppUpdateService,
    updateDialogState: MutableState<Boolean>,
    progressDialogState: MutableState<Boolean>,
    hasUrl: Boolean
) {
    val updateInfo = AppInfoManager.getAppUpdateInfo()
    // A null update info falls to the download branch, since only an explicit true opens the
    // market.
    if (updateInfo?.isJumpToMarket == true) {
        service.openMarket()
    } else {
        // With a URL the update dialog stays shown under the progress dialog; without one it is
        // hidden first.
        if (!hasUrl) {
            setUpdateDialogVisible(updateDialogState, false)
        }
        setProgressDialogVisible(progressDialogState, true)
        // Reads AppInfoManager again rather than reusing updateInfo, so it receives whatever is
        // stored at this moment.
        service.applyUpdateInfo(AppInfoManager.getAppUpdateInfo())
    }
}

/**
 * Dismissing progress only hides it and closes the activity; unlike onUpdateCancelled it never
 * calls cancelUpdate.
 */
private fun onProgressDialogDismissed(state: MutableState<Boolean>) {
    setProgressDialogVisible(state, false)
    finishCurrentActivity()
}

/**
 * The activity stays open only when isForcedUpdate is true.
 */
private fun onDownloadDone(state: MutableState<Boolean>, isForcedUpdate: Boolean) {
    setProgressDialogVisible(state, false)
    if (!isForcedUpdate) finishCurrentActivity()
}

/**
 * Cancelling in the progress dialog cancels the update before closing the activity.
 */
private fun onUpdateCancelled(service: AppUpdateService, state: MutableState<Boolean>) {
    setProgressDialogVisible(state, false)
    service.cancelUpdate()
    finishCurrentActivity()
}
