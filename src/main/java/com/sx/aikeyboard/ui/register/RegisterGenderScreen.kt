/*
 * Shows the gender step of registration and keeps the choice in RegisterUseCase.
 * RegisterGenderScreen injects the use case through Koin and passes it to
 * RegisterGenderScreenContent, which holds the selected code as local Compose state seeded from
 * the use case. Each tap on a gender updates that state and the use case together, and every
 * image, check box, label colour and Next colour is derived from the state. Skip calls setGender
 * with no argument and opens the age page, while Next moves on only once a code is picked. A link
 * shown when isDebugOrFirstLaunch is true fills all three profile fields with their no-argument
 * setters and uploads the profile at once.
 */
package com.sx.aikeyboard.ui.register

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.sx.aikeyboard.multiplatform.trackEnterSelectGenderPage
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import com.sx.aikeyboard.global.AppLifecycleManager
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.navigateToAgeSelect
import com.sx.aikeyboard.multiplatform.navigateToSetupKeyboard
import com.sx.aikeyboard.multiplatform.toDpWidth
import com.sx.aikeyboard.multiplatform.trackSelectGender
import com.sx.aikeyboard.utils.getNavigationBarHeight
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.aikeyboard.widget.SText
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.base.multiplatform.Apps_androidKt.isDebugOrFirstLaunch
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_gender_select
import zenlenia.composeapp.generated.resources.ic_gender_select_progress
import zenlenia.composeapp.generated.resources.DINPro_Bold
import zenlenia.composeapp.generated.resources.ic_register_gender_boy_selected
import zenlenia.composeapp.generated.resources.ic_register_gender_boy_unselect
import zenlenia.composeapp.generated.resources.ic_register_gender_check_box_selected
import zenlenia.composeapp.generated.resources.ic_register_gender_check_box_unselect
import zenlenia.composeapp.generated.resources.ic_register_gender_girl_selected
import zenlenia.composeapp.generated.resources.ic_register_gender_girl_unselect
import unnamed.showShortToast

/**
 * Entry point that resolves its dependency from Koin, which is why it implements KoinComponent,
 * and renders the shared content composable.
 */
class RegisterGenderScreen : AbstractScreen(), KoinComponent {
    @Composable
    override fun Content() {
        // The inject delegate resolves the use case lazily, so the read on the next line triggers
        // the Koin lookup.
        val registerUseCase: RegisterUseCase by inject()

        RegisterGenderScreenContent(registerUseCase)
        // Keyed on Unit, so the entry tracker fires once when Content enters composition and not
        // on every recomposition.
        LaunchedEffect(Unit) {
            trackEnterSelectGenderPage()
        }
    }
}


