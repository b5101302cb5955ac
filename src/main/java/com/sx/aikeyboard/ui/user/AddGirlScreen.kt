/*
 * Builds a form for creating or editing a profile with an avatar, a nickname, an age and a
 * relationship stage, shown either inline or inside a full-height bottom sheet. ProfileSetupScreen
 * owns every form value as remembered state and passes it down to private section composables,
 * which report changes back through lambdas. The age picker is a second bottom sheet that opens
 * when a boolean flag is set and only writes the chosen age back when the user confirms.
 * Submitting checks three fields, hands five values to onSubmit and then calls onSaved.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seiko.imageloader.rememberImagePainter
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.ktx.noRippleClickable
import com.sx.aikeyboard.multiplatform.isSupported
import com.sx.aikeyboard.widget.AgeWheelPicker
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.bottomsheet.BottomSheetPropertiesFactory
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.model.user.User
import unnamed.showShortToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_arrow_black_down
import zenlenia.composeapp.generated.resources.ic_arrow_gray_down
import zenlenia.composeapp.generated.resources.ic_profile_replace
import zenlenia.composeapp.generated.resources.ic_profile_starts
import zenlenia.composeapp.generated.resources.ic_profile_trash_text
import zenlenia.composeapp.generated.resources.ic_profile_x

/**
 * 档案创建/编辑表单
 *
 * @param isNew 是否为新建模式
 * @param defaultRelationship 默认选中的关系
 * @param user 编辑模式下的用户对象
 * @param avatarOptions 可选择的头像列表
 * @param onSubmit 表单提交回调
 * @param onSaved 提交后回调
 * @param onDismiss 取消/关闭回调
 * @param onConfirm 删除按钮点击回调，参数为档案 id
 */
