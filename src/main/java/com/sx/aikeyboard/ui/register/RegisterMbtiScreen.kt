/*
 * Shows the MBTI step, which ends registration, and submits the collected profile.
 * RegisterMbtiScreenContent lists sixteen codes in extrovert and introvert sections built from
 * MbtiCategorySection and MbtiTypeCard, which SelectMbtiScreen reuses. Confirm, skip or a dialog
 * answer stores an MBTI in RegisterUseCase and sets showRegisterDoneAnimation. That one flag shows
 * the dimmed Lottie overlay and starts the effect that uploads the profile. On success the effect
 * reports, logs in, starts a sync and opens keyboard setup 2.2 seconds later; on failure it
 * reports and clears the flag so the user can retry.
 */
package com.sx.aikeyboard.ui.register

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import com.sx.aikeyboard.multiplatform.navigateToSetupKeyboard
import com.sx.multiplatform.base.coroutines.launchMain
import kotlinx.coroutines.delay
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.checkRegisterInfoSyncImmediately
import com.sx.aikeyboard.global.AppLifecycleManager
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.toDpWidth
import com.sx.aikeyboard.multiplatform.trackEnterMbtiPage
import com.sx.aikeyboard.multiplatform.trackMbtiPageAction
import com.sx.aikeyboard.multiplatform.trackMbtiUnclearAction
import com.sx.aikeyboard.utils.getNavigationBarHeight
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.aikeyboard.widget.SText
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_gender_select
import zenlenia.composeapp.generated.resources.bg_mbti_text_extroverted
import zenlenia.composeapp.generated.resources.bg_mbti_text_introverted
import zenlenia.composeapp.generated.resources.DINPro_Bold
import zenlenia.composeapp.generated.resources.ic_career_select_progress
import zenlenia.composeapp.generated.resources.ic_register_mbti_star
import zenlenia.composeapp.generated.resources.TaoBaoMaiCaiTi_Regular
import unnamed.showShortToast

/**
 * Suspends the caller for 2200 ms, then posts the navigation through launchMain. It is called from
 * the registration LaunchedEffect, so if the screen leaves composition during the wait, the effect
 * is cancelled and navigation never runs.
 */
private suspend fun navigateAfterDelay() {
    delay(2200)
    launchMain {
        navigateToSetupKeyboard()
    }
}

/**
 * Two-column variant with no title. It highlights a card by comparing code strings, so a different
 * MbtiType instance with the same code still counts as selected.
 */
@Composable
fun MbtiCategorySection(
    mbtiTypes: List<MbtiType>,
    selectedMbti: MbtiType?,
    onMbtiSelected: (MbtiType) -> Unit
) {
    // Fixed(2) lays the types out two per row; eight types give four rows.
    LazyVerticalGrid(columns = GridCells.Fixed(2)) {
        items(mbtiTypes) { mbtiType ->
            // A type is selected when its code matches the current selection
            val isSelected = selectedMbti?.code == mbtiType.code
            MbtiTypeCard(mbtiType, isSelected, { onMbtiSelected(mbtiType) })
        }
    }
}


// ===== 分类区块：标题在上，MBTI 格子在下 =====
@Composable
fun MbtiCategorySection(
    title: String,
    family: FontFamily? = null,
    mbtiTypes: List<MbtiType>,
    selectedType: MbtiType?,
    onMbtiSelected: (MbtiType) -> Unit,
) {
    // Falls back to DINPro Bold when no font is passed. Every caller in these files passes
    // TaoBaoMaiCaiTi.
    val actualFamily = family ?: FontFamily(Font(Res.font.DINPro_Bold))
    // Only the exact title "外向" gets the warm background and the extrovert label image. Any other
    // title, including "内向", gets the blue background and the introvert image.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = if (title == "外向") Color(0xFFFFF7E3) else Color(0xFFEBF8FF),
                shape = RoundedCornerShape(24.dp)
            )
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // wrapContentSize lets the box take the label image's size, and the inner matchParentSize
        // box centres the title over that image.
        Box(modifier = Modifier.align(Alignment.CenterHorizontally).wrapContentSize()) {
            // 背景图片
            val bgImage = when (title) {
                "外向" -> Res.drawable.bg_mbti_text_extroverted
                else -> Res.drawable.bg_mbti_text_introverted
            }
            Image(
                painter = painterResource(bgImage),
                contentDescription = "background",
                contentScale = ContentScale.FillBounds
            )
            Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.Center) {
                SText(
                    text = title,
                    color = Color(0xFFFFFFFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = actualFamily
                )
            }
        }

        Spacer(modifier = Modifier.height(21.dp))

        // Four columns with 10dp gaps, so a section of eight types fills two rows spaced 18dp
        // apart.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier.padding(bottom = 24.dp),
            contentPadding = PaddingValues(0.dp)
        ) {
            items(mbtiTypes.size) { index ->
                val type = mbtiTypes[index]
                // Selection here uses ==, so it depends on MbtiType's equals rather than on the
                // code string that the two-column variant compares.
                MbtiTypeCard(
                    mbtiType = type,
                    selected = type == selectedType,
                    onClick = { onMbtiSelected(type) }
                )
            }
        }
    }
}

