/*
 * Draws a ten-page keyboard tutorial in Compose. A page counter in remembered state chooses, on
 * every recomposition, which background, guide picture and pulsing finger icon to show and where
 * to put them. Tapping the guide picture moves one page forward until page 10, and the skip pill
 * jumps straight to page 10; both paths send tutorial analytics events. Page 10 swaps the guide
 * for a looping Lottie animation, a greeting and a start button. That button waits briefly on an
 * IO coroutine, then starts navigation to the main screen from a main coroutine.
 */
package com.sx.aikeyboard.ui.guide

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import kotlinx.coroutines.delay
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.aikeyboard.multiplatform.trackTutorialPageAction
import com.sx.aikeyboard.multiplatform.trackTutorialStartExperience
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.aikeyboard.widget.SText
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.base.coroutines.launchMain
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_guide_1_bottom
import zenlenia.composeapp.generated.resources.bg_guide_1_top
import zenlenia.composeapp.generated.resources.bg_guide_2
import zenlenia.composeapp.generated.resources.bg_guide_3_bottom
import zenlenia.composeapp.generated.resources.bg_guide_3_top
import zenlenia.composeapp.generated.resources.bg_guide_4_bottom
import zenlenia.composeapp.generated.resources.bg_guide_4_top
import zenlenia.composeapp.generated.resources.bg_guide_5
import zenlenia.composeapp.generated.resources.guide_choose
import zenlenia.composeapp.generated.resources.guide_confirm
import zenlenia.composeapp.generated.resources.guide_copy
import zenlenia.composeapp.generated.resources.guide_finger_left
import zenlenia.composeapp.generated.resources.guide_select_choose
import zenlenia.composeapp.generated.resources.guide_select_confirm
import zenlenia.composeapp.generated.resources.guide_select_crash
import zenlenia.composeapp.generated.resources.guide_select_enter
import zenlenia.composeapp.generated.resources.guide_select_express
import zenlenia.composeapp.generated.resources.guide_select_paste
import zenlenia.composeapp.generated.resources.TaoBaoMaiCaiTi_Regular

/**
 * Only the page number, the tracking flags, the loading flag and the two layout flags survive
 * recomposition. Every picture and offset declared after them is a plain local, reset to its
 * default and then overwritten by the when block on each pass, so a value a page does not set
 * falls back to its default rather than to the previous page's value.
 */