@Composable
fun ProfileSetupScreen(
    isNew: Boolean,
    defaultRelationship: String? = AppBaseConfigCache.getRelationshipStages().firstOrNull()?.id,
    user: User?,
    avatarOptions: List<String>?,
    onSubmit: (String, String, String, Int?, String?) -> Unit = { _, _, _, _, _ -> },
    onSaved: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onConfirm: (String) -> Unit = { }
) {
    // The profile id is sent back through onSubmit and onConfirm; it is empty for a new profile,
    // and also when editing without a user or an id.
    val screenId = remember { mutableStateOf(if (isNew) "" else user?.id ?: "") }
    // Every initial value below is read once, because remember has no keys here, so a later change
    // to isNew or user does not reset what the form holds.
    val nicknameState = remember { mutableStateOf(if (isNew) "" else user?.nickname ?: "") }
    // Null means no age has been chosen yet; the form counts as incomplete until the picker sets
    // one.
    val ageState = remember { mutableStateOf<Int?>(if (isNew) null else user?.age) }
    // In new mode the first configured relationship stage is preselected by the default parameter,
    // so a new form usually needs only a nickname and an age to become valid.
    val relationshipState = remember {
        mutableStateOf<String?>(if (isNew) defaultRelationship else user?.relationshipStatus)
    }
    // A new profile starts with a random avatar from avatarOptions, or an empty string when the
    // list is null or empty; edit mode keeps the user's current avatar URL.
    val avatarState = remember {
        mutableStateOf(
            if (isNew) avatarOptions?.randomOrNull() ?: "" else user?.avatarUrl ?: ""
        )
    }
    // Set to true by the age row and back to false by the picker's confirm or dismiss; it decides
    // whether AgePickerDialog is composed at the end of this function.
    val agePickerVisible = remember { mutableStateOf(false) }

    // 表单验证状态
    val isNicknameFilled = remember(nicknameState.value) { derivedStateOf { nicknameState.value.isNotBlank() } }
    val isAgeFilled = remember(ageState.value) { derivedStateOf { ageState.value != null } }
    val isRelationshipFilled = remember(relationshipState.value) { derivedStateOf { relationshipState.value != null } }
    // The form is valid only when the nickname holds at least one non-blank character, an age is
    // set and a relationship id is set; because of the remember keys, each derived state is
    // rebuilt whenever the values it reads change.
    val isFormValid = remember(isNicknameFilled.value, isAgeFilled.value, isRelationshipFilled.value) {
        derivedStateOf {
            isNicknameFilled.value &&
                    isAgeFilled.value &&
                    isRelationshipFilled.value
        }
    }
    // The submit button shows a strong orange when the form is valid and a pale orange otherwise;
    // it stays clickable in both cases and shows a toast when the form is incomplete.
    val submitButtonColor = Color(if (isFormValid.value) 0xFFFE7E1D else 0xFFFFD9BB)
    val focusManager = LocalFocusManager.current

    // Tapping any empty area of the screen clears focus, which closes the keyboard and lets
    // InputSection run its focus-loss truncation.
    Box(modifier = Modifier
        .fillMaxSize()
        .noRippleClickable { focusManager.clearFocus() }) {
        // The content scrolls vertically and is padded for the navigation bar so the submit button
        // can be reached on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 22.dp, top = 25.dp, end = 22.dp)
                .windowInsetsPadding(WindowInsets.navigationBars),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box {
                // Each tap picks a random entry from avatarOptions, which can be the current one;
                // nothing changes when the list is null or empty.
                AvatarSection(avatarUrl = avatarState.value, onClick = {
                    avatarOptions?.randomOrNull()?.let { avatarState.value = it }
                })
            }

            // The parent keeps at most six characters; typing "abcdefgh" stores "abcdef" here,
            // while InputSection keeps showing its own untruncated copy until it loses focus or
            // Done is pressed.
            InputSection(
                modifier = Modifier.padding(top = 25.dp),
                label = "你如何称呼 Ta",
                value = nicknameState.value,
                onValueChange = { nicknameState.value = if (it.length > 6) it.substring(0, 6) else it }
            )

            // The section only shows the current age and opens the picker; the picker writes
            // ageState directly.
            AgeSelectionSection(
                modifier = Modifier.padding(top = 20.dp),
                label = "Ta 的年龄",
                age = ageState.value,
                pickerVisible = agePickerVisible.value,
                onClick = { agePickerVisible.value = true }
            )

            SText(
                text = "你和 Ta 的关系是？",
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )

            // Stages are read from the global config cache on every recomposition; with fewer than
            // six stages, no relationship buttons are drawn and relationshipState can only come
            // from the default or the edited user.
            val relationshipData = AppBaseConfigCache.getRelationshipStages()
            if (relationshipData.size >= 6) {
                // With at least six stages, chunked(3) guarantees that items[0] and items[1] each
                // hold exactly three stages, so index 0 to 2 into the emoji lists below stays in
                // range; stages after the sixth are not shown.
                val items = relationshipData.chunked(3)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Emojis are matched to stages by position only, so reordering the stages in
                    // config changes which emoji each stage gets.
                    val firstRowEmojis = listOf("👋", "💬", "🌹")
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Selecting a button replaces relationshipState with that stage's id, so
                        // exactly one stage is highlighted whenever the id matches a shown stage.
                        items[0].forEachIndexed { index, it ->
                            RelationshipStageButton(
                                modifier = Modifier.weight(1f),
                                stage = it.name,
                                icon = firstRowEmojis[index],
                                selected = it.id == relationshipState.value,
                                onClick = { relationshipState.value = it.id }
                            )
                        }
                    }
                    // Some of these emojis are multi-code-point sequences, which is why the button
                    // reserves a fixed IconSize box for them.
                    val secondRowEmojis = listOf(
                        "👬🏻", "💖", "👩‍❤️‍👨"
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same layout as the first row, but for stages four to six.
                        items[1].forEachIndexed { index, it ->
                            RelationshipStageButton(
                                modifier = Modifier.weight(1f),
                                stage = it.name,
                                icon = secondRowEmojis[index],
                                selected = it.id == relationshipState.value,
                                onClick = { relationshipState.value = it.id }
                            )
                        }
                    }
                }
            }
            // The button is always enabled; the check against isFormValid happens inside onClick
            // so that an incomplete form shows a toast instead of doing nothing.
            Button(
                onClick = {
                    if (isFormValid.value) {
                        focusManager.clearFocus()
                        // onSubmit and onSaved run in a new coroutine on the main dispatcher that
                        // is not tied to this composable's lifecycle, so they still run after the
                        // form leaves the composition.
                        CoroutineScope(Dispatchers.Main).launch {
                            onSubmit(
                                screenId.value,
                                avatarState.value,
                                nicknameState.value,
                                ageState.value,
                                relationshipState.value ?: ""
                            )
                            // onSaved runs right after onSubmit returns; in AddGirlDialog it is
                            // the sheet's onDismiss, so a successful submit closes the sheet.
                            onSaved.invoke()
                        }
                    } else {
                        // Shown on any click while the nickname, age or relationship is missing.
                        showShortToast("请先完成资料填写")
                    }
                },
                modifier = Modifier
                    .padding(top = 26.dp)
                    .width(203.dp)
                    .height(54.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = submitButtonColor,
                    contentColor = Color.White
                ),
            ) {}
        }
        // 取消关闭按钮
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 10.dp, end = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // SpaceBetween puts the delete action on the left and the close icon on the right; the
            // empty Box in new mode keeps the close icon on the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Delete is only offered when editing an existing user.
                if (user != null && !isNew) {
                    Row(
                        modifier = Modifier.noRippleClickable {
                            // The id is passed to onConfirm before the screen is dismissed; no
                            // confirmation step is shown first.
                            onConfirm(screenId.value)
                            onDismiss.invoke()
                        },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.ic_profile_trash_text),
                            contentDescription = "删除",
                            modifier = Modifier.size(14.dp)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        SText(text = "删除", color = Color(0xFFD89A80), fontSize = 13.sp)
                    }
                } else {
                    Box {}
                }
                // Closing only calls onDismiss; nothing is submitted and the edited values are
                // lost with the composition.
                Image(
                    painter = painterResource(Res.drawable.ic_profile_x),
                    contentDescription = "关闭",
                    modifier = Modifier
                        .size(24.dp)
                        .noRippleClickable { onDismiss() }
                )
            }
        }
    }
    // The picker is composed outside the main Box so its bottom sheet is not clipped by the
    // scrolling column.
    if (agePickerVisible.value) {
        // With no age chosen, the wheel starts at 30.
        val selectAge = ageState.value ?: 30
        AgePickerDialog(
            initialAge = selectAge,
            onAgeSelected = { selected ->
                ageState.value = selected
                agePickerVisible.value = false
            },
            onDismiss = { agePickerVisible.value = false }
        )
    }
}

