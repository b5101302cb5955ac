/*
 * Builds the age-selection step of registration and handles its three actions. RegisterAgeScreen
 * resolves a RegisterUseCase from Koin and hands it to RegisterAgeScreenContent, which seeds a
 * remembered age from the use case and lays out a header with a skip pill, a centered age wheel
 * and a bottom Next button. Each wheel change logs an event and writes the age to both the state
 * and the use case; skip and Next each log an event and navigate to the MBTI step.
 */
package com.sx.aikeyboard.ui.register

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.sx.aikeyboard.multiplatform.trackEnterSelectAgePage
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.navigateToRegisterMbti
import com.sx.aikeyboard.multiplatform.adaptDp
import com.sx.aikeyboard.multiplatform.trackSelectAge
import com.sx.aikeyboard.utils.getNavigationBarHeight
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.AgeWheelPicker
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.DINPro_Bold
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_gender_select
import zenlenia.composeapp.generated.resources.ic_register_age_select_progress

class RegisterAgeScreen() : AbstractScreen(), KoinComponent {

    @Composable
    override fun Content() {
        // Resolved through the KoinComponent inject delegate, so RegisterUseCase must be
        // registered in the Koin graph before this composable runs.
        val useCase by inject<RegisterUseCase>()
        RegisterAgeScreenContent(useCase)

        // Keyed on Unit, so the tracking call runs once when Content enters composition, not on
        // each recomposition.
        LaunchedEffect(Unit) {
            trackEnterSelectAgePage()
        }
    }

}


@Composable
fun RegisterAgeScreenContent(registerUseCase: RegisterUseCase) {
    // Seeded once from the use case and kept across recompositions by remember. Later changes
    // arrive only through onAgeSelected, which writes the same value back to the use case, so the
    // wheel and the stored age stay in step. For example, if getAge returns 20 and the user
    // scrolls to 25, both become 25.
    val selectedAge = remember { mutableStateOf(registerUseCase.getAge()) }
    Box(modifier = Modifier.fillMaxSize().background(Color.White), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(Res.drawable.bg_gender_select),
            contentDescription = "background",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = getStatusBarHeight() + 6.dp, end = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1f) lets the progress bar fill the width the skip pill leaves, and the
                // end padding keeps a 32dp gap before the pill.
                Image(
                    painter = painterResource(Res.drawable.ic_register_age_select_progress),
                    contentDescription = "progress",
                    modifier = Modifier.weight(1f).height(12.dp).padding(end = 32.dp),
                    contentScale = ContentScale.FillBounds
                )
                // Background and border come before padding in the chain, so the rounded outline
                // encloses the 20dp by 8dp space around the label.
                Box(
                    contentAlignment = Alignment.TopEnd,
                    modifier =
                        Modifier
                            .background(Color.White, RoundedCornerShape(18.dp))
                            .border(1.dp, Color(0x1A747480), RoundedCornerShape(18.dp))
                            .padding(horizontal = 20.dp, vertical = 8.dp)
                            .buttonStyleClickable(onClick = { onSkipClick(registerUseCase) })
                ) {
                    SText(
                        "跳过",
                        color = Color(0xFF8E8E93),
                        fontSize = 12.sp,
                    )
                }
            }
            SText(
                "请选择你的年龄",
                fontSize = 22.sp,
                modifier =Modifier.padding(top = 36.dp),
                color = Color(0xFF000000),
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(resource = Res.font.DINPro_Bold)),
                lineHeight = 50.sp,
            )
            SText(
                "我会通过年龄区分你说话的态度和目的",
                fontSize = 14.sp,
                color = Color(0xFF636366),
                lineHeight = 20.sp,
            )
        }
        // 将滚轮选择器居中并铺满整个宽度
        Box(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
            contentAlignment = Alignment.TopStart,
        ) {
            // Shows the remembered age, and every change it reports goes to onAgeSelected, the
            // only place the state is assigned.
            AgeWheelPicker(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                selectedAge = selectedAge.value,
            ) { age ->
                onAgeSelected(registerUseCase, selectedAge, age)
            }
        }
        // The bottom padding adds the navigation bar height to adaptDp(82), keeping the Next
        // button above the system bar while the activity draws edge to edge.
        Box(
            Modifier.fillMaxWidth().padding(horizontal = 22.dp)
                .padding(
                    bottom = getNavigationBarHeight() + adaptDp(82),
                ).align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart,
        ) {
            // Next does not store the age itself; it relies on onAgeSelected having already saved
            // each pick.
            Button(
                onClick = { onNextClick(selectedAge) },
                modifier = Modifier.fillMaxWidth().height(54.dp),
                shape = RoundedCornerShape(26.dp),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = Color.Black,
                    ),
            ) {
                SText(
                    "下一步",
                    color = Color.White,
                )
            }
        }
    }
}

/**
 * Logs the skip, then calls the no-argument setAge rather than passing the picked age, and moves
 * to the MBTI step whatever the wheel shows.
 */
private fun onSkipClick(ruc: RegisterUseCase) {
    eventBuilder("register_age_skip_click").send()
    trackSelectAge("skip")
    ruc.setAge()
    navigateToRegisterMbti()
}

/**
 * Sends the event first, then sets the Compose state so the wheel recomposes, and then saves the
 * same age to the use case.
 */
private fun onAgeSelected(ruc: RegisterUseCase, selectedAge: MutableState<Int>, age: Int) {
    eventBuilder("register_age_select").param("age",age).send()
    selectedAge.value = age
    ruc.setAge(age)
}

/**
 * Reads the state rather than the use case, so the logged age is the last wheel value, or the
 * getAge seed if the wheel never moved.
 */
private fun onNextClick(selectedAge: MutableState<Int>) {
    eventBuilder("register_age_next_click").param("age",selectedAge.value).send()
    trackSelectAge("next")
    navigateToRegisterMbti()
}
