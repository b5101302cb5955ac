/*
 * Draws one lazy-list row: the item at the index is cast to a ChatMessage and drawn as a bubble by
 * the screen, along with the user use case.
 */
package com.sx.aikeyboard.ui.guide

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sx.multiplatform.domain.usecase.UserUseCase

internal class ItemContent(
    private val items: List<*>,
    private val screen: PreviewChatScreen,
    private val userUseCase: UserUseCase
) {
    @Composable
    fun itemContent(scope: LazyItemScope, i: Int) {
        // Every item must be a ChatMessage, or this cast throws.
        val message = items[i] as ChatMessage
        screen.ChatMessageBubble(
            message = message,
            userUseCase = userUseCase
        )
    }
}