/**
 * 添加心动对象弹窗（已废弃）
 */
@Deprecated("添加心动对象弃用")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddGirlDialog(
    isNew: Boolean = true,
    defaultRelationship: String? = AppBaseConfigCache.getRelationshipStages().firstOrNull()?.id,
    user: User? = null,
    avatarOptions: List<String>? = listOf("default_avatar_url"),
    onDismiss: () -> Unit = {},
    onSubmit: (String, String, String, Int?, String?) -> Unit = { _, _, _, _, _ -> },
    onValueChange: (String) -> Unit = {}
) {
    // Skipping the partially expanded state means the sheet is either fully shown or hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // When the sheet reaches Hidden, focus is cleared and the soft keyboard is hidden so the
    // keyboard does not stay on screen after the form goes away.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == SheetValue.Hidden) {
            CoroutineScope(Dispatchers.Main).launch {
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        }
    }
    // No drag handle is drawn, and the content insets come from
    // BottomSheetPropertiesFactory.createFullScreen().
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = null,
        contentWindowInsets = { BottomSheetPropertiesFactory.createFullScreen() }
    ) {
        // A fixed 613 dp height gives the scrolling form inside a set area regardless of how tall
        // its content is.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(613.dp),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // The dialog's onDismiss is used both for onSaved and for the close button, and
                // onValueChange receives the profile id when delete is tapped.
                ProfileSetupScreen(
                    isNew = isNew,
                    defaultRelationship = defaultRelationship,
                    user = user,
                    avatarOptions = avatarOptions,
                    onSubmit = onSubmit,
                    onSaved = onDismiss,
                    onDismiss = onDismiss,
                    onConfirm = onValueChange
                )
            }
        }
    }
}

