package unnamed

import com.sx.aikeyboard.ai.common.model.PageFrom

/**
 * Messages of the optimize conversation (AIOptimizeMainPage), written from AiOptimizeMessageAdapter,
 * HitTextList and AIOptimizeAction.
 */
sealed class ChatMessage {

    fun isTextMessage(): Boolean = this is TextMessage

    /** The text of a TextMessage; empty for the other kinds. */
    fun messageText(): String = (this as? TextMessage)?.text ?: ""

    enum class ApiSource { DEFAULT, REPLY }

    /** A message whose direction can be switched (DirectionSelect). */
    sealed interface DirectionSwitchable

    data class HintText(val text: String) : ChatMessage()

    data class SendText(val text: String) : ChatMessage()

    data class TextMessage(
        val text: String,
        val highlighted: Boolean = false,
        val defaultHints: List<String>? = null,
        val replyId: String? = null
    ) : ChatMessage()

    data class ReceiveList(
        val items: List<String>,
        val commandId: String? = null,
        val replyId: String? = null,
        val defaultHints: List<String>? = null
    ) : ChatMessage()

    data class ReceiveTypeList(
        val items: List<String>,
        val commandId: String? = null,
        val apiSource: ApiSource = ApiSource.DEFAULT,
        val replyIdList: List<String>? = null,
        val replyId: String? = null,
        val pageFrom: PageFrom? = null,
        val defaultHints: List<String>? = null
    ) : ChatMessage(), DirectionSwitchable
}
