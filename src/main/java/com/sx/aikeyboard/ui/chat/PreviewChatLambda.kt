/*
 * Wraps the guide preview chat screen's Content in a plain composable lambda for callers.
 */
package com.sx.aikeyboard.ui.chat

import androidx.compose.runtime.Composable
import com.sx.aikeyboard.ui.guide.PreviewChatScreen

internal fun getPreviewContentLambda(): @Composable (() -> Unit) = { previewContent() }

@Composable
internal fun previewContent() {
    PreviewChatScreen().Content()
}
