package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatMessageBinder {
    fun renderMessages(
        messages: List<AIToolsDetailMessageItem>,
        recyclerView: RecyclerView,
        onSaveVideo: ((messageId: String, text: String) -> Unit)? = null,
        onVideoDownloaded: ((messageId: String, feedback: String) -> Unit)? = null,
        onSaveImage: ((imagePath: String, mimeType: String) -> Unit)? = null,
        onImageShare: ((imagePath: String, mimeType: String) -> Unit)? = null,
        onCopy: ((messageId: String, questionId: String, questionKey: String, value: String, mode: String?) -> Unit)? = null,
        onForward: ((messageId: String, questionId: String, questionKey: String, value: String, mode: String?) -> Unit)? = null,
        onRetry: ((messageId: String) -> Unit)? = null,
        onGeneratePrompt: ((messageId: String, prompt: String) -> Unit)? = null,
    ) {
        // Reuses the adapter already on the list. Only when there is none, or it is another type,
        // is a new one created and given a vertical layout manager.
        val adapter = recyclerView.adapter as? AIToolsDetailAdapter ?: AIToolsDetailAdapter().also { newAdapter ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            recyclerView.adapter = newAdapter
        }
        adapter.submitMessages(messages)
        // All eight callbacks are passed on every call, so one left out here is passed as null
        // rather than kept from an earlier call.
        adapter.onRetry = onSaveVideo
        adapter.onFeedback = onVideoDownloaded
        adapter.onImageClick = onSaveImage
        adapter.onImageSave = onImageShare
        adapter.onQuestionAction = onCopy
        adapter.onQuestionSubmit = onForward
        adapter.onMessageDismiss = onRetry
        adapter.onPromptEdit = onGeneratePrompt
    }
}