@Composable
fun RegisterGenderScreenContent(registerUseCase: RegisterUseCase) {
    // Seeded from getGender only on the first composition. After that the state changes only
    // through the tap handlers, which also write the use case. An empty string counts as no
    // selection for the Next button, and the views compare the state against "M" and "F".
    var selectedGender by remember { mutableStateOf(registerUseCase.getGender()) }

    // The layers stack in order: background image, header column at the top, gender row centred,
    // and action column pinned to the bottom. Each one is placed independently of the others'
    // heights.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(Res.drawable.bg_gender_select),
            contentDescription = "background",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        // Top padding adds the status bar height because the activity draws edge-to-edge, then
        // adds 6dp of spacing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = getStatusBarHeight() + 6.dp, start = 12.dp, end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1f) makes the progress bar take whatever width the skip pill leaves,
                // minus its own 32dp end padding.
                Image(
                    painter = painterResource(Res.drawable.ic_gender_select_progress),
                    contentDescription = "progress",
                    modifier = Modifier
                        .weight(1f)
                        .height(12.dp)
                        .padding(end = 32.dp),
                    contentScale = ContentScale.FillBounds,
                )
                // Background and border come before padding in the chain, so the 20dp by 8dp
                // padding sits inside the rounded pill.
                Box(
                    modifier = Modifier
                        .background(Color.White, shape = RoundedCornerShape(18.dp))
                        .border(width = 1.dp, color = Color(0x1A747480), shape = RoundedCornerShape(18.dp))
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .buttonStyleClickable {
                            onSkipClick(registerUseCase)
                        },
                    contentAlignment = Alignment.TopEnd,
                ) {
                    SText("跳过", color = Color(0xFF8E8E93), fontSize = 12.sp)
                }
            }
            SText(
                text = "请选择你的性别",
                modifier = Modifier.padding(top = 36.dp),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 50.sp,
                color = Color(0xFF000000),
                fontFamily = FontFamily(Font(Res.font.DINPro_Bold)),
            )
            SText(
                "我会通过性别，区分你的语言风格，话题选择",
                lineHeight = 20.sp,
                fontSize = 14.sp,
                color = Color(0xFF636366),
            )
        }

        // align(Alignment.Center) centres the row in the full-screen box, so its position does not
        // depend on the header above it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .align(Alignment.Center),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .buttonStyleClickable {
                        // The male option goes through selectGender and the female option through
                        // selectGenderAndTrack. Their bodies are identical, so both report, update
                        // the state and store the code in the same order.
                        selectGender("M", registerUseCase, setSelectedGender = { selectedGender = it })
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The selected and unselected artwork swap by comparing the state with "M". Any
                // other value, including empty, shows the unselected image.
                Image(
                    painter = painterResource(
                        if (selectedGender == "M") Res.drawable.ic_register_gender_boy_selected
                        else Res.drawable.ic_register_gender_boy_unselect
                    ),
                    contentDescription = "M",
                    modifier = Modifier.size(146.dp, 154.dp),
                    contentScale = ContentScale.FillBounds,
                )
                Row(
                    modifier = Modifier.padding(top = 18.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(
                            if (selectedGender == "M") Res.drawable.ic_register_gender_check_box_selected
                            else Res.drawable.ic_register_gender_check_box_unselect
                        ),
                        contentDescription = "check",
                        modifier = Modifier
                            .size(18.dp)
                            .padding(end = 2.dp),
                    )
                    // The label turns dark only for the selected option; the other stays light
                    // grey.
                    SText(
                        "男性",
                        color = if (selectedGender == "M") Color(0xFF0E0F14) else Color(0xFFEAEAEA),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .buttonStyleClickable {
                        selectGenderAndTrack("F", registerUseCase, setSelectedGender = { selectedGender = it })
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(
                        if (selectedGender == "F") Res.drawable.ic_register_gender_girl_selected
                        else Res.drawable.ic_register_gender_girl_unselect
                    ),
                    contentDescription = "F",
                    modifier = Modifier.size(146.dp, 154.dp),
                    contentScale = ContentScale.FillBounds,
                )
                Row(
                    modifier = Modifier.padding(top = 18.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(
                            if (selectedGender == "F") Res.drawable.ic_register_gender_check_box_selected
                            else Res.drawable.ic_register_gender_check_box_unselect
                        ),
                        contentDescription = "check",
                        modifier = Modifier
                            .size(18.dp)
                            .padding(end = 2.dp),
                    )
                    SText(
                        "女性",
                        color = if (selectedGender == "F") Color(0xFF0E0F14) else Color(0xFFEAEAEA),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }

        // Bottom padding stacks the navigation bar height and toDpWidth(82), keeping the button
        // clear of the system bar when drawn edge-to-edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp)
                .padding(bottom = getNavigationBarHeight() + toDpWidth(82))
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Button is never disabled. An empty selection only greys its colours, and
            // onNextClick then shows a toast instead of navigating.
            Button(
                onClick = { onNextClick(selectedGender) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp),
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (selectedGender.isEmpty()) Color(0xFFF8F8F9) else Color(0xFF000000)
                )
            ) {
                SText(
                    "下一步",
                    color = if (selectedGender.isEmpty()) Color(0xFFD1D1D6) else Color(0xFFFFFFFF),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            // The registration shortcut link appears only when isDebugOrFirstLaunch returns true.
            if (isDebugOrFirstLaunch()) {
                SText(
                    text = "跳过注册(仅测试环境可见)",
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .buttonStyleClickable(onClick = { skipRegistration(registerUseCase) }),
                    color = Color(0xFF007AFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Reports the skip, calls setGender with no argument, then opens the age page. The local selection
 * state is left as it is.
 */
private fun onSkipClick(ruc: RegisterUseCase) {
    eventBuilder("register_gender_skip_click").send()
    trackSelectGender(action = "skip")
    ruc.setGender()
    navigateToAgeSelect()
}

/**
 * The select event goes out before the state and the use case change. The gender is normalised
 * first: for example, "M" matches neither "MALE" nor "male", so normalizeGender returns "m".
 */
private fun selectGender(
    gender: String,
    ruc: RegisterUseCase,
    setSelectedGender: (String) -> Unit
) {
    eventBuilder("register_gender_select")
        .addParam("gender", RegisterTrackingHelper.normalizeGender(gender))
        .send()
    setSelectedGender(gender)
    ruc.setGender(gender)
}

/**
 * Same steps as selectGender: report the normalised code, update the Compose state through the
 * callback, then store the code in the use case.
 */
private fun selectGenderAndTrack(
    gender: String,
    ruc: RegisterUseCase,
    setSelectedGender: (String) -> Unit
) {
    eventBuilder("register_gender_select")
        .addParam("gender", RegisterTrackingHelper.normalizeGender(gender))
        .send()
    setSelectedGender(gender)
    ruc.setGender(gender)
}

/**
 * Receives the selection as a plain String captured at tap time. Empty means nothing was picked,
 * so it shows a toast and neither reports nor navigates. The code is not written to the use case
 * here, because the tap handlers already stored it or it came from getGender.
 */
private fun onNextClick(selectedGender: String) {
    if (selectedGender.isEmpty()) {
        showShortToast("请先选择你的性别哦~")
        return
    }
    eventBuilder("register_gender_next_click")
        .addParam("gender", RegisterTrackingHelper.normalizeGender(selectedGender))
        .send()
    trackSelectGender(action = "next")
    navigateToAgeSelect()
}


// 跳过注册功能（仅在测试环境可见的入口）
private fun skipRegistration(ruc: RegisterUseCase) {
    // Only reached from the link shown when isDebugOrFirstLaunch is true.
    completeRegistration(ruc)
}

// 完成注册流程
private fun completeRegistration(ruc: RegisterUseCase) {
    // The three no-argument setters run synchronously before the coroutine is launched, so
    // updateProfile sees those values when it uploads.
    ruc.setGender()
    ruc.setAge()
    ruc.setMBTI()

    launchIo {
        // Login and the move to keyboard setup happen only when updateProfile invokes this
        // callback with the user. The age and MBTI pages are never shown on this path.
        ruc.updateProfile { user ->
            // 标记用户登录状态
            AppLifecycleManager.onLogin(user)
            // 跳转到设置键盘页面
            navigateToSetupKeyboard()
        }
    }
}
