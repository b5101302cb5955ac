/*
 * Describes the items a pinyin key sequence can hold as one sealed hierarchy: empty and sentinel
 * markers, syllables, single-character keys and a toggle. A syllable maps each of its letters
 * through T9Pinyin.toKey to a PunctuationKey and caches the joined key string.
 */
package unnamed

/**
 * 拼音数据模型
 */
sealed interface PinyinModels {

    object EmptyItem : PinyinModels

    object SentinelItem : PinyinModels

    /**
     * 拼音音节
     */
    class PinyinSyllable(
        private val pinyin: String,
        val index: Int = 0,
    ) : PinyinModels {
        val length: Int = pinyin.length
        /**
         * The value depends only on the length, not on index. For example, "zhong" has length 5
         * and end 6.
         */
        val end: Int = length + 1
        private var joinedCache: String? = null

        /**
         * The cache is filled only as a side effect of toKeyChars, so the first read runs the
         * mapping and later reads return the cached string.
         */
        val joined: String
            get() = joinedCache ?: toKeyChars().joinToString("")

        /**
         * 创建一个新的 PinyinSyllable，拷贝拼音字符串但更新索引。
         */
        fun withIndex(newIndex: Int): PinyinSyllable {
            // The copy starts with an empty cache, so its first joined read maps the letters
            // again.
            return PinyinSyllable(pinyin, newIndex)
        }

        /**
         * 返回小写拼音 + 分隔符
         */
        fun lowercaseWithApostrophe(): String = pinyin.lowercase() + "'"

        /**
         * 把拼音字符逐个映射为 PunctuationKey 列表，并缓存拼接结果
         */
        fun toKeyChars(): List<PunctuationKey> =
            pinyin.map { c -> PunctuationKey(keyChar = T9Pinyin.toKey(c).toString()) }.also { keys ->
                joinedCache = keys.joinToString("")
            }
    }

    class SymbolKey(val keyChar: String) : PinyinModels {
        constructor(code: Int) : this(keyChar = String(intArrayOf(code + 68), 0, 1))

        override fun toString(): String = keyChar
    }

    class PunctuationKey(val keyChar: String) : PinyinModels {
        constructor(code: Int) : this(keyChar = String(intArrayOf(code + 41), 0, 1))

        /**
         * Because toString returns keyChar, joinToString("") on a list of these keys concatenates
         * their characters, which is how the joined string is built.
         */
        override fun toString(): String = keyChar
    }

    class ToggleState(val enabled: Boolean = false) : PinyinModels
}
