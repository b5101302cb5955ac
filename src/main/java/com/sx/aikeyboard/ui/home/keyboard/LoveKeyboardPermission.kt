/*
 * Draws a white rounded card that asks the user to allow pasting, and only while isSupported is
 * false. Tapping anywhere on the card sends a native event that requests the permission. Nothing
 * is stored here, so showing or hiding the card depends only on isSupported when it recomposes.
 * The card is a Box with a background image on its right edge and a column of text over it.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.isSupported
import com.sx.aikeyboard.widget.SText
import com.sx.multiplatform.base.communication.NativeEventBus
import com.sx.multiplatform.base.communication.NativeEventType
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_keyboard_paste_permission
import zenlenia.composeapp.generated.resources.ic_keyboard_next
import zenlenia.composeapp.generated.resources.ic_keyboard_paste

@Composable
fun AllowPaste() {
    // Nothing to show when the platform check passes
    if (isSupported) return
    // Padding comes before background and the click handler, so the 12 dp side margins and 10 dp
    // top margin stay outside the white shape and cannot be tapped.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 10.dp, end = 12.dp)
            .background(Color.White, RoundedCornerShape(14.dp))
            .buttonStyleClickable {
                requestPastePermission()
            },
        contentAlignment = Alignment.TopStart
    ) {

        // The image is pinned to the right edge and scaled to the card's height, so the text
        // column on the left is drawn on top of it.
        Image(
            painter = painterResource(Res.drawable.bg_keyboard_paste_permission), "background",
            modifier = Modifier.align(Alignment.CenterEnd),
            contentScale = ContentScale.FillHeight
        )

        // The 15 dp start and 17 dp top padding place the text inside the card, away from its
        // rounded corners.
        Column(
            modifier =
                Modifier
                    .padding(start = 15.dp, top = 17.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Icon, title and arrow are centred on one row; the extra 3 dp start padding shifts
            // this row right of the subtitle below it.
            Row(modifier = Modifier.padding(start = 3.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Image(painter = painterResource(Res.drawable.ic_keyboard_paste), "paste")
                SText(
                    "开启允许粘贴权限",
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = Color(0XFF1C1C1E),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 21.sp
                )
                Image(painter = painterResource(Res.drawable.ic_keyboard_next), "next")
            }
            Spacer(Modifier.height(9.dp))
            SText("开启后可快速粘贴内容，无打扰弹窗，更高效聊天", color = Color(0XFF636366), fontSize = 13.sp)

            // This bottom spacer gives 17 dp below the subtitle, the same as the column's 17 dp
            // top padding.
            Spacer(Modifier.height(17.dp))

        }

    }
}

private fun requestPastePermission() {
    // No result comes back here; the card is not hidden until isSupported reports true on a
    // later recomposition.
    NativeEventBus.dispatch<Any>(NativeEventType.SetPastebboardPermission)
}