@Composable
fun MbtiTypeCard(
    mbtiType: MbtiType,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The outer box is 46dp tall, while the pill is 42dp, bottom-aligned and inset 2dp at the
    // start. That leaves room at the top-left for the 20dp star to overhang the pill's corner.
    Box(modifier = Modifier.height(46.dp), contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .padding(start = 2.dp)
                .fillMaxWidth()
                .height(42.dp)
                .background(
                    if (selected) Color(0xFFFFEE400) else Color.White,
                    RoundedCornerShape(24.dp)
                )
                .buttonStyleClickable(onClick = onClick)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.Center
        ) {
            // Selection shows as bold text as well as the pill colour.
            SText(
                text = mbtiType.code,
                color = Color(0xFF1C1C1E),
                fontSize = 14.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
            )
        }
        // Drawn after the pill in the same box, so the star sits on top of it at TopStart.
        if (selected) {
            Image(
                painter = painterResource(Res.drawable.ic_register_mbti_star),
                contentDescription = "star",
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

// ===== 主屏幕 =====
@Composable
fun RegisterMbtiScreenContent(
    registerUseCase: RegisterUseCase
) {
    
    // ===== 数据定义 =====
    val mbtiTypes = remember {
        // Remembered so the same sixteen MbtiType objects are reused on every recomposition.
        listOf(
            MbtiType("ENTJ"), MbtiType("ENTP"), MbtiType("ESTJ"), MbtiType("ESTP"),
            MbtiType("ENFJ"), MbtiType("ENFP"), MbtiType("ESFJ"), MbtiType("ESFP"),
            MbtiType("INTJ"), MbtiType("INTP"), MbtiType("ISTJ"), MbtiType("ISTP"),
            MbtiType("INFJ"), MbtiType("INFP"), MbtiType("ISFJ"), MbtiType("ISFP")
        )
    }
    val extrovertTypes = mbtiTypes.filter { it.code.contains("E") }
    val introvertTypes = mbtiTypes.filter { it.code.contains("I") }

    // ===== 状态管理 =====
    var selectedMbtiType by remember { mutableStateOf<MbtiType?>(null) }
    // Single gate for submission. It shows the overlay, keys the upload effect, and is checked
    // before confirm or a dialog answer starts another submission.
    var showRegisterDoneAnimation by remember { mutableStateOf(false) }
    // Only ever set to true, when submission begins; with iterations = 1 the animation plays
    // through once.
    var isAnimationPlaying by remember { mutableStateOf(false) }
    // Controls the help dialog opened by the unclear button. In this file, only the dialog's
    // onDismiss sets it back to false.
    var showMbtiDialog by remember { mutableStateOf(false) }
    
    // ===== 动画资源 =====
    val composition = rememberLottieComposition {
        // Reads the Lottie JSON from compose resources as bytes and decodes it as UTF-8 text.
        // composition.value can be null until loading finishes.
        LottieCompositionSpec.JsonString(
            Res.readResourceBytes("files/lottie_keyboard_loading.json").decodeToString()
        )
    }
    // Progress runs from 0 to 1 once after isAnimationPlaying turns true, and the overlay painter
    // reads it while drawing.
    val progress by animateLottieCompositionAsState(
        composition = composition.value,
        isPlaying = isAnimationPlaying,
        iterations = 1
    )
    
    // ===== 页面埋点 =====
    // 埋点：进入页面
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the entry event fires once each time the screen enters composition.
        trackEnterMbtiPage()
    }

    // 注册：提交资料并上报结果埋点
    LaunchedEffect(showRegisterDoneAnimation) {
        // The effect restarts only when this flag changes. It is set back to false only when the
        // upload fails, so each change to true runs the upload once. The initial launch
        // with false does nothing.
        if (showRegisterDoneAnimation) {
            // Set before the upload starts so the animation plays while the request is in flight.
            isAnimationPlaying = true
            try {
                // The callback reads gender, age and MBTI back from the use case, so the success
                // event reflects the stored values, not the local selection.
                registerUseCase.updateProfile { user ->
                    // 在闭包内捕获数据并发送埋点
                    val gender = registerUseCase.getGender()
                    val age = registerUseCase.getAge()
                    val mbti = registerUseCase.getMBTI()
                    
                    // 计算是否跳过
                    val skipGender = gender.isEmpty() || gender == "M"
                    val skipAge = age == 30
                    val skipMbti = mbti.isEmpty() || mbti == "INTJ"
                    
                    // normalizeGender lower-cases the gender, so "F" becomes "f", and the MBTI
                    // code is upper-cased.
                    eventBuilder("register_success")
                        .with("gender", RegisterTrackingHelper.normalizeGender(gender))
                        .with("age", age)
                        .with("mbti_type", RegisterTrackingHelper.upperCaseOrUnknown(mbti))
                        .with("skip_gender", skipGender)
                        .with("skip_age", skipAge)
                        .with("skip_mbti", skipMbti)
                        .trackAsyncToUmeng()
                    
                    // 登录成功
                    AppLifecycleManager.onLogin(user)
                    // Runs in its own coroutine and is not awaited, so the sync does not hold up
                    // the callback or the navigation.
                    launchIo { checkRegisterInfoSyncImmediately() }
                }
                // Reached whenever updateProfile returns without throwing, whether or not it
                // called the callback above.
                navigateAfterDelay()
            } catch (e: Exception) {
                // 注册失败埋点
                val gender = registerUseCase.getGender()
                val age = registerUseCase.getAge()
                val mbti = registerUseCase.getMBTI()

                // The message is capped at 100 characters plus an ellipsis, and a null or blank
                // message becomes the fixed fallback text. A CancellationException is also an
                // Exception, so leaving composition during the upload or the delay also lands
                // here.
                eventBuilder("register_failed")
                    .with("failure_reason", RegisterTrackingHelper.truncateMessage(e.message))
                    .with("gender", RegisterTrackingHelper.normalizeGender(gender))
                    .with("age", age)
                    .with("mbti_type", RegisterTrackingHelper.upperCaseOrUnknown(mbti))
                    .trackAsyncToUmeng()
                // Hides the overlay and lets skip, confirm or the dialog set the flag again for
                // another attempt. The effect restarts with false and does nothing.
                showRegisterDoneAnimation = false
            }
        }
    }
    
    // ===== 布局 =====
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // 背景图片
        Image(
            painter = painterResource(Res.drawable.bg_gender_select),
            contentDescription = "background",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        // Fills the box below the status bar. The category column takes the space between the
        // header and the bottom buttons through weight(1f).
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .padding(top = getStatusBarHeight() + 6.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // ===== 顶部导航栏 =====
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 进度条
                Image(
                    painter = painterResource(Res.drawable.ic_career_select_progress),
                    contentDescription = "progress",
                    modifier = Modifier
                        .weight(1f)
                        .height(12.dp)
                        .padding(end = 32.dp),
                    contentScale = ContentScale.FillBounds
                )
                // ===== 跳过按钮 =====
                Box(
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(18.dp))
                        .border(
                            width = 1.dp,
                            color = Color(0x1A747480),
                            shape = RoundedCornerShape(18.dp)
                        )
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .buttonStyleClickable(onClick = {
                            // 发送 MBTI 跳过埋点
                            eventBuilder("register_mbti_skip_click")
                                .trackAsyncToUmeng()
                            trackMbtiPageAction("skip")

                            registerUseCase.setMBTI()
                            showRegisterDoneAnimation = true
                        }),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // Label of the skip pill. Its click stores the default MBTI through setMBTI
                    // with no argument and sets the flag without checking it. Setting the flag to
                    // true while it is already true does not restart the effect, because the key
                    // does not change.
                    SText(
                        text = "跳过",
                        color = Color(0xFF8E8E93),
                        fontSize = 12.sp
                    )
                }
            }

            // ===== 标题区域 =====
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SText(
                    text = "请选择你的性格（MBTI）",
                    color = Color(0xFF000000),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily( Font(Res.font.DINPro_Bold)),
                    lineHeight = 50.sp
                )
                SText(
                    text = "我会根据你的性格选择合适的说话方式",
                    color = Color(0xFF636366),
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
            }

            // ===== MBTI 选择区域 =====
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 外向
                val extrovertFontFamily = FontFamily(Font(Res.font.TaoBaoMaiCaiTi_Regular))
                // Both sections share selectedMbtiType, so picking a code in one clears the
                // highlight in the other. Each tap is reported with the upper-cased code before
                // the state changes.
                MbtiCategorySection(
                    title = "外向",
                    family = extrovertFontFamily,
                    mbtiTypes = extrovertTypes,
                    selectedType = selectedMbtiType,
                    onMbtiSelected = { type ->
                        // 埋点：点击 MBTI 类型
                        eventBuilder("register_mbti_select")
                            .with("mbti_type", RegisterTrackingHelper.upperCaseOrUnknown(type.code))
                            .trackAsyncToUmeng()
                        selectedMbtiType = type
                    }
                )

                Spacer(Modifier.height(30.dp))

                // 内向
                val introvertFontFamily = FontFamily(Font(Res.font.TaoBaoMaiCaiTi_Regular))
                MbtiCategorySection(
                    title = "内向",
                    family = introvertFontFamily,
                    mbtiTypes = introvertTypes,
                    selectedType = selectedMbtiType,
                    onMbtiSelected = { type ->
                        // 埋点：点击 MBTI 类型
                        eventBuilder("register_mbti_select")
                            .with("mbti_type", RegisterTrackingHelper.upperCaseOrUnknown(type.code))
                            .trackAsyncToUmeng()
                        selectedMbtiType = type
                    }
                )
            }

            // ===== 底部按钮 =====
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = getNavigationBarHeight() + toDpWidth(82))
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.Top
            ) {
                // 我不清楚
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.White)
                        .border(1.dp, Color(0xFFE6E5E3), RoundedCornerShape(26.dp))
                        .padding(vertical = 12.dp)
                        .buttonStyleClickable(onClick = {
                            // 发送 MBTI "我不清楚"埋点
                            eventBuilder("register_mbti_unclear_click")
                                .trackAsyncToUmeng()
                            trackMbtiPageAction("unclear")

                            showMbtiDialog = true
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    // Opens the help dialog without storing anything. Nothing is submitted until
                    // the user answers it.
                    SText("我不清楚", fontSize = 18.sp, color = Color(0xFF636366))
                }

                // 确定
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            if (selectedMbtiType == null) Color(0xFFCFCFD0) else Color(0xFF0E0F14),
                            RoundedCornerShape(26.dp)
                        )
                        .padding(vertical = 12.dp)
                        .buttonStyleClickable(onClick = {
                            if (selectedMbtiType == null) {
                                // The confirm box is always clickable; with nothing picked it only
                                // shows a toast.
                                showShortToast("请先选择你的 MBTI 类型")
                            } else {
                                // Reads the state again through safe calls, because a delegated
                                // var cannot be smart-cast after the null check.
                                selectedMbtiType?.code?.let { mbti ->
                                    // 埋点：确认 MBTI 类型
                                    eventBuilder("register_mbti_confirm_click")
                                        .with("mbti_type", RegisterTrackingHelper.upperCaseOrUnknown(mbti))
                                        .trackAsyncToUmeng()
                                    
                                    // 保存 MBTI
                                    registerUseCase.setMBTI(mbti)
                                    
                                    // The confirm event and setMBTI run before this guard. A
                                    // repeat tap during submission still overwrites the stored
                                    // code and reports again, but cannot start a second upload.
                                    if (showRegisterDoneAnimation) return@buttonStyleClickable
                                    trackMbtiPageAction("next")
                                    // Flipping the flag from false to true restarts the
                                    // LaunchedEffect keyed on it, which performs the upload.
                                    showRegisterDoneAnimation = true
                                }
                            }
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    SText("确定", fontSize = 18.sp, color = Color.White, fontWeight = FontWeight.Medium)
                }
            }
        }

        // ===== 对话框 =====
        if (showMbtiDialog) {
            // onNotRevealed stores the default MBTI and starts submission without the flag check
            // that onConfirm has. onConfirm stores the returned code and tracks it as extrovert
            // when it contains E, otherwise as introvert. Neither callback here sets
            // showMbtiDialog to false.
            ENFPOrINTJDialog(
                onDismiss = {
                    showMbtiDialog = false
                },
                onNotRevealed = {
                    // 发送 MBTI 对话框"不想公开"埋点
                    eventBuilder("register_mbti_dialog_not_disclose_click")
                        .trackAsyncToUmeng()
                    trackMbtiUnclearAction("not_disclose")

                    // 不公开：按默认值保存 MBTI
                    registerUseCase.setMBTI()
                    showRegisterDoneAnimation = true
                },
                onConfirm = { exType ->
                    trackMbtiUnclearAction(if (exType.contains("E")) "extrovert" else "introvert")

                    // 保存 MBTI
                    registerUseCase.setMBTI(exType)
                    if (showRegisterDoneAnimation) return@ENFPOrINTJDialog
                    showRegisterDoneAnimation = true
                }
            )
        }

        // ===== 完成动画 =====
        if (showRegisterDoneAnimation) {
            // Drawn last in the Box, so the dimmed layer and animation sit over everything else
            // once submission starts. It is hidden again only if the upload fails.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.7f)),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The progress lambda defers reading the animated value to drawing, and the
                // painter picks up composition.value once it has loaded.
                val painter = rememberLottiePainter(
                    composition = composition.value,
                    progress = { progress },
                )
                // Anchored at BottomCenter and then shifted up 292dp, so the bottom edge of the
                // 375dp-tall image ends 292dp above the bottom of the screen.
                Image(
                    painter = painter,
                    contentDescription = "Lottie Animation",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(375.dp)
                        .offset(y = (-292).dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
