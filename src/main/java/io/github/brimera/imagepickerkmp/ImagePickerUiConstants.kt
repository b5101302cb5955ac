/*
 * Fixed default colours, dp sizes, sp text size and font weight for the image picker's Compose
 * screens, shared as one set of values by every screen.
 */
package io.github.brimera.imagepickerkmp

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Default colours and sizes of the picker screens.
 */
object ImagePickerUiConstants {
    val defaultButtonColor = Color.White
    val defaultIconColor = Color.Black
    val defaultButtonSize = 48.dp
    val backgroundColor = Color.Black
    val outerPadding = 16.dp
    val maxCardWidth = 480.dp
    val cornerRadius = 16.dp
    val cardElevation = 8.dp
    val contentPadding = 12.dp
    val spacing = 8.dp
    val spacerHeight = 8.dp
    val titleColor = Color.Black
    val titleFontSize = 18.sp
    /**
     * Colour literals are ARGB hex: the leading FF is full opacity, which leaves light grey for
     * retry and green for accept.
     */
    val retryButtonColor = Color(0xFFE0E0E0)
    val acceptButtonColor = Color(0xFF4CAF50)
    val iconEndPadding = 4.dp
    val buttonFontWeight = FontWeight.Medium
}
