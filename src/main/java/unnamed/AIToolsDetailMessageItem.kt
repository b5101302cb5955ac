/*
 * Models each entry of an AI tools chat as one sealed hierarchy, so a `when` over it can be
 * exhaustive. Each group (prompt, image answer, text answer, download, question) is a sealed class
 * whose subclasses mark a stage such as welcome, processing, success or failure. User image and
 * user text are standalone data classes. Each item gets a random UUID messageId when built unless
 * one is passed in, and moving an entry to a new stage means building an object of another
 * subclass.
 */
package unnamed

import java.util.UUID

/**
 * 聊天消息統一模型，包含所有消息類型
 */
sealed class AIToolsDetailMessageItem {
    /**
     * messageId is a constructor parameter of this base only, so subclasses that do not redeclare
     * it leave it out of equals, hashCode and copy. For example, copy() on Generating runs the
     * constructor again and yields a fresh UUID, and two Generating items with the same prompt
     * compare equal despite different ids.
     */
    sealed class PromptMessage(
        open val prompt: String,
        open val messageId: String = UUID.randomUUID().toString(),
    ) : AIToolsDetailMessageItem() {
        /**
         * Welcome has no prompt of its own, so its prompt is always "".
         */
        data class Welcome(
            val welcomeText: String,
        ) : PromptMessage("")

        data class Generating(
            override val prompt: String
        ) : PromptMessage(prompt)

        data class Success(
            override val prompt: String,
            val imageUrl: String
        ) : PromptMessage(prompt)

        data class Failed(
            override val prompt: String,
            val error: String
        ) : PromptMessage(prompt)
    }

    sealed class ImageAnswer(
        open val question: String,
        open val imageUrl: String? = null,
        open val messageId: String = UUID.randomUUID().toString()
    ) : AIToolsDetailMessageItem() {
        /**
         * Welcome passes an empty string as imageUrl, while the other stages default it to null.
         */
        data class Welcome(
            val welcomeText: String,
        ) : ImageAnswer("", "")

        data class Processing(
            override val question: String,
            override val imageUrl: String? = null
        ) : ImageAnswer(question, imageUrl)

        data class Success(
            override val question: String,
            override val imageUrl: String? = null,
            val answer: String,
            val title: String = ""
        ) : ImageAnswer(question, imageUrl)

        data class Failed(
            override val question: String,
            override val imageUrl: String? = null,
            val error: String
        ) : ImageAnswer(question, imageUrl)
    }

    sealed class TextAnswer(
        open val question: String,
        open val messageId: String = UUID.randomUUID().toString()
    ) : AIToolsDetailMessageItem() {
        data class Welcome(
            val welcomeText: String,
        ) : TextAnswer(question = "")

        data class Processing(
            override val question: String
        ) : TextAnswer(question)

        data class Success(
            override val question: String,
            val answer: String
        ) : TextAnswer(question)

        data class Failed(
            override val question: String,
            val error: String
        ) : TextAnswer(question)
    }

    /**
     * messageId is a data class property here, so it counts in equality and survives copy().
     */
    data class UserImage(
        val imageUrl: String,
        val localImagePath: String? = null,
        val cacheFilePath: String? = null,
        val uploadProgress: Int? = null,
        val messageId: String = UUID.randomUUID().toString()
    ) : AIToolsDetailMessageItem()

    data class UserMessage(
        val text: String,
        val messageId: String = UUID.randomUUID().toString()
    ) : AIToolsDetailMessageItem()

    sealed class DownloadMessage(
        open val url: String,
        open val messageId: String = UUID.randomUUID().toString()
    ) : AIToolsDetailMessageItem() {
        data class Welcome(
            val welcomeText: String
        ) : DownloadMessage("")

        data class Parsing(
            override val url: String
        ) : DownloadMessage(url)

        /**
         * Downloading redeclares messageId and forwards it to the base, so it joins equals and
         * hashCode and copy(progress = ...) keeps the same id. Passing the id of an earlier item
         * lets successive progress updates share one id, and DownloadSuccessImage,
         * DownloadSuccessText and DownloadFailed behave the same way.
         */
        data class Downloading(
            override val url: String,
            val progress: Int,
            override val messageId: String = UUID.randomUUID().toString()
        ) : DownloadMessage(url, messageId)

        data class DownloadSuccessImage(
            override val url: String,
            val thumbnailPath: String,
            val videoPath: String? = null,
            val videoUrl: String? = null,
            override val messageId: String = UUID.randomUUID().toString()
        ) : DownloadMessage(url, messageId)

        data class DownloadSuccessText(
            override val url: String,
            override val messageId: String = UUID.randomUUID().toString()
        ) : DownloadMessage(url, messageId)

        /**
         * UserLink, Parsing and ParsingFailed take no messageId, so each one gets a new id on
         * construction and on copy.
         */
        data class UserLink(
            override val url: String,
        ) : DownloadMessage(url)

        data class DownloadFailed(
            override val url: String,
            val error: String,
            override val messageId: String = UUID.randomUUID().toString()
        ) : DownloadMessage(url, messageId)

        data class ParsingFailed(
            override val url: String,
            val error: String,
        ) : DownloadMessage(url)
    }

    /**
     * QuestionMessage repeats the TextAnswer stages with the same fields but is a separate type,
     * so a `when` must handle both.
     */
    sealed class QuestionMessage(
        open val question: String,
        open val messageId: String = UUID.randomUUID().toString()
    ) : AIToolsDetailMessageItem() {
        data class Welcome(
            val welcomeText: String,
        ) : QuestionMessage(question = "")

        data class Processing(
            override val question: String
        ) : QuestionMessage(question)

        data class Success(
            override val question: String,
            val answer: String
        ) : QuestionMessage(question)

        data class Failed(
            override val question: String,
            val error: String
        ) : QuestionMessage(question)
    }
}
