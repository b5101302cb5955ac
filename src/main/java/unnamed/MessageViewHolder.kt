/*
 * Renders one chat message row by switching a single inflated layout between welcome, processing,
 * success and failed states. create inflates the row. bind first hides every state container and
 * then reveals only the one that matches the TextAnswer subtype, so a reused row keeps nothing
 * from its previous message. The success state renders the answer as Markdown and wires the save
 * and share buttons to callbacks the caller supplies. All lookups except llRoot are nullable, so a
 * layout that lacks one of those views skips that part.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.setDebouncedClickListener
import com.sx.ime.AppResources as R
import io.noties.markwon.Markwon
import io.noties.markwon.image.ImagesPlugin
import unnamed.AIToolsDetailMessageItem.TextAnswer
import unnamed.AIToolsDetailMessageItem.TextAnswer.Welcome as TextAnswerWelcome
import unnamed.AIToolsDetailMessageItem.TextAnswer.Processing as TextAnswerProcessing
import unnamed.AIToolsDetailMessageItem.TextAnswer.Success as TextAnswerSuccess
import unnamed.AIToolsDetailMessageItem.TextAnswer.Failed as TextAnswerFailed

class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Unlike the other lookups, this one is typed non-null, so the row layout must contain ll_root
     * or construction fails.
     */
    private val llRoot: View = itemView.findViewById(R.id.ll_root)
    private val welcomeText = itemView.findViewById<TextView?>(R.id.tv_welcome)
    private val processingContainer = itemView.findViewById<View?>(R.id.fl_processing)
    private val processingText = itemView.findViewById<TextView?>(R.id.tv_processing)
    private val successContainer = itemView.findViewById<View?>(R.id.fl_success)
    private val answerText = itemView.findViewById<TextView?>(R.id.tv_answer)
    private val saveButton = itemView.findViewById<View?>(R.id.btn_save)
    private val shareButton = itemView.findViewById<View?>(R.id.btn_share)
    private val failedContainer = itemView.findViewById<View?>(R.id.fl_failed)
    private val failedText = itemView.findViewById<TextView?>(R.id.tv_failed)

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): MessageViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself. Passing parent
            // still gives the view layout params from it.
            val view = inflater.inflate(R.layout.item_ai_chat_qa_message, parent, false)
            return MessageViewHolder(view)
        }
    }

    /**
     * Clears all four state containers. The save and share buttons are not touched here, only made
     * visible again in bindAnswer.
     */
    private fun hideStatusViews() {
        welcomeText?.makeGone()
        processingContainer?.makeGone()
        successContainer?.makeGone()
        failedContainer?.makeGone()
    }

    private fun createMarkwon(context: Context): Markwon {
        return Markwon.builder(context).usePlugin(ImagesPlugin.create()).build()
    }

    fun bind(
        message: TextAnswer,
        onSave: ((messageId: String, text: String, toolType: String, title: String, imageUrl: String?) -> Unit)? = null,
        onShare: ((messageId: String, text: String, toolType: String, title: String, imageUrl: String?) -> Unit)? = null,
        showWelcomeText: Boolean = true
    ) {
        // Resets first so that a recycled row that showed an earlier state does not keep it
        // visible next to the new one.
        hideStatusViews()
        when (message) {
            is TextAnswerWelcome -> {
                // When showWelcomeText is false, a Welcome message leaves every state hidden, so
                // the row shows none of them.
                if (showWelcomeText) {
                    showWelcome(message.welcomeText)
                }
            }
            is TextAnswerProcessing -> showProcessing()
            is TextAnswerSuccess -> bindAnswer(message, onSave, onShare)
            is TextAnswerFailed -> showFailed(message.error)
        }
    }

    private fun showWelcome(welcomeText: String) {
        this.welcomeText?.apply {
            makeVisible()
            text = welcomeText
        }
    }

    private fun showProcessing() {
        processingContainer?.makeVisible()
        processingText?.text = "我正在思考"
    }

    private fun bindAnswer(message: TextAnswerSuccess, onSave: ((messageId: String, text: String, toolType: String, title: String, imageUrl: String?) -> Unit)?, onShare: ((messageId: String, text: String, toolType: String, title: String, imageUrl: String?) -> Unit)?) {
        successContainer?.makeVisible()
        val context = itemView.context
        // A new Markwon is built on every success bind. ImagesPlugin lets Markdown image syntax in
        // the answer load as images.
        val markwon = createMarkwon(context)
        // An empty answer sets the text to null, which clears text left over from a previous bind
        // instead of rendering empty Markdown.
        val md = if (message.answer.isNotEmpty()) markwon.toMarkdown(message.answer) else null
        answerText?.text = md
        saveButton?.apply {
            makeVisible()
            addPressVibrateAndAnimate()
            setDebouncedClickListener(200L) {
                // The answer text fills the text slot, "qa" the toolType and the question the
                // title, with no imageUrl; share passes the same values.
                onSave?.invoke(message.messageId, message.answer, "qa", message.question, null)
            }
        }
        shareButton?.apply {
            makeVisible()
            addPressVibrateAndAnimate()
            setDebouncedClickListener(200L) {
                onShare?.invoke(message.messageId, message.answer, "qa", message.question, null)
            }
        }
    }

    /**
     * A null error shows as empty text rather than the word null.
     */
    private fun showFailed(message: String?) {
        failedContainer?.makeVisible()
        failedText?.text = message.orEmpty()
    }
}
