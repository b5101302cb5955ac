package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatMessageBinder {
    fun renderMessages(
        messages: List<ChatMessage>,
        recyclerView: RecyclerView,
        onRetry: ((messageId: String, text: String) -> Unit)? = null,
        onFeedback: ((messageId: String, feedback: String) -> Unit)? = null,
        onImageClick: ((imagePath: String, mimeType: String) -> Unit)? = null,
        onImageSave: ((imagePath: String, mimeType: String) -> Unit)? = null,
        onQuestionAction: ((messageId: String, questionId: String, questionKey: String, value: String, mode: String) -> Unit)? = null,
        onQuestionSubmit: ((messageId: String, questionId: String, questionKey: String, value: String, mode: String) -> Unit)? = null,
        onMessageDismiss: ((messageId: String) -> Unit)? = null,
        onPromptEdit: ((messageId: String, prompt: String) -> Unit)? = null,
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
        adapter.setOnRetry(onRetry)
        adapter.setOnFeedback(onFeedback)
        adapter.setOnImageClick(onImageClick)
        adapter.setOnImageSave(onImageSave)
        adapter.setOnQuestionAction(onQuestionAction)
        adapter.setOnQuestionSubmit(onQuestionSubmit)
        adapter.setOnMessageDismiss(onMessageDismiss)
        adapter.setOnPromptEdit(onPromptEdit)
    }
}
