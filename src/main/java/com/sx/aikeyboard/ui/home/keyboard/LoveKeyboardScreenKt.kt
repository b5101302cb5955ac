/*
 * Builds the keyboard home screen: a pull-to-refresh, scrollable column of a VIP entry, greeting,
 * chat-target list, open-keyboard button and tutorial and entertainment cards, plus the
 * add/edit-target and delete-confirm dialogs. All dialog state lives in
 * `LoveKeyboardScreenContent` as `MutableState` values, and the small private extension functions
 * at the bottom are the only code that writes them. A chat-target click or an external
 * `shouldShowAddDialog` request sets the add/edit mode and the user being edited, then raises the
 * dialog flag. Saving and deleting go through `KeyboardViewModel`, and the dialogs close either
 * from a model callback or before the delete runs.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.ui.guide.PreviewChatScreen
import com.sx.aikeyboard.ui.user.AddGirlDialog
import com.sx.aikeyboard.ui.vip.RechargeScreen
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.aikeyboard.widget.SText
import com.sx.multiplatform.base.coroutines.launchMain
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.model.config.AppBaseConfig
import com.sx.multiplatform.domain.model.keyboard.KeyboardHome
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.model.vip.LocalPendingOrder
import kotlin.random.Random
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_home_tab
import zenlenia.composeapp.generated.resources.bg_keyboard_top
import zenlenia.composeapp.generated.resources.bg_keyboard_top_container
import zenlenia.composeapp.generated.resources.bg_keybord_screen
import zenlenia.composeapp.generated.resources.ic_keyboard_arrow_right
import zenlenia.composeapp.generated.resources.ic_keyboard_human
import zenlenia.composeapp.generated.resources.ic_keybord_hi
import zenlenia.composeapp.generated.resources.ic_star
import unnamed.showShortToast

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LoveKeyboardScreenContent(
    currentUser: User,
    home: KeyboardHome?,
    config: AppBaseConfig?,
    model: KeyboardViewModel,
    shouldShowAddDialog: Pair<Int, Boolean> = Pair(0, false),
    localPendingOrder: LocalPendingOrder?,
    navigator: Navigator
) {
    // The Boolean and String flags use `rememberSaveable`, so they survive recreation.
    // `needEditChatTargetUser` uses plain `remember`, so after a restore it starts again as an
    // empty `User()`.
    val showAddGirlDialog = rememberSaveable { createShowAddGirlDialogState() }
    // Defaults to true (add mode). It is switched to false only when an existing target is picked
    // for editing.
    val isAddNewChatTarget = rememberSaveable { createIsAddNewChatTargetState() }
    val needEditChatTargetUser = remember { mutableStateOf(User()) }
    val showDeleteDialog = rememberSaveable { createShowDeleteDialogState() }
    val showPendingOrderDialog = remember { mutableStateOf(false) }
    val selectedTargetId = rememberSaveable { createSelectedTargetIdState() }

    // 下拉刷新
    val isRefreshing = remember { mutableStateOf(false) }
    // `onRefresh` only sets the flag. The effect keyed on that flag does the timed reset, so this
    // state and the indicator both read the same `isRefreshing` value.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing.isRefreshing(),
        onRefresh = { isRefreshing.startRefreshing() }
    )

    LaunchedEffect(localPendingOrder) {
        showPendingOrderDialog.updatePendingOrderDialog(
            localPendingOrder?.expireTime != null && localPendingOrder.expireTime != 0L
        )
    }
    // Keyed on the flag's value, so it reruns on both edges. Only the true edge waits. For
    // example, a pull sets true, the effect waits a random 500–1000 ms (the upper bound 1001 is
    // exclusive), say 730 ms, then sets false. That rerun does nothing.
    LaunchedEffect(isRefreshing.isRefreshing()) {
        if (isRefreshing.isRefreshing()) {
            delay(Random.nextLong(500L, 1001L))
            isRefreshing.setRefreshing(false)
        }
    }
    // The effect restarts only when the `Pair` changes by value. Sending `(n, true)` twice does
    // nothing the second time, so a caller must change the Int to reopen the dialog. A false
    // second value never closes it.
    LaunchedEffect(shouldShowAddDialog) {
        if (shouldShowAddDialog.second) {
            launchMain {
                showAddGirlDialog.prepareNewTargetDialog(isAddNewChatTarget, needEditChatTargetUser)
            }
        }
    }

    // `pullRefresh` sits on the outer `Box`, so a pull anywhere on the screen triggers it. The
    // indicator is drawn after the `Column`, so it paints on top of the content.
    Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        Image(
            painterResource(Res.drawable.bg_keybord_screen), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
        )

        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            BecomeVip()
            Human(currentUser)

            Box(modifier = Modifier.fillMaxSize()) {
                Image(
                    painterResource(Res.drawable.bg_keyboard_top),
                    "topContainer",
                    Modifier.fillMaxWidth()
                        .padding(start = 15.dp, end = 15.dp),
                    contentScale = ContentScale.FillBounds
                )
                Column(modifier = Modifier.fillMaxSize()) {
                    // A missing `home` shows an empty target list instead of skipping the section.
                    // Each selection is passed to `onChatTargetSelected`, where a null user means
                    // add and a non-null user means edit.
                    ChatTargetContent(
                        currentUser,
                        home?.targetProfileList ?: emptyList(),
                        model
                    ) { user ->
                        showAddGirlDialog.onChatTargetSelected(isAddNewChatTarget, needEditChatTargetUser, user)
                    }
                    OpenKeyboard(model)
                    TutorialContent(home)
                    AllowPaste()
                    EntertainmentContent(home)
                }
            }

            // Adds 160 dp of scrollable blank space after the last card.
            Spacer(modifier = Modifier.fillMaxWidth().height(160.dp))
        }

        PullRefreshIndicator(
            refreshing = isRefreshing.isRefreshing(),
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )

        // The relation preselects the edited user's own `relationshipStatus`. If that is null, it
        // falls back to the first cached relationship stage's id, and to null if there are no
        // stages. Avatars default to the opposite set: a male user gets `femaleDefaultAvatars`.
        // The three lambdas are dismiss, save (id, avatar, name, age, relation) and delete-by-id.
        if (showAddGirlDialog.value) {
            AddGirlDialog(
                isAddNewChatTarget.getIsAddNewChatTarget(),
                needEditChatTargetUser.getNeedEditChatTargetUser().relationshipStatus
                    ?: AppBaseConfigCache.getRelationshipStages().firstOrNull()?.id,
                needEditChatTargetUser.getNeedEditChatTargetUser(),
                if (currentUser.isMale) config?.femaleDefaultAvatars else config?.maleDefaultAvatars,
                { showAddGirlDialog.dismissAddGirlDialog() },
                { id, avatarUrl, name, age, relation ->
                    saveTargetProfile(
                        model, showAddGirlDialog, isAddNewChatTarget,
                        id, avatarUrl, name, age, relation
                    )
                },
                { id -> selectedTargetId.onDeleteTargetRequested(showDeleteDialog, id) }
            )
        }
        // The delete dialog can show on top of the add/edit dialog, because the delete request
        // only stores the id and raises this flag. It does not lower `showAddGirlDialog`.
        if (showDeleteDialog.value) {
            ConfirmDeleteDialog(
                onCancel = { showDeleteDialog.dismissDeleteDialog() },
                onConfirm = {
                    confirmDeleteTargetProfile(model, selectedTargetId)
                }
            )
        }
    }
}

/**
 * The greeting row pairs two icons with a hint line whose gender word is the opposite of the
 * current user's: 女 when `isMale` is true, otherwise 男.
 */
