/*
 * Shows a list of AI tool messages in a RecyclerView, with one row per AIToolsDetailMessageItem.
 * getItemViewType maps each message subtype to an integer, onCreateViewHolder turns that integer
 * into a holder class, and onBindViewHolder dispatches on the holder class, casts the item and
 * binds it. Button clicks in the holders go through lambdas that forward to the public nullable
 * callback properties. submitMessages replaces the whole list and recomputes placeholderOnly,
 * which every bind passes on as the welcome flag, while replaceMessageAt swaps a single row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AIToolsDetailAdapter(

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These constants are only keys passed from getItemViewType to onCreateViewHolder, and a key's
     * name does not decide what it shows: UserImage gets VIEW_TYPE_OPTION, TEXT and OPTION both
     * create a UserMessageViewHolder, and QUESTION and UNKNOWN both create a MessageViewHolder.
     */
    companion object {
        const val VIEW_TYPE_TEXT = 0
        const val VIEW_TYPE_OPTION = 1
        const val VIEW_TYPE_VIDEO = 2
        const val VIEW_TYPE_IMAGE = 3
        const val VIEW_TYPE_QUESTION = 4
        const val VIEW_TYPE_CALORIE = 5
        const val VIEW_TYPE_UNKNOWN = 6
    }
    /**
     * The list is only ever replaced as a whole, never changed in place; replaceMessageAt builds a
     * copy before swapping one entry.
     */
    private var messages: List<AIToolsDetailMessageItem> = emptyList()
    /**
     * Starts true to match the empty list, and only submitMessages recomputes it, so
     * replaceMessageAt never changes the welcome flag.
     */
    private var placeholderOnly: Boolean = true

    /**
     * The bound lambdas read these properties at click time, so a callback assigned after binding
     * still takes effect, and a null callback makes the click do nothing.
     */
    var onSaveVideo: ((String, String) -> Unit)? = null
    var onShareVideo: ((String, String) -> Unit)? = null
    var onSaveImage: ((String, String) -> Unit)? = null  // 保存图片
    var onShareImage: ((String, String) -> Unit)? = null    // 分享图片
    var onRegenerateImage: ((String, String) -> Unit)? = null   // 重新生成图片
    /**
     * The five-argument save and share callbacks are shared by the TextAnswer, QuestionMessage and
     * ImageAnswer rows; only the last argument may be null.
     */
    var onSaveAnswer: ((String, String, String, String, String?) -> Unit)? = null  // 保存回答
    var onShareAnswer: ((String, String, String, String, String?) -> Unit)? = null  // 分享回答
    var onRetryVideo: ((String) -> Unit)? = null       // 重试视频

    /**
     * An index outside the list is ignored without error; with three messages, index 3 or -1 does
     * nothing. Only the one row is notified, and placeholderOnly keeps its earlier value even if
     * the new item is or is not a Welcome.
     */
    fun replaceMessageAt(index: Int, newMessage: AIToolsDetailMessageItem) {
        if (index >= 0 && index < messages.size) {
            messages = messages.toMutableList().apply { this[index] = newMessage }
            notifyItemChanged(index)
        }
    }
    /**
     * True for an empty list, or when every item is the Welcome variant of one of the five listed
     * types; a single UserMessage, UserImage or non-Welcome item makes it false.
     */
    fun allItemsPlaceholder(messages: List<AIToolsDetailMessageItem>): Boolean {
        return if (messages.isEmpty()) {
            true
        } else {
            messages.all {
                it is AIToolsDetailMessageItem.DownloadMessage.Welcome
                    || it is AIToolsDetailMessageItem.PromptMessage.Welcome
                    || it is AIToolsDetailMessageItem.TextAnswer.Welcome
                    || it is AIToolsDetailMessageItem.ImageAnswer.Welcome
                    || it is AIToolsDetailMessageItem.QuestionMessage.Welcome
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so rows already on screen also pick up the new
     * placeholderOnly value.
     */
    fun submitMessages(messages: List<AIToolsDetailMessageItem>) {
        this.messages = messages
        this.placeholderOnly = allItemsPlaceholder(messages)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    /**
     * The when has no else branch, so as a returned expression it has to cover every message
     * subtype; adding a subtype needs a branch here.
     */
    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        return when (message) {
            is AIToolsDetailMessageItem.UserMessage -> VIEW_TYPE_TEXT
            is AIToolsDetailMessageItem.UserImage -> VIEW_TYPE_OPTION
            is AIToolsDetailMessageItem.DownloadMessage -> VIEW_TYPE_VIDEO
            is AIToolsDetailMessageItem.PromptMessage -> VIEW_TYPE_IMAGE
             is AIToolsDetailMessageItem.TextAnswer -> VIEW_TYPE_QUESTION
            is AIToolsDetailMessageItem.ImageAnswer -> VIEW_TYPE_CALORIE
            is AIToolsDetailMessageItem.QuestionMessage -> {
                VIEW_TYPE_UNKNOWN
            }

        }
    }

    /**
     * The casts below depend on the pairing made in getItemViewType and onCreateViewHolder; if a
     * type maps to the wrong holder, the as casts throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = messages[position]

        when (holder) {
            is UserMessageViewHolder -> {
                // A UserMessageViewHolder serves both plain text and image user messages, so the
                // item type picks the bind method.
                when (item) {
                    is AIToolsDetailMessageItem.UserMessage -> holder.bindTextMessage(item)
                    is AIToolsDetailMessageItem.UserImage -> holder.bindImageMessage(item)
                    else -> {}
                }
            }
            is VideoDownloadViewHolder -> {
                val message = item as AIToolsDetailMessageItem.DownloadMessage
                holder.bind(
                    message,
                    onSave = { messageId, prompt -> onSaveVideo?.invoke(messageId, prompt) },
                    onShare = { messageId, feedback -> onShareVideo?.invoke(messageId, feedback) },
                    onRetry = { messageId -> onRetryVideo?.invoke(messageId) },
                    showWelcomeText = placeholderOnly
                )
            }


            is ImageGenerationViewHolder -> {
                // The retry button passes the prompt on to onRegenerateImage, so the same message
                // id can be generated again.
                val message = item as AIToolsDetailMessageItem.PromptMessage
                holder.bind(
                    message,
                    onSave = { messageId, imageUrl -> onSaveImage?.invoke(messageId, imageUrl) },
                    onShare = { messageId, imageUrl -> onShareImage?.invoke(messageId, imageUrl) },
                    onRetry = { messageId, prompt -> onRegenerateImage?.invoke(messageId, prompt) },
                    showWelcome = placeholderOnly
                )
            }
            is MessageViewHolder -> {
                // This holder serves two view types: TextAnswer rows are bound directly, and
                // QuestionMessage rows are first converted to a TextAnswer.
                when (item) {
                    is AIToolsDetailMessageItem.TextAnswer -> {
                        val message = item as AIToolsDetailMessageItem.TextAnswer
                        holder.bind(
                            message,
                            onSave = { messageId, text, type, questionTitleText, extra ->
                                onSaveAnswer?.invoke(messageId, text, type, questionTitleText, extra)
                            },
                            onShare = { messageId, text, type, questionTitleText, extra ->
                                onShareAnswer?.invoke(messageId, text, type, questionTitleText, extra)
                            },
                            showWelcomeText = placeholderOnly
                        )
                    }
                    is AIToolsDetailMessageItem.QuestionMessage -> {
                        // Convert QuestionMessage to TextAnswer for various lifecycle stages
                        val textAnswer = when (item) {
                            is AIToolsDetailMessageItem.QuestionMessage.Welcome -> AIToolsDetailMessageItem.TextAnswer.Welcome(
                                welcomeText = item.welcomeText
                            )
                            is AIToolsDetailMessageItem.QuestionMessage.Processing -> AIToolsDetailMessageItem.TextAnswer.Processing(
                                question = item.question  // QuestionMessage.url maps to TextAnswer.question in processing state
                            )
                            is AIToolsDetailMessageItem.QuestionMessage.Success -> AIToolsDetailMessageItem.TextAnswer.Success(
                                question = item.question,
                                answer = item.answer
                            )
                            is AIToolsDetailMessageItem.QuestionMessage.Failed -> AIToolsDetailMessageItem.TextAnswer.Failed(
                                question = item.question,
                                error = item.error
                            )

                        }
                        // The converted TextAnswer goes through the same save and share forwarding
                        // as a real TextAnswer, so callers cannot tell the two apart.
                        holder.bind(
                            textAnswer,
                            onSave = { messageId, text, type, questionTitleText, extra ->
                                onSaveAnswer?.invoke(messageId, text, type, questionTitleText, extra)
                            },
                            onShare = { messageId, text, type, questionTitleText, extra ->
                                onShareAnswer?.invoke(messageId, text, type, questionTitleText, extra)
                            },
                            showWelcomeText = placeholderOnly
                        )
                    }

                    else -> {}
                }
            }
            is ChatQaMessageViewHolder -> {
                // ImageAnswer rows report through the same onSaveAnswer and onShareAnswer
                // callbacks as text answers; only the holder's parameter names differ.
                val message = item as AIToolsDetailMessageItem.ImageAnswer
                holder.bind(
                    message,
                    onSaveClick = { messageId, text, type, questionTitleText, extra ->
                        onSaveAnswer?.invoke(messageId, text, type, questionTitleText, extra)
                    },
                    onShareClick = { messageId, text, type, questionTitleText, extra ->
                        onShareAnswer?.invoke(messageId, text, type, questionTitleText, extra)
                    },
                    showWelcomeText = placeholderOnly
                )
            }
        }
    }

    /**
     * Any view type other than the seven constants throws IllegalArgumentException, so a new
     * constant needs a branch here too.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_TEXT -> UserMessageViewHolder.create(inflater, parent)
            VIEW_TYPE_OPTION -> UserMessageViewHolder.create(inflater, parent)
            VIEW_TYPE_VIDEO -> VideoDownloadViewHolder.create(inflater, parent)
            VIEW_TYPE_IMAGE -> ImageGenerationViewHolder.create(inflater, parent)
            VIEW_TYPE_QUESTION -> MessageViewHolder.create(inflater, parent)
            VIEW_TYPE_CALORIE -> ChatQaMessageViewHolder.create(inflater, parent)
            VIEW_TYPE_UNKNOWN -> MessageViewHolder.create(inflater, parent)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Before an image generation holder is reused for another position, saveProgress is called on
     * it; other holders get only the default recycling.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ImageGenerationViewHolder) holder.saveProgress()
    }
}
