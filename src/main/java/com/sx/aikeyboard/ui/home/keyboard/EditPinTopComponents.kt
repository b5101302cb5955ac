/*
 * Composable cards for an edit screen of PinTopItem entries. CategoryItemCard shows an item with a
 * corner badge: a static confirm icon once isAdded is true, otherwise a tappable add icon.
 * PinnedItemCard shows a pinned item with a tappable remove badge, and its background and scale
 * animate when isSelected changes. In both cards a private content composable draws the centred
 * name and sends taps on the card body to onItemClick. The badge is a separate sibling with its
 * own click target, so taps on the badge and on the body reach different callbacks.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.widget.SText
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_edit_add_yellow
import zenlenia.composeapp.generated.resources.ic_edit_confirm2
import zenlenia.composeapp.generated.resources.ic_edit_remove

/**
 * PinTop 项目卡片组件
 * 显示单个项目
 */
@Composable
fun CategoryItemCard(
    item: PinTopItem,
    isAdded: Boolean,
    modifier: Modifier = Modifier,
    onAddClick: () -> Unit,
    onItemClick: () -> Unit // 项目点击回调
) {
    // Remembered so the same source survives recomposition. Together with indication = null,
    // tapping the add badge shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // The Surface is laid out first and the badge Box second, so the badge draws on top of the
    // card and takes touches where they overlap.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color =  Color(0xFFF6F6F6)
        ) {
            categoryItemContent(onItemClick, item)
        }

        // 添加按钮放在右上角
        if(isAdded){
            // When the item is already added, the badge is an image with no click handler, so this
            // card cannot fire onAddClick again.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(40.dp)
                    .offset(x = 15.dp, y = -(18).dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_edit_confirm2),
                    contentDescription = "added"
                )
            }
        }else{
            // Modifier order matters here. The 40dp box sits 4dp inside the top-right corner, and
            // offset then shifts it 15dp right and 18dp up. Because clickable comes after offset,
            // the tap area moves with the icon and reaches past the card's top-right edge.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(40.dp)
                    .offset(x = 15.dp, y = -(18).dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) { onAddClick() },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_edit_add_yellow),
                    contentDescription = "add"
                )
            }
        }

    }
}

@Composable
private fun categoryItemContent(onItemClick: () -> Unit, item: PinTopItem) {
    // fillMaxSize fills the Surface, so the whole card body is one click target. This click keeps
    // the default ripple, unlike the badge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onItemClick() },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The name is capped at two lines and ends with an ellipsis when longer, so long names
            // don't grow the card beyond that height.
            SText(
                text = item.nameValue,
                color = Color(0xFF1C1C1E),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                maxLines = 2
            )
        }
    }
}

/**
 * 已固定项目卡片组件
 * 显示用户已固定的项目，总是显示减号按钮用于移除
 */
@Composable
fun PinnedItemCard(
    item: PinTopItem,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    onRemoveClick: () -> Unit,
    onItemClick: () -> Unit // 项目点击回调
) {
    // Remembered once per card and used only by the remove badge, which has no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // 动画背景颜色
    val backgroundColor by animateColorAsState(
        targetValue = if (isSelected) Color(0xFFF0F0F0) else Color.White,
        label = "backgroundColor"
    )
    
    // 缩放动画
    val scale by animateFloatAsState(
        targetValue = if (isSelected) 1.05f else 1.0f,
        animationSpec = tween(durationMillis = 200),
        label = "scale"
    )
    
    // isSelected drives two animations. The background fades between light grey and white with the
    // default spec, and scale moves between 1.0 and 1.05 over a 200 ms tween.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // 主要内容区域
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer {
                    // Scaling in graphicsLayer changes only drawing, not layout. At 1.05 the card
                    // looks 5% larger, but neighbours keep their positions. The badge is a
                    // sibling, so it is not scaled.
                    scaleX = scale
                    scaleY = scale
                },
            shape = RoundedCornerShape(12.dp),
            color = backgroundColor
        ) {
            // The body uses the same layout as the category card but lives in its own copy, so
            // changes to one card body do not reach the other.
            pinnedItemContent(onItemClick, item)
        }
        
        // 删除图标放在右上角
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp)
                .size(40.dp)
                .offset(x = 15.dp, y = -(18).dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { onRemoveClick() },
            contentAlignment = Alignment.Center
        ) {
            // This card has no added state, so the remove badge is always shown and always calls
            // onRemoveClick.
            Image(
                painter = painterResource(Res.drawable.ic_edit_remove),
                contentDescription = "remove pinned item"
            )
        }
    }
}

// 已添加卡片内容
@Composable
private fun pinnedItemContent(onItemClick: () -> Unit, item: PinTopItem) {
    // Same click behaviour as the category body: the whole Surface area calls onItemClick.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onItemClick() },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Same text style and two-line ellipsis as the category card, so a pinned item reads
            // the same in both lists.
            SText(
                text = item.nameValue,
                color = Color(0xFF1C1C1E),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                maxLines = 2
            )
        }
    }
}