@Composable
private fun Human(
    currentUser: User
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 13.dp, end = 7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(Res.drawable.ic_keyboard_human), null,
            Modifier.buttonStyleClickable { onHumanIconClick() }
        )
        // `weight(1f)` lets the text column take all width left after the icon, so long hint text
        // wraps instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            Image(
                painterResource(Res.drawable.ic_keybord_hi), "Hi",
                Modifier.buttonStyleClickable { onHiClick() }
            )
            SText(
                "绑定心动" + (if (currentUser.isMale) "女" else "男") + "生，帮你定制只属于你们俩的聊天话术～",
                modifier = Modifier.padding(9.dp),
                fontSize = 13.sp,
                color = Color(0xB357463F),
            )
        }
    }
}

private fun onHumanIconClick() { }

private fun onHiClick() { }

/**
 * The whole 54 dp pill is the click target, not just the arrow image. A tap opens the chat preview
 * on the parent navigator.
 */
@Composable
internal fun OpenKeyboard(model: KeyboardViewModel) {
    val navigator = LocalNavigator.current
    // Breathing scale animation; the value is not applied to the layout.
    val breathScale = remember { Animatable(1f) }

    LaunchedEffect(Unit) {
        // Loops until the effect is cancelled when `OpenKeyboard` leaves composition. Each cycle
        // is two 5000 ms tweens, 10 s in total.
        while (true) {
            breathScale.animateTo(1.03f, tween(5000, easing = FastOutSlowInEasing))
            breathScale.animateTo(1f, tween(5000, easing = FastOutSlowInEasing))
        }
    }

    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 12.dp).height(54.dp)
            .background(color = Color.Transparent)
            .buttonStyleClickable { openPreviewChat(navigator) },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxSize()
                .background(color = Color(0xFF140E0E), shape = RoundedCornerShape(27.dp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painterResource(Res.drawable.ic_keyboard_arrow_right), "next", Modifier
            )
        }
    }
}

