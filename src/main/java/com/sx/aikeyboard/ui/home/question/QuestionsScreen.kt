/*
 * Builds a question screen as a full-screen light-grey scrolling column whose only child is Title.
 * Title stacks a background image, a bold prompt line, an orange pill with a label and an arrow,
 * and a figure image inside one Box. Every child shares the Box's top-start corner and is placed
 * only by padding offsets, so they overlap rather than flow. No state is held; the composables
 * take no parameters.
 */
package com.sx.aikeyboard.ui.home.question

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.widget.SText
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_common_text_mark_background
import zenlenia.composeapp.generated.resources.ic_question_arrow
import zenlenia.composeapp.generated.resources.ic_question_human

@Composable
fun QuestionsScreenContent() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7))
        ,
        contentAlignment = Alignment.TopStart
    ) {
        // Scroll state comes from rememberScrollState, so the position survives recomposition;
        // fillMaxSize comes before verticalScroll, so the column takes the viewport size while its
        // children may grow taller and scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()) ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Title()
        }
    }
}

@Composable
fun Title() {
    Box(
        modifier = Modifier.fillMaxWidth()
        ,
        contentAlignment = Alignment.TopStart
    ) {
        // The start inset of 116dp matches the prompt text and the pill, so all three line up on
        // one left edge; the end inset of 19dp limits how wide the image can stretch.
        Image(
            painter = painterResource(Res.drawable.ic_common_text_mark_background),
            contentDescription = "tmp",
            modifier = Modifier.padding(
                start = 116.dp,
                top = 70.dp,
                end = 19.dp
            )
                    ,
            )
        // Top 75dp against the image's 70dp places the prompt 5dp below the image's top edge, so
        // it reads over the background.
        SText(
            text = "你有什么恋爱中的难题，可以跟我聊聊！",
            modifier = Modifier
                .padding(
                    start = 116.dp,
                    top = 75.dp
                )
            ,
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        // Modifier order matters here: the outer padding moves the pill, then clip and background
        // paint a 90x28dp rounded shape, and the inner padding shrinks the content area to 59x18dp
        // (90-15-16, 28-5-5).
        Row(modifier = Modifier
            .padding(
                start = 116.dp,
                top = 127.dp
            )
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFFFE7E1D))
            .width(90.dp)
            .height(28.dp)
            .padding(
                start = 15.dp,
                top = 5.dp,
                end = 16.dp,
                bottom = 5.dp
            )
            ,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            ) {
            // The click modifier sits on the label alone, so only the text area inside the pill
            // reacts to touches.
            SText(
                text = "点我咨询",
                modifier = Modifier
                    .buttonStyleClickable(
                        onClick = {}
                    )
                    ,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
            // The 3dp top inset nudges the arrow down within the 18dp content row.
            Image(
                painter = painterResource(Res.drawable.ic_question_arrow),
                contentDescription = "nothing",
                modifier = Modifier
                    .padding(
                        start = 2.dp,
                        top = 3.dp
                    )
                )
        }
        // Drawn last, this image sits above earlier children where they overlap; the click
        // modifier follows the padding, so the padded margin does not react to touches.
        Image(
            painter = painterResource(Res.drawable.ic_question_human),
            contentDescription = "human",
            modifier = Modifier
                .padding(
                    start = 17.dp,
                    top = 67.dp
                )
                .buttonStyleClickable(
                    onClick = {}
                )
            ,
            )
    }
}
