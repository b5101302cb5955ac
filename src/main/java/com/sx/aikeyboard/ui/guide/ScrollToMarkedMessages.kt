package com.sx.aikeyboard.ui.guide

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal suspend fun ScrollToMarkedMessages(
    messages: SnapshotStateList<ChatMessage>,
    listState: LazyListState
) {
    // Scrolls to the position given by the number of user messages.
    val userMessageCount = messages.count { it.isMe }
    // With no user messages nothing scrolls; with 3 user messages the target is index 3.
    if (userMessageCount > 0) {
        listState.animateScrollToItem(userMessageCount)
    }
}
