/*
 * Draws a full-screen dimmed overlay that previews one pin-top item and offers to add it. The
 * composable keeps no state of its own: the caller passes the item, its image URL and whether it
 * is already added. It reports back through two callbacks: onDismiss, from a tap on the dimmed
 * area or the close icon, and onAddClick, from the button. The preview shows the remote image when
 * a URL is present and otherwise a grey placeholder with the item's name, while the button's state
 * and label follow isAdded.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seiko.imageloader.rememberImagePainter
import com.sx.aikeyboard.widget.SText
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_keyboard_dialog_cancel

/**
 * Pin Top 项目详情弹窗
 * 显示项目名称和预览图片
 */
@Composable
fun PinTopItemDetailDialog(
    item: PinTopItem?,
    imageUrl: String?,
    isAdded: Boolean,
    onDismiss: () -> Unit,
    onAddClick: () -> Unit
) {

    // The scrim colour has alpha 0xB3, which is 179 of 255, so it is black at about 70% opacity
    // over whatever lies beneath.
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xB3000000)),
        contentAlignment = Alignment.TopStart
    ) {
        // 背景遮罩 - 全屏点击关闭弹窗
        Box(
            modifier = Modifier
                .matchParentSize()
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null, // 移除点击波纹效果
                    onClick = onDismiss
                )
        )

        // 弹窗内容 - 拦截点击事件，防止冒泡到背景
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = {}
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // 预览图片区域
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                ,
                contentAlignment = Alignment.TopStart,
            ) {

                // A null, empty or whitespace-only URL falls through to the placeholder, so the
                // image loader is not asked to load it.
                if (!imageUrl.isNullOrBlank()) {
                    // The log call sits in composition, so it runs again each time this branch
                    // recomposes, not once per URL.
                    logDebug("EditPinTopDialog: Loading image from URL: $imageUrl")
                    // ContentScale.Fit keeps the whole picture visible without cropping, and a
                    // null item leaves the content description null.
                    Image(
                        painter = rememberImagePainter(imageUrl),
                        contentDescription = item?.nameText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Transparent),
                        contentScale = ContentScale.Fit,
                        alignment = Alignment.Center
                    )
                } else {
                    // 当没有图片URL时显示默认占位内容
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0xFFF7F7F7)),
                        contentAlignment = Alignment.Center
                    ) {
                        // The placeholder still names the item when one is given; with a null item
                        // it shows the fixed fallback label instead.
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // 显示项目名称
                            SText(
                                text = item?.nameText ?: "未知项目",
                                color = Color(0xFF1C1C1E),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium
                            )

                            Spacer(modifier = Modifier.height(8.dp))

                            // 提示文本
                            SText(
                                text = "暂无预览图",
                                color = Color(0xFF999999),
                                fontSize = 14.sp
                            )
                        }
                    }
                }


                // The close icon is drawn over the preview because it is declared after it in the
                // same Box. It is aligned to the top end, padded by 17dp and then shifted up by
                // 52dp, so its top ends 35dp above the box's top edge. The offset moves only where
                // it is drawn, not the layout, so the preview keeps its size.
                Image(
                    painter = painterResource(Res.drawable.ic_keyboard_dialog_cancel),
                    contentDescription = "关闭",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(17.dp)
                        .offset(y = (-52).dp)
                        .clickable(onClick = onDismiss),
                )
            }

            // 添加按钮
            Spacer(modifier = Modifier.height(16.dp))
            // The button is enabled only while isAdded is false, so onAddClick cannot fire for an
            // item the caller already marks as added. When disabled, it uses the grey disabled
            // colours.
            Button(
                onClick = onAddClick,
                modifier = Modifier
                    .width(228.dp)
                    .height(56.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFFEE400),
                    contentColor = Color(0xFF1C1C1E),
                    disabledContainerColor = Color(0xFFE6E6E6),
                    disabledContentColor = Color(0xFFAEAEB2)
                ),
                enabled = !isAdded
            ) {
                // The label follows the same flag: the added text when isAdded is true, and
                // otherwise the prompt to add the item.
                SText(
                    text = if (isAdded) "已添加" else "添加到常用",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
