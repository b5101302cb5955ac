/*
 * Holds a keyboard's rows of SoftKey and looks up keys by key code or by pixel position. Both
 * lookups scan rows in order and return the first match, or null when nothing matches.
 */
package unnamed

/**
 * 软键盘布局
 */
class KeyRows(
    mKeyRows: List<List<SoftKey>>
) {
    var keyRows: List<List<SoftKey>> = mKeyRows

    /**
     * Both sizes are read once, when the object is built, from the KeyboardLayout singleton, so
     * later changes there are not picked up.
     */
    val keyboardWidth = KeyboardLayout.getInstance().keyIconSize
    val keyboardHeight = KeyboardLayout.getInstance().keyHintSize

    /** The number keyboard's name for the vertical padding ([keyboardHeight]). */
    val verticalPadding: Int get() = keyboardHeight

    /**
     * 检查有无按键，如果有就返回，没有返回null
     * @param keyCode
     * @return 通过 keyCode 查找返回键盘上一个按键
     */
    fun findKeyByCode(keyCode: Int): SoftKey? {

        for (keyRow in keyRows) {
            for (key in keyRow) {
                if (key.keyCode == keyCode) {
                    return key
                }
            }
        }

        return null
    }

    fun findKeyAt(x: Int, y: Int): SoftKey? {
        for (keyRow in keyRows) {
            for (key in keyRow) {
                // Left and top edges count as inside, right and bottom do not, so on a shared edge
                // at x = 100 a key with right = 100 misses and the neighbour with left = 100 hits.
                if (key.pixelLeft <= x && key.pixelTop <= y && key.pixelRight > x && key.pixelBottom > y) {
                    return key
                }
            }
        }
        return null
    }
}
