/*
 * After a 100 ms pause, selects the given user as the target and adds a prompt asking what to ask
 * about them. A null user leaves everything unchanged.
 */
package com.sx.aikeyboard.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.sx.multiplatform.domain.model.user.User

import kotlinx.coroutines.delay

class QuestionStarter(
    private val user: User?,
    private val messages: SnapshotStateList<ChatMessage>,
    private val targetUser: MutableState<User?>
) {
    suspend fun start() {
        // Because of this delay, start must run in a coroutine and can be cancelled before any
        // state changes.
        delay(100)
        user?.let {
            messages.let {
                targetUser.value = user
                messages.add(
                    ChatMessage(
                        "你想要询问关于 ${user.nickname} 的什么问题呢？",
                        false
                    )
                )
            }
        }
    }
}
