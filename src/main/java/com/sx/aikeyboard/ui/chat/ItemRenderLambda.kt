/*
 * Renders the chat message at a given index of the held list as a ChatMessageItem inside a lazy
 * list item.
 */
package com.sx.aikeyboard.ui.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemRenderLambda(
    private val items: List<ChatMessage>
    ) {
        @Composable
        @Suppress("UNUSED_PARAMETER")
        fun renderItem(scope: LazyItemScope, index: Int) {
            val item = items[index]
            ChatMessageItem(item)
        }
    }