/**
 * `LocalNavigator.current` may be null and so may its parent. In either case the safe calls make
 * the tap do nothing instead of throwing.
 */
private fun openPreviewChat(navigator: Navigator?) {
    navigator?.parent?.push(PreviewChatScreen())
}

/**
 * Unlike `OpenKeyboard`, this uses `currentOrThrow`, so composing it without a `Navigator` in
 * scope throws. A null parent still makes the tap a no-op.
 */
@Composable
internal fun BecomeVip() {
    val navigator = LocalNavigator.currentOrThrow
    // The top padding adds the status bar height to 6 dp, so the badge sits just below the status
    // bar. The click area spans the full width even though the image is only 86×28 dp at the top
    // end.
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(top = 6.dp + getStatusBarHeight(), end = 12.dp)
            .buttonStyleClickable {
                navigator.parent?.push(RechargeScreen())
            },
    ) {
        Image(
            painterResource(Res.drawable.bg_keyboard_top_container), "background",
            Modifier.align(Alignment.TopEnd).width(86.dp).height(28.dp),
            contentScale = ContentScale.FillBounds
        )

        SText(
            "成为会员", fontSize = 11.sp, color = Color(0xB3C35E1F),
            fontWeight = FontWeight.SemiBold, modifier = Modifier.align(Alignment.CenterEnd).padding(end = 9.dp)
        )
    }
}

/**
 * A two-button confirm dialog. A tap outside and the cancel button both call `onCancel`, and the
 * confirm button calls `onCancel` and then `onConfirm`.
 */
@Composable
private fun ConfirmDeleteDialog(
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // `usePlatformDefaultWidth = false` drops the platform's width cap, so the card's width comes
    // only from `fillMaxWidth` minus 47 dp on each side.
    Dialog(onDismissRequest = onCancel, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 47.dp)
                .background(Color.White, RoundedCornerShape(22.dp))
                .padding(bottom = 21.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SText(
                    "删除后无法恢复，确定要删除吗？",
                    modifier = Modifier.padding(start = 14.dp, top = 26.dp, end = 14.dp),
                    color = Color(0xFF1C1C1E),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Row(modifier = Modifier.fillMaxWidth().padding(start = 13.dp, top = 26.dp, end = 13.dp)) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(Color(0xFFF8F8F9), RoundedCornerShape(12.dp))
                            .padding(vertical = 12.dp)
                            .buttonStyleClickable { cancelDelete(onCancel) },
                        contentAlignment = Alignment.Center
                    ) {
                        SText("取消", fontSize = 15.sp, color = Color(0xFF8E8E93))
                    }
                    Spacer(modifier = Modifier.width(11.dp))
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(Color(0xFFFE7E1D), RoundedCornerShape(12.dp))
                            .padding(vertical = 12.dp)
                            .buttonStyleClickable { confirmDelete(onCancel, onConfirm) },
                        contentAlignment = Alignment.Center
                    ) {
                        SText("删除", fontSize = 15.sp, color = Color.White)
                    }
                }
            }
        }
    }
}

private fun cancelDelete(
    onCancel: () -> Unit
) {
    onCancel.invoke()
}

/**
 * The dialog is closed before the delete runs, so the screen-level `onConfirm` sees
 * `showDeleteDialog` already false. It still reads `selectedTargetId`, which neither step clears.
 */
private fun confirmDelete(
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    onCancel.invoke()
    onConfirm.invoke()
}

/**
 * Same card layout as `TutorialContent`. The title and star are laid over `bg_home_tab`, and the
 * list is shown only when `entertainmentList` is non-null. An empty list is still passed through.
 */
@Composable
private fun EntertainmentContent(
    home: KeyboardHome?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 10.dp, end = 12.dp)
            .background(Color.White, RoundedCornerShape(14.dp))
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Image(painterResource(Res.drawable.bg_home_tab), "background", Modifier.padding(top = 8.dp))
            Row {
                SText("娱乐", color = Color(0xFF1C1C1E), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Image(painterResource(Res.drawable.ic_star), "star")
            }
        }
        home?.entertainmentList?.let {
            EntertainmentListContent(it)
        }
    }
}

/**
 * The list composable is skipped entirely when `home` or its `tutorialList` is null, leaving only
 * the title header in the card.
 */
@Composable
private fun TutorialContent(
    home: KeyboardHome?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 10.dp, end = 12.dp)
            .background(Color.White, RoundedCornerShape(14.dp))
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Image(painterResource(Res.drawable.bg_home_tab), "background", Modifier.padding(top = 8.dp))
            Row {
                SText("使用教程", color = Color(0xFF1C1C1E), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Image(painterResource(Res.drawable.ic_star), "star")
            }
        }
        home?.tutorialList?.let {
            TutorialListContent(it)
        }
    }
}

