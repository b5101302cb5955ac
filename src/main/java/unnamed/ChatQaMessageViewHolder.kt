/*
 * Renders one calorie-analysis chat item in a RecyclerView, showing either the welcome,
 * processing, success or failure panel depending on which ImageAnswer subtype it is given. create
 * inflates the row, and bind runs for each position: it first hides all four panels, then shows
 * only the one that matches the message. A success renders the answer as Markdown with image
 * support. It also wires the save and share buttons to the caller's callbacks, passing the
 * question, answer, tool type, title and image URL in that order. Views absent from the layout are
 * held as null and skipped through safe calls.
 */
package unnamed

import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.ai.common.model.ToolType
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.setDebouncedClickListener
import com.sx.ime.AppResources as R
import io.noties.markwon.Markwon
import io.noties.markwon.image.ImagesPlugin
import unnamed.AIToolsDetailMessageItem.ImageAnswer as ChatMessage

class ChatQaMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 聊天问答消息 RecyclerView Holder。
     * rootView: 容器视图
     * welcomeText: 欢迎文本
     * processingLayout: 处理中布局
     * processingText: 处理中文本
     * successLayout: 成功布局
     * answerText: 回答文本
     * saveButton: 保存按钮
     * shareButton: 分享按钮
     * failedLayout: 失败布局
     * failedText: 失败文本
     */
    val rootView: View = itemView.findViewById(R.id.ll_root)
    /**
     * Nullable because findViewById returns null when the inflated layout lacks the id, so every
     * use below goes through a safe call and a missing view is simply not touched.
     */
    val welcomeText: TextView? = itemView.findViewById(R.id.tv_welcome)
    val processingLayout: View? = itemView.findViewById(R.id.fl_processing)
    val processingText: TextView? = itemView.findViewById(R.id.tv_processing)
    val successLayout: View? = itemView.findViewById(R.id.fl_success)
    val answerText: TextView? = itemView.findViewById(R.id.tv_answer)
    val saveButton: View? = itemView.findViewById(R.id.btn_save)
    val shareButton: View? = itemView.findViewById(R.id.btn_share)
    val failedLayout: View? = itemView.findViewById(R.id.fl_failed)
    val failedText: TextView? = itemView.findViewById(R.id.tv_failed)

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): ChatQaMessageViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself; parent is
            // passed only so the root's layout params are resolved against it.
            return ChatQaMessageViewHolder(
                inflater.inflate(
                    R.layout.item_ai_chat_qa_message,
                    parent,
                    false,
                ),
            )
        }
    }

    fun bind(
        message: ChatMessage,
        onSaveClick: ((String, String, String, String, String?) -> Unit)? = null,
        onShareClick: ((String, String, String, String, String?) -> Unit)? = null,
        showWelcomeText: Boolean = true,
    ) {
        // Holders are recycled, so panels left visible by an earlier message must be hidden before
        // the new message's state is shown.
        hideStates()

        when (message) {
            is ChatMessage.Welcome -> {
                // With showWelcomeText false a TextMessage shows nothing at all, because every
                // state was just hidden.
                if (showWelcomeText) {
                    showWelcome(message.welcomeText)
                }
            }

            is ChatMessage.Processing -> showProcessing()

            is ChatMessage.Success -> {
                bindAnswer(message, onSaveClick, onShareClick)
            }

            is ChatMessage.Failed -> showFailure(message.error)
        }
    }

    /**
     * 创建支持图片的 Markdown 渲染器。
     */
    private fun createMarkwon(context: Context): Markwon =
        Markwon.builder(context).usePlugin(ImagesPlugin.create()).build()

    /**
     * 隐藏所有状态视图。
     */
    private fun hideStates() {
        welcomeText?.makeGone()
        processingLayout?.makeGone()
        successLayout?.makeGone()
        failedLayout?.makeGone()
    }

    /**
     * 展示欢迎文案。
     */
    private fun showWelcome(text: String) {
        welcomeText?.makeVisible()
        welcomeText?.text = text
    }

    /**
     * 展示处理中文案。
     */
    private fun showProcessing() {
        processingLayout?.makeVisible()
        processingText?.text = "我正在思考"
    }

    /**
     * 展示成功回答，并绑定保存和分享操作。
     */
    private fun bindAnswer(
        message: ChatMessage.Success,
        onSaveClick: ((String, String, String, String, String?) -> Unit)?,
        onShareClick: ((String, String, String, String, String?) -> Unit)?,
    ) {
        successLayout?.makeVisible()
        // A new Markwon with the images plugin is built on every success bind rather than kept on
        // the holder.
        val markwon = createMarkwon(itemView.context)
        // An empty answer sets the text to null, which clears any rendered answer left over from a
        // recycled item.
        val spanned: Spanned? = if (message.answer.isNotEmpty()) markwon.toMarkdown(message.answer) else null
        answerText?.text = spanned

        // A blank title such as "  " is replaced by the default assistant name before it reaches
        // either callback.
        val displayTitle = message.title.ifBlank { "卡路里助手" }
        saveButton?.apply {
            makeVisible()
            addPressVibrateAndAnimate()
            // Each bind replaces the listener, so on a recycled holder the lambda captures the
            // message bound most recently.
            setDebouncedClickListener(200L) {
                onSaveClick?.invoke(
                    message.question,
                    message.answer,
                    ToolType.CALORIE_ANALYZE.value,
                    displayTitle,
                    message.imageUrl?.takeIf(String::isNotBlank),
                )
            }
        }
        shareButton?.apply {
            makeVisible()
            addPressVibrateAndAnimate()
            setDebouncedClickListener(200L) {
                onShareClick?.invoke(
                    message.question,
                    message.answer,
                    ToolType.CALORIE_ANALYZE.value,
                    displayTitle,
                    message.imageUrl?.takeIf(String::isNotBlank),
                )
            }
        }
    }

    /**
     * 展示失败文案。
     */
    private fun showFailure(text: String?) {
        failedLayout?.makeVisible()
        failedText?.text = text.toString()
    }
}