/**
 * 年龄选择器弹窗，使用滚轮年龄选择器选择年龄。
 *
 * @param initialAge 初始选中的年龄
 * @param onAgeSelected 用户确认选择后返回的年龄
 * @param onDismiss 弹窗关闭回调
 *
 * 设计要点：
 * 1. 使用 ModalBottomSheet 作为底部弹窗容器，跳过半展开状态。
 * 2. 顶部包含关闭弹窗的左侧按钮、标题"选择年龄"和橙色确定按钮。
 * 3. 中间区域嵌入 LazyColumn，显示滚轮年龄选择器 AgeWheelPicker。
 * 4. 滚轮选择变化时更新本地状态 ageState，未确认前不回传。
 * 5. 点击确定按钮时，清除焦点并调用 onAgeSelected 回调。
 * 6. 弹窗背景使用横向渐变。
 *
 * @see AgeWheelPicker 滚轮年龄选择器组件
 * @see ModalBottomSheet 底部弹窗组件
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgePickerDialog(
    initialAge: Int,
    onAgeSelected: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    // Holds the wheel's current value; it starts at initialAge and reaches the caller only when
    // the confirm button is pressed.
    val ageState = remember { mutableStateOf(initialAge) }
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = null,
        contentWindowInsets = { BottomSheetPropertiesFactory.createFullScreen() }
    ) {
        // A LazyColumn with two fixed items is used as the sheet body at a fixed 335 dp height, on
        // the horizontal gradient of the two dialog colors.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(335.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            DialogBackgroundColor1,
                            DialogBackgroundColor2
                        )
                    ),
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(4.dp)
        ) {
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The left button dismisses without saving, so the caller's ageState keeps its
                    // previous value.
                    TextButton(
                        onClick = onDismiss,
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = Color.Gray
                        )
                    ) {}

                    SText(
                        text = "选择年龄",
                        color = Color.Black,
                        textStyle = MaterialTheme.typography.headlineSmall.copy(
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )

                    // Confirm returns the last value the wheel reported; if the wheel was never
                    // moved, that is initialAge.
                    Button(
                        onClick = {
                            focusManager.clearFocus()
                            onAgeSelected(ageState.value)
                        },
                        shape = MaterialTheme.shapes.medium,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFFEA500), // 橙色按钮
                            contentColor = Color.White
                        ),
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .width(60.dp)
                            .height(29.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)
                    ) {}
                }
            }
            item {
                // The wheel is seeded from initialAge, not from ageState, so a recomposition
                // passes the original age back as selectedAge.
                AgeWheelPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    selectedAge = initialAge
                ) {
                    // Every wheel change only updates local state; nothing leaves the dialog until
                    // confirm.
                    ageState.value = it
                }
            }
        }
    }
}

/**
 * Shows the avatar in a translucent circle with a bouncy pop-in each time the URL changes, plus a
 * "tap to change" pill below it that runs onClick. remember keyed on avatarUrl resets the scale to
 * 0.3 for a new URL, and the LaunchedEffect then raises the target to 1.0 after 50 ms, which the
 * spring animates with a medium bounce. The outer box's scale also applies to its children, so the
 * image's effective scale is the square of the animated value: 0.3 draws the image at 0.09 of
 * AvatarSize, and 1.0 draws it at full size.
 */
