/*
 * Lets the user pick one MBTI code on its own page and hands the result back through the event
 * bus. SelectMbtiScreen passes its constructor code to SelectMbtiScreenContent, which pre-selects
 * it only when it is a valid four-letter code. The page shows extrovert and introvert sections
 * using MbtiCategorySection from the registration screen. Confirm emits Events.SelectedMBTI with
 * the chosen code from an IO coroutine and finishes the activity, while back finishes without
 * emitting. Nothing here writes to RegisterUseCase.
 */
package com.sx.aikeyboard.ui.register

import androidx.compose.runtime.Composable
import com.sx.aikeyboard.ui.AbstractScreen
import org.koin.core.component.KoinComponent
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.finishCurrentActivity
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.aikeyboard.widget.SText
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.base.communication.Events
import com.sx.multiplatform.base.coroutines.launchIo
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.DINPro_Bold
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.TaoBaoMaiCaiTi_Regular
import zenlenia.composeapp.generated.resources.ic_back_black
import zenlenia.composeapp.generated.resources.ic_profession_confirm_normal
import zenlenia.composeapp.generated.resources.ic_profession_confirm_selected
import unnamed.showShortToast

/**
 * Carries the code the page opens with; Content renders it and getMbti returns it.
 */
class SelectMbtiScreen(
    private val mbti: String
) : AbstractScreen(), KoinComponent {

    @Composable
    override fun Content() {
        SelectMbtiScreenContent(mbti)
    }

    /**
     * Returns the constructor value, not whatever the user has since picked on the page.
     */
    fun getMbti(): String {
        return mbti
    }
}


@Composable
fun SelectMbtiScreenContent(
    mbti: String
) {
    // The initial selection is built from the passed-in code only when it is one of the sixteen
    // codes listed below; otherwise nothing starts selected and a tap is needed before confirming.
    var selectedMbti: MbtiType? by remember {
        // The checks are case-sensitive: "ENFP" is pre-selected, while "enfp", "XNFP" or an empty
        // string start with nothing selected. The MbtiType built here is a new instance, not one
        // of the allMbtis entries.
        mutableStateOf<MbtiType?>(
            mbti.takeIf {
                it.length == 4 && it[0] in "EI" && it[1] in "NS" && it[2] in "TF" && it[3] in "JP"
            }?.let { MbtiType(it) }
        )
    }

    // Remembered so the sixteen types are built once and reused across recompositions.
    val allMbtis = remember {

        listOf(
            MbtiType("ENTJ"),
            MbtiType("ENTP"),
            MbtiType("ESTJ"),
            MbtiType("ESTP"),
            MbtiType(
                "ENFJ",
            ),
            MbtiType("ENFP"),
            MbtiType("ESFJ"),
            MbtiType("ESFP"),
            MbtiType(
                "INTJ",
            ),
            MbtiType("INTP"),
            MbtiType("ISTJ"),
            MbtiType("ISTP"),
            MbtiType(
                "INFJ",
            ),
            MbtiType(
                "INFP",
            ),
            MbtiType("ISFJ"),
            MbtiType(
                "ISFP",
            )
        )

    }

    // 根据首字母分组：E 为外向，I 为内向
    val extroversionMbtiList = allMbtis.filter { it.code.startsWith("E") }
    // For these sixteen codes, startsWith gives the same eight-and-eight split as the contains
    // filters on the registration screen.
    val introversionMbtiList = allMbtis.filter { it.code.startsWith("I") }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = getStatusBarHeight() + 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween puts back at the left edge and confirm at the right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // 返回
                Image(
                    painter = painterResource(Res.drawable.ic_back_black),
                    contentDescription = "back",
                    modifier = Modifier
                        .padding(start = 7.dp)
                        .size(27.dp)
                        .buttonStyleClickable {
                            // Leaves without sending any SelectedMBTI event.
                            finishCurrentActivity() // 关闭当前页面
                        }
                )

                // MBTI 选择确认
                Image(
                    painter = painterResource(if (selectedMbti == null) Res.drawable.ic_profession_confirm_normal else Res.drawable.ic_profession_confirm_selected),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 7.dp)
                        .size(53.dp, 30.dp)
                        .buttonStyleClickable {
                            // Reached while the selection is null, i.e. nothing has been picked
                            // yet.
                            if (selectedMbti == null) {
                                // Shown while nothing is selected; the page stays open.
                                showShortToast("请选择MBTI")
                            } else {
                                // The emit runs in a separate IO coroutine that is not awaited.
                                // finishCurrentActivity after this block runs right away, without
                                // waiting for delivery.
                                launchIo {
                                    // Reads the selection when the coroutine runs and emits its
                                    // code.
                                    selectedMbti?.code?.let {
                                        EventBus.emit(Events.SelectedMBTI(it))
                                    }
                                }

                                finishCurrentActivity() // 确认后关闭当前页面
                            }
                        }
                )

            }

            SText(
                "请选择你的性格（MBTI）",
                modifier = Modifier.padding(start = 20.dp, top = 23.dp),
                fontFamily = FontFamily(Font(Res.font.DINPro_Bold)),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                color = Color.Black,
                lineHeight = 50.sp
            )
            // One nullable state holds the pick, so choosing a code replaces any earlier one and
            // at most one is selected.
            SText(
                "我会根据你的性格选择合适的说话方式，最多1个",
                modifier = Modifier.padding(start = 20.dp),
                color = Color(0xFF636366),
                fontSize = 14.sp,
                lineHeight = 20.sp
            )

            // MBTI 标签展示区域
            Column(
                modifier = Modifier.weight(1f)
                    .padding(top = 32.dp)
                    .padding(horizontal = 22.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // 外向类型
                MbtiCategorySection("外向", FontFamily(Font(Res.font.TaoBaoMaiCaiTi_Regular)),extroversionMbtiList,selectedMbti, onMbtiSelected = {
                    selectedMbti = it
                })

                // 内向类型
                Spacer(Modifier.height(30.dp))
                // Both sections share selectedMbti. Highlighting uses == inside
                // MbtiCategorySection, and the pre-selected value is not one of the allMbtis
                // instances, so whether it shows as selected depends on MbtiType's equals.
                MbtiCategorySection("内向",
                    FontFamily(Font(Res.font.TaoBaoMaiCaiTi_Regular)),introversionMbtiList,selectedMbti, onMbtiSelected = {
                        selectedMbti = it
                    })
            }
        }

    }

}