@Composable
fun GuideScreenContent(
    viewModel: ProfileViewModel,
) {
    // Starts at 1 and changes only by +1 on a tap below 10 or by a jump to 10 on skip, so it stays
    // within 1..10.
    var currentPage by remember { mutableStateOf(1) }
    // Guard so the completion event is sent at most once for this remembered state.
    var trackedComplete by remember { mutableStateOf(false) }
    // Set by the skip pill so that a skipped tutorial reports "skip" and never "complete".
    var skipped by remember { mutableStateOf(false) }
    // Set by the first press of the start button; later presses return early, so navigation is
    // started only once.
    var isLoading by remember { mutableStateOf(false) }
    // False anchors the guide band to the top using clipPaddingTop; true anchors it to the bottom
    // using clipPaddingBottom. Page 10 and the fallback branch do not write it, so it keeps the
    // last page's value.
    var isExpanded by remember { mutableStateOf(false) }
    // Same top-or-bottom choice as isExpanded, but for the finger icon; every numbered page branch
    // gives both flags the same value.
    var isCompactLayout by remember { mutableStateOf(false) }

    // 定义指针图片
    var clickImageRes: DrawableResource = Res.drawable.guide_finger_left

    //定义上
    var imageResTop: DrawableResource = Res.drawable.bg_guide_1_top
    // Top and bottom half-screen pictures are used on every page except 4, 5 and 10.
    var imageResBottom: DrawableResource = Res.drawable.bg_guide_1_bottom
    // Page 10 leaves this at its default, but there the band has zero height, so it is not
    // visible.
    var imageRes: DrawableResource = Res.drawable.guide_copy
    // 第4、5、10页的整屏背景
    var imageResFull: DrawableResource = Res.drawable.bg_guide_2
    // Finger offsets in dp from the start edge and from either the top or the bottom edge, chosen
    // by isCompactLayout; a side a page does not set stays 0.dp.
    var clickTop = 0.dp
    var clickStart = 0.dp
    var clickBottom = 0.dp

    //定义宽度
    var clipWidth = 0.dp
    // Band height. It stays 0.dp on page 10 and in the fallback branch, which collapses the guide
    // picture and its tap target.
    var clipHeight = 0.dp
    // The top offset is read only when isExpanded is false, and the bottom offset only when it is
    // true, so each page sets just the one it uses.
    var clipPaddingStart = 0.dp
    var clipPaddingTop = 0.dp
    var clipPaddingBottom = 0.dp
    // Parses the bundled JSON of the done animation. It is set up on every page, even though only
    // page 10 draws it.
    val composition = rememberLottieComposition {
        // 指定加载本地资源文件
        LottieCompositionSpec.JsonString(Res.readResourceBytes("files/lottie_guide_done.json").decodeToString())
    }
    // With Int.MAX_VALUE iterations the progress keeps looping while the screen is shown. The
    // page-10 painter reads it through a lambda.
    val lottieAnimationState = animateLottieCompositionAsState(
        composition.value,
        iterations = Int.MAX_VALUE
    )

    // Reruns each time currentPage changes. Reaching 10 by taps sends "complete" once; after a
    // skip, the skipped check blocks it.
    LaunchedEffect(currentPage) {
        if (currentPage == 10 && !trackedComplete && !skipped) {
            trackTutorialPageAction("complete")
            trackedComplete = true
        }
    }

    // 根据当前页面更新图片和尺寸
    when (currentPage) {
        // Page 1: the band starts 204dp from the top and is 234dp tall, so it covers 204 to 438dp.
        // The finger sits at 145dp start and 302dp top, inside that band.
        1 -> {
            imageResTop = Res.drawable.bg_guide_1_top
            imageResBottom = Res.drawable.bg_guide_1_bottom
            imageRes = Res.drawable.guide_copy
            clickImageRes = Res.drawable.guide_finger_left

            clipWidth = 375.dp
            clipHeight = 234.dp
            clipPaddingStart = 0.dp
            clipPaddingTop = 204.dp

            clickStart = 145.dp
            clickTop = 302.dp

            isExpanded = false
            isCompactLayout = false

        }

        // Page 2 anchors to the bottom. The 180dp band is lifted 170dp, so it spans 170 to 350dp
        // above the bottom edge. The finger is 330dp from the start and 260 + 20 = 280dp from the
        // bottom.
        2 -> {
            imageResTop = Res.drawable.bg_guide_1_top
            imageResBottom = Res.drawable.bg_guide_1_bottom
            imageRes = Res.drawable.guide_select_crash
            clickImageRes = Res.drawable.guide_finger_left
            clipWidth = 375.dp
            clipHeight = 180.dp
            clipPaddingStart = 0.dp
            clipPaddingBottom = 170.dp

            clickStart = 330.dp
            clickBottom = 260.dp

            isExpanded = true
            isCompactLayout = true

        }

        // Page 3: the band is 281dp tall and raised 88dp; the finger's bottom padding becomes 64 +
        // 20 = 84dp.
        3 -> {
            imageResTop = Res.drawable.bg_guide_1_top
            imageResBottom = Res.drawable.bg_guide_1_bottom
            imageRes = Res.drawable.guide_select_paste
            clickImageRes = Res.drawable.guide_finger_left
            clipWidth = 375.dp
            clipHeight = 281.dp
            clipPaddingStart = 0.dp
            clipPaddingBottom = 88.dp

            clickStart = 111.dp
            clickBottom = 64.dp

            isExpanded = true
            isCompactLayout = true

        }

        // Pages 4 and 5 use one full-screen background instead of the top/bottom pair. They anchor
        // to the top again, which sets both layout flags back to false.
        4 -> {
            imageResFull = Res.drawable.bg_guide_2
            imageRes = Res.drawable.guide_select_enter
            clickImageRes = Res.drawable.guide_finger_left
            clipWidth = 375.dp
            clipHeight = 291.dp
            clipPaddingStart = 0.dp
            clipPaddingTop = 203.dp

            clickStart = 124.dp
            clickTop = 379.dp

            isExpanded = false
            isCompactLayout = false

        }

        // Page 5: the band covers 350 to 628dp from the top, and the finger sits at 318dp start,
        // 470dp top.
        5 -> {
            imageResFull = Res.drawable.bg_guide_2
            imageRes = Res.drawable.guide_select_express
            clickImageRes = Res.drawable.guide_finger_left
            clipWidth = 375.dp
            clipHeight = 278.dp
            clipPaddingStart = 0.dp
            clipPaddingTop = 350.dp

            clickStart = 318.dp
            clickTop = 470.dp

            isExpanded = false
            isCompactLayout = false

        }


        // Pages 6 to 9 also get the dimmed 300dp strip behind the guide picture.
        6 -> {
            imageResTop = Res.drawable.bg_guide_3_top
            imageResBottom = Res.drawable.bg_guide_3_bottom
            imageRes = Res.drawable.guide_choose
            clickImageRes = Res.drawable.guide_finger_left
            clipWidth = 375.dp
            clipHeight = 241.dp
            clipPaddingStart = 0.dp
            clipPaddingBottom = 139.dp

            clickStart = 143.dp
            clickBottom = 157.dp

            isExpanded = true
            isCompactLayout = true

        }


        // Page 7: the finger is 41 + 20 = 61dp above the bottom edge, inside the band that spans
        // 87 to 301dp.
        7 -> {
            imageResTop = Res.drawable.bg_guide_3_top
            imageResBottom = Res.drawable.bg_guide_3_bottom
            imageRes = Res.drawable.guide_confirm
            clickImageRes = Res.drawable.guide_finger_left

            clipWidth = 375.dp
            clipHeight = 214.dp
            clipPaddingStart = 0.dp
            clipPaddingBottom = 87.dp

            clickStart = 219.dp
            clickBottom = 41.dp

            isExpanded = true
            isCompactLayout = true

        }

        // Pages 8 and 9 switch to the fourth top/bottom background pair.
        8 -> {
            imageResTop = Res.drawable.bg_guide_4_top
            imageResBottom = Res.drawable.bg_guide_4_bottom
            imageRes = Res.drawable.guide_select_choose
            clickImageRes = Res.drawable.guide_finger_left
            clipWidth = 375.dp
            clipHeight = 229.dp
            clipPaddingStart = 0.dp
            clipPaddingBottom = 108.dp

            clickStart = 181.dp
            clickBottom = 71.dp

            isExpanded = true
            isCompactLayout = true

        }


        9 -> {
            imageResTop = Res.drawable.bg_guide_4_top
            imageResBottom = Res.drawable.bg_guide_4_bottom
            imageRes = Res.drawable.guide_select_confirm
            clickImageRes = Res.drawable.guide_finger_left
            clipWidth = 375.dp
            clipHeight = 256.dp
            clipPaddingStart = 0.dp
            clipPaddingBottom = 92.dp

            clickStart = 330.dp
            clickBottom = 53.dp

            isExpanded = true
            isCompactLayout = true

        }


        // Page 10 only swaps the full background. The finger is hidden and the band collapses, so
        // the other values are never seen.
        10 -> imageResFull = Res.drawable.bg_guide_5

        else -> {
            // Fallback for a page outside 1..10, which the counter here cannot reach; it shows the
            // page-1 pictures with zero offsets and zero band height.
            imageResTop = Res.drawable.bg_guide_1_top
            imageResBottom = Res.drawable.bg_guide_1_bottom
            imageRes = Res.drawable.guide_copy
        }
    }

    // Dark base colour under everything. The tutorial layers go in the inner box, and the page-10
    // content is drawn over it afterwards.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0xFF313131)),
        contentAlignment = Alignment.TopStart
    ) {
        // Children are stacked by zIndex first and by declaration order second: -2 for the dim
        // strip, -1 for backgrounds, and 0 for the guide, finger and skip pill. That is why the
        // bottom background, declared later, still draws beneath the guide picture.
        Box(
            modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            // Strip centred vertically, 300dp tall, in 15% black.
            if (currentPage in 6..9) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp)
                        .align(Alignment.Center)
                        .zIndex(-2f)
                        .background(Color.Black.copy(0.15f))
                )
            }

            // The full-screen background replaces the top and bottom pictures on these three
            // pages.
            if (currentPage == 4 || currentPage == 5 || currentPage == 10) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .zIndex(-1f) // 设置 zIndex，数值越小越底层
                ) {
                    Image(
                        painter = painterResource(imageResFull),
                        contentDescription = "background",
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.FillWidth, // 按宽度填充（裁剪超出部分）
                    )
                }
            }


            // The top picture takes the upper 360dp and the bottom one, further down, takes the
            // lower 452dp. On screens shorter than 812dp the two overlap.
            if (currentPage != 4 && currentPage != 5 && currentPage != 10) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter)
                        .height(360.dp)
                        .zIndex(-1f) // 设置 zIndex，数值越小越底层
                ) {
                    Image(
                        painter = painterResource(imageResTop),
                        contentDescription = "background",
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.FillWidth, // 按宽度填充（裁剪超出部分）
                    )
                }
            }

            // Both branches use the same tap handler, and only the anchor edge and padding side
            // differ. The guard stops the counter at 10, so a tap there does nothing.
            val modifier = if (!isExpanded) {
                Modifier
                    .padding(start = clipPaddingStart, top = clipPaddingTop)
                    .fillMaxWidth()
                    .height(clipHeight)
                    .buttonStyleClickable(onClick = {
                        if (currentPage < 10) {
                            currentPage = currentPage + 1
                        }
                    })
            } else {
                Modifier
                    .padding(start = clipPaddingStart, bottom = clipPaddingBottom)
                    .fillMaxWidth()
                    .height(clipHeight)
                    .align(Alignment.BottomStart)
                    .buttonStyleClickable(onClick = {
                        if (currentPage < 10) {
                            currentPage = currentPage + 1
                        }
                    })
            }
            // FillBounds stretches the guide picture to the full width and to clipHeight, ignoring
            // its aspect ratio, so the dp offsets above line up with its content.
            Box(
                modifier = modifier,
            ) {
                // 内容图片
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = "guide",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }

            // Created on every page, before the page-10 check, so its place in composition does
            // not shift when the finger disappears.
            val infiniteTransition = rememberInfiniteTransition()
            // Grows from 1.0 to 1.2 in 500ms with linear easing, then reverses, so one full pulse
            // takes 1s.
            val scale by infiniteTransition.animateFloat(
                initialValue = 1f,
                targetValue = 1.2f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 500, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse
                )
            )

            // The finger is drawn only before page 10. Its 52 by 44dp box scales around its
            // centre, so the pulse enlarges it without moving its padded position.
            if (currentPage < 10) {
                val clickModifier = if (!isCompactLayout) {
                    Modifier
                        .padding(start = clickStart, top = clickTop)
                        .width(52.dp)
                        .height(44.dp)
                        .scale(scale)
                } else {
                    // Compact pages add 20dp to the bottom offset. For example, page 9 puts the
                    // finger 53 + 20 = 73dp above the bottom edge and 330dp from the start.
                    Modifier
                        .padding(start = clickStart, bottom = clickBottom + 20.dp)
                        .align(Alignment.BottomStart)
                        .width(52.dp)
                        .height(44.dp)
                        .scale(scale)
                }
                Image(
                    painter = painterResource(clickImageRes),
                    contentDescription = "click",
                    modifier = clickModifier
                )
            }


            // Drawn after the guide picture in code, but zIndex -1 keeps it underneath.
            if (currentPage != 4 && currentPage != 5 && currentPage != 10) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .height(452.dp)
                        .zIndex(-1f) // 设置 zIndex，数值越小越底层
                ) {
                    Image(
                        painter = painterResource(imageResBottom),
                        contentDescription = "background",
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.FillWidth, // 按宽度填充（裁剪超出部分）
                    )
                }
            }


            // Skip pill at the top end, pushed below the status bar and 19dp from the end edge; it
            // is hidden once page 10 is reached.
            if (currentPage != 10) {
                Box(
                    modifier = Modifier
                        .padding(start = 0.dp, top = getStatusBarHeight(), end = 19.dp)
                        .background(
                            color = Color(0x33FFFFFF), // 背景白色透明度20%
                            shape = RoundedCornerShape(12.dp)
                        )
                        .align(Alignment.TopEnd)
                ) {
                    // Order matters: skipped is set before the page jumps, so the LaunchedEffect
                    // run for page 10 already sees it.
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 17.dp, vertical = 6.dp)
                            .buttonStyleClickable(onClick = {
                                trackTutorialPageAction("skip")
                                skipped = true
                                currentPage = 10
                            })
                    ) {
                        // copy(0.5f) replaces the alpha, so the label is white at 50% on a 20%
                        // white pill.
                        SText(
                            "跳过",
                            color = Color(0x33FFFFFF).copy(0.5f),
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }

        // 第10页全屏布局
        if (currentPage == 10) {

            // 上层Lottie动画
            Image(
                painter = rememberLottiePainter(
                    composition = composition.value,
                    // progress 参数会持续从 0f 变换到 1f
                    progress = { lottieAnimationState.value },
                ),
                contentDescription = "Lottie Animation",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 80.dp)
                    .height(375.dp)
                    .align(Alignment.TopCenter),
            )

            // 底层内容（文字和按钮）
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 390.dp)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 上半部分文字
                SText(
                    "恭 喜 你 ！\n键 盘 已 准 备 就 绪",
                    fontSize = 25.sp,
                    color = Color.White,
                    modifier = Modifier.fillMaxWidth(),
                    fontFamily = FontFamily(
                        Font(Res.font.TaoBaoMaiCaiTi_Regular)
                    ),
                    textAlign = TextAlign.Center
                )

                // Gap between the two-line greeting and the start button.
                Spacer(modifier = Modifier.height(34.dp))

                // 下半部分按钮
                Button(
                    onClick = {
                        if (isLoading) return@Button
                        isLoading = true
                        trackTutorialStartExperience()
                        launchIo {
                            // The 300ms pause runs on an IO coroutine. Navigation itself is then
                            // started from a main coroutine.
                            delay(300)
                            launchMain {
                                navigateToMain(true, true)
                            }
                        }
                    },
                    modifier = Modifier
                        .width(203.dp)
                        .height(54.dp)
                        .align(Alignment.CenterHorizontally),
                    shape = RoundedCornerShape(27.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFEE400)
                    )

                ) {
                    // isLoading is never reset here, so after the first press the spinner replaces
                    // the label for the rest of this screen's life.
                    if (isLoading) {
                        // 加载指示器
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    } else {
                        // 按钮文字
                        SText(
                            text = "开始体验吧",
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}
