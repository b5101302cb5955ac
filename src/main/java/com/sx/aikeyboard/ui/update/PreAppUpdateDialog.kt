package com.sx.aikeyboard.ui.update

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sx.aikeyboard.ktx.noRippleClickable

/**
 * Full-screen overlay: fillMaxSize plus the empty click handler swallows every tap, so nothing
 * beneath can be used while the centred 30dp spinner shows.
 */
internal fun getProgressOverlayLambda() : @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .noRippleClickable {
                // 空实现即可阻止向下传递
            },
        contentAlignment = Alignment.Center // 居中显示进度指示器
    ) {
        // 进度指示器
        CircularProgressIndicator(
             modifier = Modifier.size(30.dp),
             color = Color(0xFFFE7E1D),
             strokeWidth = 2.dp
        )
    }
}