private fun MutableState<Boolean>.updatePendingOrderDialog(value: Boolean) {
    this.value = value
}

private fun createShowAddGirlDialogState() = mutableStateOf(false)

private fun createSelectedTargetIdState() = mutableStateOf("")

private fun MutableState<String>.setSelectedTargetId(value: String) {
    this.value = value
}

/**
 * Reads the live state value. Calling it during composition subscribes that scope, which is how
 * the indicator and pull state recompose when the flag flips.
 */
private fun MutableState<Boolean>.isRefreshing(): Boolean {
    return this.value
}

private fun MutableState<Boolean>.setShowAddGirlDialog(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.setRefreshing(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.startRefreshing() {
    setRefreshing(true)
}

/**
 * The receiver is the add-dialog flag. A null user gives add mode with a fresh `User()`; a
 * non-null user gives edit mode with that user. Mode and user are written before the dialog flag
 * is raised.
 */
private fun MutableState<Boolean>.onChatTargetSelected(
    isAddNewChatTarget: MutableState<Boolean>,
    needEditChatTargetUser: MutableState<User>,
    user: User?
) {
    isAddNewChatTarget.setIsAddNewChatTarget(user == null)
    needEditChatTargetUser.setNeedEditChatTargetUser(user ?: User())
    this.setShowAddGirlDialog(true)
}

private fun MutableState<Boolean>.dismissAddGirlDialog() {
    setShowAddGirlDialog(false)
}

/**
 * Add versus update is read from the current mode at save time, not from whether `id` is empty.
 * The dialog closes only when the model invokes the completion lambda, so it stays open until
 * then.
 */
private fun saveTargetProfile(
    model: KeyboardViewModel,
    showAddGirlDialog: MutableState<Boolean>,
    isAddNewChatTarget: MutableState<Boolean>,
    id: String,
    avatarUrl: String,
    name: String,
    age: Int?,
    relation: String?
) {
    // Logs every field, including the name and avatar URL, to standard output on each save.
    println("保存用户信息: $id, $avatarUrl, $name, $age, $relation")
    val isNew = isAddNewChatTarget.getIsAddNewChatTarget()
    model.addOrUpdateTargetProfile(id, avatarUrl, name, age, relation, isNew) {
        showAddGirlDialog.closeAddGirlDialog()
    }
}

private fun MutableState<Boolean>.closeAddGirlDialog() {
    setShowAddGirlDialog(false)
}

/**
 * The receiver is `selectedTargetId`. The id is stored before the confirm dialog is raised, so the
 * dialog's confirm always deletes the last requested id.
 */
private fun MutableState<String>.onDeleteTargetRequested(
    showDeleteDialog: MutableState<Boolean>,
    id: String
) {
    setSelectedTargetId(id)
    showDeleteDialog.setShowDeleteDialog(true)
}

private fun MutableState<Boolean>.dismissDeleteDialog() {
    setShowDeleteDialog(false)
}

/**
 * The toast is shown as soon as `deleteTargetProfile` returns. It does not wait on any completion
 * callback, so it appears whatever the model later does.
 */
private fun confirmDeleteTargetProfile(
    model: KeyboardViewModel,
    selectedTargetId: MutableState<String>
) {
    model.deleteTargetProfile(selectedTargetId.value)
    showShortToast("删除成功")
}

private fun createIsAddNewChatTargetState() = mutableStateOf(true)

private fun MutableState<Boolean>.getIsAddNewChatTarget(): Boolean {
    return this.value
}

private fun MutableState<Boolean>.setIsAddNewChatTarget(value: Boolean) {
    this.value = value
}

private fun MutableState<User>.getNeedEditChatTargetUser(): User {
    return this.value
}

private fun MutableState<User>.setNeedEditChatTargetUser(value: User) {
    this.value = value
}

private fun createShowDeleteDialogState() = mutableStateOf(false)

private fun MutableState<Boolean>.setShowDeleteDialog(value: Boolean) {
    this.value = value
}

/**
 * Unlike `onChatTargetSelected`, this raises the dialog flag first and then resets to add mode
 * with an empty `User()`. All three writes happen in this single call.
 */
private fun MutableState<Boolean>.prepareNewTargetDialog(
    isAddNewChatTarget: MutableState<Boolean>,
    needEditChatTargetUser: MutableState<User>
) {
    setShowAddGirlDialog(true)
    isAddNewChatTarget.setIsAddNewChatTarget(true)
    needEditChatTargetUser.setNeedEditChatTargetUser(User())
}