@Composable
private fun AvatarSection(
    avatarUrl: String,
    onClick: () -> Unit
) {
    val scaleState = remember(avatarUrl) { mutableStateOf(0.3f) }
    val animatedScale = animateFloatAsState(
        targetValue = scaleState.getAvatarScale,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessMedium
        ),
        label = "avatar_scale"
    )

    // Setting 0.3 again before the delay makes sure the spring starts from small even if the
    // remembered state already held 1.0.
    LaunchedEffect(avatarUrl) {
        scaleState.setAvatarScale(0.3f)
        // The 50 ms pause lets the animation see the 0.3 target before it is changed to 1.0, so
        // the spring plays from small to full size.
        delay(50)
        scaleState.setAvatarScale(1.0f)
    }
    Box {
        // The ring is 10 dp wider than the image, leaving a 5 dp translucent border around the
        // circular avatar.
        Box(
            Modifier
                .size(AvatarSize + 10.dp)
                .scale(animatedScale.getAvatarScale)
                .background(
                    color = Color(0x80FFFFFF),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = rememberImagePainter(avatarUrl),
                contentDescription = null,
                modifier = Modifier
                    .size(AvatarSize)
                    .scale(animatedScale.getAvatarScale)
                    .clip(CircleShape)
            )
        }
        // The pill is offset 10 dp below the bottom of the avatar box and is the only clickable
        // part of this section.
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .offset(y = 10.dp)
                .background(Color(0xFFFE7E1D), shape = RoundedCornerShape(16.dp))
                .padding(horizontal = 7.dp, vertical = 3.dp)
                .buttonStyleClickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    painter = painterResource(Res.drawable.ic_profile_replace),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(4.dp))
                SText(
                    text = "点击更换",
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/**
 * 输入框模块，显示标签和可编辑文本框。
 */
@Composable
private fun InputSection(
    modifier: Modifier,
    label: String,
    value: String,
    onValueChange: (String) -> Unit
) {
    // The placeholder text is cleared while the field has focus and restored when focus leaves.
    val inputHintState = remember { mutableStateOf("点击输入") }
    // This local copy is seeded from value only on first composition and is never resynced from
    // the parent, so the field shows whatever the user typed, even past the six-character limit.
    val inputValueState = remember { mutableStateOf(value) }
    val focusManager = LocalFocusManager.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SText(
            text = label,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .background(Color(0x8CFFFFFF), RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Each edit updates the local copy and also reports the raw text to the parent, which
            // applies its own six-character cap.
            TextField(
                value = inputValueState.getInputTextValue,
                onValueChange = {
                    inputValueState.setInputTextValue(it)
                    onValueChange(it)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
                    .onFocusChanged { state ->
                        inputHintState.setInputHint(if (state.isFocused) "" else "点击输入")
                        // On focus loss, text longer than six characters is cut to its first six,
                        // and the parent is told about the shortened value so both copies agree
                        // again.
                        if (!state.isFocused && inputValueState.getInputTextValue.length > 6) {
                            val truncatedValue =
                                inputValueState.getInputTextValue.take(6)
                            inputValueState.setInputTextValue(truncatedValue)
                            onValueChange(truncatedValue)
                        }
                    },
                readOnly = false,
                textStyle = TextStyle(
                    color = Color(0xFF1C1C1E),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                ),
                // 占位提示文本
                placeholder = {
                    SText(
                        modifier = Modifier.fillMaxSize(),
                        text = inputHintState.value,
                        color = Color(0x801C1C1E),
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = if (isSupported) {
                        // When isSupported is true the keyboard is requested as a URI keyboard;
                        // otherwise it is a plain text keyboard.
                        KeyboardType.Uri
                    } else {
                        KeyboardType.Text
                    },
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    if (inputValueState.getInputTextValue.length > 6) {
                        // Done applies the same six-character cut as focus loss and then clears
                        // focus, which triggers onFocusChanged; by then the text is at most six
                        // characters, so it is not cut twice.
                        val truncatedValue = inputValueState.getInputTextValue.take(6)
                        inputValueState.setInputTextValue(truncatedValue)
                        onValueChange(truncatedValue)
                    }
                    focusManager.clearFocus()
                }),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
            // 字符计数显示
            SText(
                text = "${inputValueState.getInputTextValue.length}/6",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 12.dp, bottom = 8.dp),
                color = Color(0x801C1C1E).copy(alpha = 0.5f),
                fontSize = 12.sp
            )
        }
    }
}

/**
 * 年龄选择模块，点击后显示年龄滚轮。
 */
@Composable
private fun AgeSelectionSection(
    modifier: Modifier,
    label: String,
    age: Int?,
    pickerVisible: Boolean = false,
    onClick: () -> Unit
) {
    // The row shows "N岁" in dark semibold text once an age exists and a grey "请选择" prompt
    // otherwise, and any tap on the row calls onClick; pickerVisible is accepted but not read.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SText(
            text = label,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .background(Color(0x8CFFFFFF), RoundedCornerShape(14.dp))
                .padding(vertical = 18.dp)
                .buttonStyleClickable {
                    onClick.invoke()
                },
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SText(
                    text = age?.let { "${it}岁" } ?: "请选择",
                    color = if (age != null) {
                        Color(0xFF1C1C1E)
                    } else {
                        Color(0x801C1C1E)
                    },
                    fontSize = 15.sp,
                    fontWeight = if (age != null) FontWeight.SemiBold else FontWeight.Normal
                )
                // The arrow icon follows the same rule, black when an age is set and grey when it
                // is null.
                Image(
                    painter = painterResource(
                        if (age != null) Res.drawable.ic_arrow_black_down else Res.drawable.ic_arrow_gray_down
                    ),
                    contentDescription = "",
                    modifier = Modifier.padding(start = 3.dp)
                )
            }
        }
    }
}

