/*
 * Builds a page header that first reserves the status-bar height with a spacer, then a 44 dp row.
 * The row holds a back icon pinned to the start and the title centred in it. The back icon is the
 * only tappable part and calls onBack directly.
 */
package com.sx.aikeyboard.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.utils.getStatusBarHeight

/**
 * Title bar below the status bar: a back arrow on the left and the title in the middle.
 */
@Composable
fun TitleBarWithStatusBar(title: String, onBack: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // This is the composable getStatusBarHeight overload, so the spacer follows that
        // function's cached insets value.
        Spacer(modifier = Modifier.height(getStatusBarHeight()))
        Box(modifier = Modifier.fillMaxWidth().height(44.dp)) {
            // The padding comes before clickable, so only the icon itself responds to taps, not
            // the 16 dp gap in front of it.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "返回",
                tint = Color(0xFF1C1C1E),
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp).clickable { onBack() }
            )
            // The title is aligned to the centre of the full-width Box independently of the icon,
            // so it is centred on the row rather than in the space beside the arrow.
            Text(
                text = title,
                color = Color(0xFF1C1C1E),
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
