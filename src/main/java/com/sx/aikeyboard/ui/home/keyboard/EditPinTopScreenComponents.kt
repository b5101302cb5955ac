/*
 * Builds the fixed, non-data rows of a lazy list: a header for the favourites section, a header
 * card for the full type list, and a white block of bottom padding. Each one is an extension on
 * LazyItemScope, so it can only be called from inside a lazy list item. The get…Lambda functions
 * wrap each one in a receiver lambda that can be passed straight in as item content. None of them
 * takes parameters or holds state, so every call draws the same fixed texts and colours.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.widget.SText
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_edit_pin_center
import zenlenia.composeapp.generated.resources.TaoBaoMaiCaiTi_Regular

/**
 * 我的常用标题
 */
@Composable
fun LazyItemScope.MyFavoritesHeader() {
    // No fillMaxWidth here, so the column is only as wide as its longer text plus the 15dp side
    // padding. The subtitle reuses the title's brown tone at half opacity.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 一级标题
        SText(
            text = "我的常用:",
            modifier = Modifier.padding(bottom = 6.dp),
            color = Color(0xFF7A2F00),
            fontSize = 20.sp,
            fontFamily = FontFamily(
                org.jetbrains.compose.resources.Font(Res.font.TaoBaoMaiCaiTi_Regular)
            )
        )

        // 二级标题
        SText(
            text = "长按可修改键盘顺序",
            modifier = Modifier
                .padding(bottom = 16.dp),
            color = Color(0xFF523A2F).copy(alpha = 0.5f),
            fontSize = 14.sp
        )
    }
}

/**
 * 全部类型标题
 */
@Composable
fun LazyItemScope.AllTypesHeader() {
    // Puts a 22dp gap above the white card, so the card is set apart from the rows before it.
    Spacer(Modifier.height(22.dp))

    // clip comes before background, so the white fill is cut to the rounded shape. Swapping them
    // would paint a plain rectangle. Only the top corners are rounded, which leaves the bottom
    // edge square and able to meet the content below it without a gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box wraps its content, so its height comes from the text column alone. The image
        // uses matchParentSize, so it takes that size without affecting it, and FillBounds
        // stretches it to fit even if that distorts its aspect ratio.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // 背景装饰
            Image(
                painter = painterResource(Res.drawable.bg_edit_pin_center),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .matchParentSize(),
                contentScale = ContentScale.FillBounds
            )

            // The padding stacks: 15dp on each side, then 18dp above and 2dp below. The 2dp bottom
            // keeps the card's lower edge close to the subtitle's own 10dp bottom padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .padding(top = 18.dp, bottom = 2.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 一级标题
                SText(
                    text = "全部类型:",
                    modifier = Modifier.padding(bottom = 6.dp),
                    color = Color(0xFF7A2F00),
                    fontSize = 20.sp,
                    fontFamily = FontFamily(
                        org.jetbrains.compose.resources.Font(Res.font.TaoBaoMaiCaiTi_Regular)
                    )
                )

                // 二级标题
                SText(
                    text = "点击加号可添加到常用",
                    modifier = Modifier.padding(bottom = 10.dp),
                    color = Color(0xFF523A2F).copy(alpha = 0.5f),
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * 底部间距
 */
@Composable
fun LazyItemScope.BottomSpacer() {
    // The column has no children, so its height is just the 30dp bottom padding. Because
    // background comes before padding, the white fills all 30dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(bottom = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
    }
}

/**
 * 获取 MyFavoritesHeader 内容
 */
fun getMyFavoritesHeaderLambda(): @Composable LazyItemScope.() -> Unit = {
    MyFavoritesHeader()
}

/**
 * 获取 AllTypesHeader 内容
 */
fun getAllTypesHeaderLambda(): @Composable LazyItemScope.() -> Unit = {
    AllTypesHeader()
}

/**
 * 获取 BottomSpacer 内容
 */
fun getBottomSpacerLambda(): @Composable LazyItemScope.() -> Unit = {
    BottomSpacer()
}
