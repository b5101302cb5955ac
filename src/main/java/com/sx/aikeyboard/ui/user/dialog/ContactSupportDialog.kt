/*
 * A Compose dialog that tells the user how to reach support by email. ContactSupportDialog
 * composes nothing unless show is true. The caller owns that flag and must reset it in onDismiss,
 * which fires both on a window dismiss request and when the confirm button is tapped. The private
 * ContactSupportContent draws a white rounded card holding a title, a hint, the email address and
 * a yellow confirm button.
 */
package com.sx.aikeyboard.ui.user.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.Dialog_androidKt
import com.sx.aikeyboard.widget.SText

/**
 * 联系客服对话框
 */
@Composable
fun ContactSupportDialog(show: Boolean, onDismiss: () -> Unit) {
    // When show is false nothing is composed, so hiding the dialog only takes flipping the flag in
    // the caller.
    if (show) {
        // The properties come from a platform helper, and the same onDismiss goes to both the
        // window's dismiss request and the content's button.
        Dialog(
            onDismissRequest = onDismiss,
            properties = Dialog_androidKt.createDialogProperties(true, true, false, false, false),
            content = { ContactSupportContent(onDismiss) }
        )
    }
}

/**
 * 对话框内容
 */
@Composable
private fun ContactSupportContent(onDismiss: () -> Unit) {
    // The padding before background insets the card 47dp from each side. The vertical padding
    // after background keeps the content 22dp inside the white area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 47.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(22.dp)
            )
            .padding(vertical = 22.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The column fills the card width and centers each line. Vertical spacing comes from each
        // child's own top padding (16, 8 and 27dp), not from an Arrangement gap.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 标题
            SText(
                text = "联系客服",
                color = Color(0xFF1C1C1E),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )

            // 提示文本
            SText(
                text = "如有任何问题，请通过以下邮箱联系我们",
                modifier = Modifier.padding(top = 16.dp),
                color = Color(0xFF636366),
                fontSize = 14.sp,
            )

            // 邮箱地址
            SText(
                text = "support@mail.example",
                modifier = Modifier.padding(top = 8.dp),
                color = Color(0xFF1C1C1E),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )

            // 确定按钮
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 13.dp, top = 27.dp, end = 13.dp)
                    .background(Color(0xFFFEE400), shape = RoundedCornerShape(23.dp))
                    .padding(vertical = 12.dp)
                    .buttonStyleClickable { onDismiss() },
                contentAlignment = Alignment.Center
            ) {
                SText(
                    text = "确定",
                    color = Color(0xFF1C1C1E),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
