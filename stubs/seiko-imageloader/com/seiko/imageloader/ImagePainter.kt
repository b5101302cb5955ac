// Stand-in for compose-imageloader (com.seiko.imageloader), which is not served: the painter is
// Coil 3's async image painter for the same URL, with the placeholder and error painters given.
package com.seiko.imageloader

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil3.compose.rememberAsyncImagePainter

@Composable
fun rememberImagePainter(
    url: String,
    placeholderPainter: (@Composable () -> Painter)? = null,
    errorPainter: (@Composable () -> Painter)? = null,
): Painter = rememberAsyncImagePainter(
    model = url,
    placeholder = placeholderPainter?.invoke(),
    error = errorPainter?.invoke(),
)
