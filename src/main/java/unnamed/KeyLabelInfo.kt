/*
 * Holds a key's label text together with its key code.
 */
package unnamed

class KeyLabelInfo(var keyLabel: String, var keyCode: Int) {
    constructor(keyCode: Int) : this("", keyCode)
}
