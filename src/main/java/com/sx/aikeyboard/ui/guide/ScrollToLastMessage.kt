/*
 * Animates the list to the last message's index. An empty list leaves the scroll position
 * unchanged.
 */
package com.sx.aikeyboard.ui.guide

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun ScrollToLastMessage(
    myMessages: List<ChatMessage>,
    listState: LazyListState
) {
    if (myMessages.isNotEmpty()) {
        listState.animateScrollToItem(myMessages.size - 1)
    }
}
