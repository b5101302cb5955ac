package io.github.brimera.imagepickerkmp

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/**
 * Optional look of the picker screens; every null value falls back to ImagePickerUiConstants.
 */
data class UiConfig(
    val cardColor: Color? = null,
    val iconColor: Color? = null,
    val buttonSize: Dp? = null,
    val retryIcon: ImageVector? = null
)
