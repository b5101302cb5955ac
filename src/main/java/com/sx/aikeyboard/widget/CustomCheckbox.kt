/*
 * Draws a checkbox as one of two images chosen by checked, inside a clickable box; it keeps no
 * state of its own, so a tap only reports the flipped value through onCheckedChange, and the image
 * changes only once the caller passes the new checked back in.
 */
package com.sx.aikeyboard.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sx.aikeyboard.ktx.buttonStyleClickable
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * 自定义复选框组件
 * 
 * @param checked 是否选中
 * @param onCheckedChange 选中状态改变回调
 * @param checkedImageRes 选中状态的图片资源
 * @param uncheckedImageRes 未选中状态的图片资源
 * @param modifier 修饰符
 */
@Composable
fun CustomCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    checkedImageRes: DrawableResource,
    uncheckedImageRes: DrawableResource,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so the click handling is added after whatever size or
    // padding the caller sets.
    Box(
        modifier = modifier
            .buttonStyleClickable(100L) {
                // 切换选中状态
                onCheckedChange(!checked)
            },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(
                if (checked) checkedImageRes else uncheckedImageRes
            ),
            contentDescription = if (checked) "已选中" else "未选中",
            modifier = Modifier
        )
    }
}
