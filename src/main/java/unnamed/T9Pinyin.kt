package unnamed

/**
 * 九键拼音
 */
object T9Pinyin {

    /**
     * 字母对应的九键数字键: a–c → 2, d–f → 3 … w–z → 9. Any other character is returned as it is.
     */
    fun toKey(c: Char): Char = when (c.lowercaseChar()) {
        in 'a'..'c' -> '2'
        in 'd'..'f' -> '3'
        in 'g'..'i' -> '4'
        in 'j'..'l' -> '5'
        in 'm'..'o' -> '6'
        in 'p'..'s' -> '7'
        in 't'..'v' -> '8'
        in 'w'..'z' -> '9'
        else -> c
    }
}
