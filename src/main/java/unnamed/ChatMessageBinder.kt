/*
 * Renders a list of chat message items into a RecyclerView through an AIToolsDetailAdapter and
 * hands the caller's save, share, retry and regenerate callbacks to that adapter. Each call reuses
 * the adapter already attached or attaches a new one, then submits the messages and replaces every
 * callback.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatMessageBinder {
    fun renderMessages(
        messages: List<AIToolsDetailMessageItem>,
        recyclerView: RecyclerView,
        onSaveVideo: ((messageId: String, videoPath: String) -> Unit)? = null,
        onShareVideo: ((messageId: String, videoPath: String) -> Unit)? = null,
        onSaveImage: ((messageId: String, imagePath: String) -> Unit)? = null,
        onImageShare: ((messageId: String, imagePath: String) -> Unit)? = null,
        onSaveAnswer: ((messageId: String, text: String, toolType: String, title: String, imageUrl: String?) -> Unit)? = null,
        onShareAnswer: ((messageId: String, text: String, toolType: String, title: String, imageUrl: String?) -> Unit)? = null,
        onRetryVideo: ((messageId: String) -> Unit)? = null,
        onGeneratePrompt: ((messageId: String, prompt: String) -> Unit)? = null,
    ) {
        // The vertical LinearLayoutManager is set only when a new adapter is created. A view that
        // already holds an AIToolsDetailAdapter keeps whatever layout manager it has.
        val adapter = recyclerView.adapter as? AIToolsDetailAdapter ?: AIToolsDetailAdapter().also { newAdapter ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            recyclerView.adapter = newAdapter
        }
        adapter.submitMessages(messages)
        // Every callback is reassigned on each call, so passing null clears a handler set by an
        // earlier call.
        adapter.onSaveVideo = onSaveVideo
        adapter.onShareVideo = onShareVideo
        adapter.onSaveImage = onSaveImage
        adapter.onShareImage = onImageShare
        adapter.onSaveAnswer = onSaveAnswer
        adapter.onShareAnswer = onShareAnswer
        adapter.onRetryVideo = onRetryVideo
        adapter.onRegenerateImage = onGeneratePrompt
    }
}