/**
 * Draws one selectable relationship chip: an optional emoji, the stage name, and for the selected
 * chip an orange border, a white background and a star badge.
 */
@Composable
private fun RelationshipStageButton(
    modifier: Modifier,
    stage: String,
    icon: String? = null,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The outer box is 55 dp tall while the chip inside is 50 dp and aligned to the bottom,
    // leaving 5 dp at the top for the star badge to overlap the corner.
    Box(
        modifier = modifier
            .height(55.dp)
            .buttonStyleClickable { onClick.invoke() },
        contentAlignment = Alignment.TopStart
    ) {
        // The border is applied before the background, so the 2 dp orange outline and the fill
        // share the theme's medium shape; unselected chips get a zero-width transparent border so
        // their size does not change when selected.
        Row(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth()
                .border(
                    width = if (selected) 2.dp else 0.dp,
                    color = if (selected) Color(0xFFFFA500) else Color.Transparent,
                    shape = MaterialTheme.shapes.medium
                )
                .background(
                    if (selected) Color.White else Color(0x8CFFFFFF),
                    shape = MaterialTheme.shapes.medium
                )
                .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (icon != null) {
                        SText(
                            text = icon,
                            modifier = Modifier.size(IconSize),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center
                        )
                    } else {
                        // Without an icon, an empty spacer of the same size keeps the stage names
                        // lined up with chips that have an emoji.
                        Spacer(Modifier.size(IconSize))
                    }
                    Spacer(Modifier.width(4.dp))
                    SText(
                        text = stage,
                        color = if (selected) Color(0xFFFF6F00) else Color(0xFF1C1C1E),
                        fontSize = 15.sp,
                        fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                    )
                }
            }
        }
        // The star is drawn after the chip so it sits on top, in the top-right corner of the
        // taller outer box.
        if (selected) {
            Image(
                painter = painterResource(Res.drawable.ic_profile_starts),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

/**
 * Read helper for the avatar scale, used both on the remembered target state and on the animated
 * state.
 */
private val State<Float>.getAvatarScale: Float
    get() {
        return this.value
    }

/**
 * Write helper used by AvatarSection's LaunchedEffect to move the scale target.
 */
private fun MutableState<Float>.setAvatarScale(value: Float) {
    this.value = value
}

/**
 * The avatar image is 80 dp; AvatarSection adds 10 dp to this for the surrounding ring.
 */
private val AvatarSize = 80.dp
private val IconSize = 20.dp

/**
 * These two colors are the start and end of the horizontal gradient behind the age picker sheet,
 * and they are public so code outside this file can use them.
 */
val DialogBackgroundColor1 = Color(0xFFFFF1E1)
val DialogBackgroundColor2 = Color(0xFFFFE1DE)

/**
 * Read helper for InputSection's local text copy, used for display, the counter and the truncation
 * checks.
 */
private val MutableState<String>.getInputTextValue: String get() = value

/**
 * Write helper that replaces InputSection's local text, used both for typing and for the
 * six-character truncation.
 */
private fun MutableState<String>.setInputTextValue(newValue: String) {
    value = newValue
}

/**
 * Sets the placeholder text state; InputSection calls it with an empty string on focus and with
 * the input prompt when focus is lost.
 */
private fun MutableState<String>.setInputHint(hint: String) {
    value = hint
}
