// Stand-in for cn.tongdun.mobrisk.core.tools.JNIHelper of the Tongdun TDRisk SDK (vendor AAR, not served).
// The real calls go into its native library libtddevicefingerprint.so, which does not exist here, so
// every call answers "nothing found": no flag, no value, no file.
package cn.tongdun.mobrisk.core.tools

object JNIHelper {
    /** Native debug-detection flags; none. */
    fun call0(): Int = 0

    /** A value read by native code; none. */
    fun call1(): String = ""

    /** A system property read by native code (key, default); not read here. */
    fun call2(key: String, defaultValue: String): String? = null

    /** Native root check; nothing found. */
    fun call3(): Boolean = false

    /** Native check that a suspicious file (su, magisk) exists; nothing found. */
    fun call4(fileName: String): Boolean = false
}
