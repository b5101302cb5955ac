/*
 * Passes a file name to a native helper and returns its Boolean result unchanged.
 */
package util

import cn.tongdun.mobrisk.core.tools.JNIHelper

object NativeFileChecker {
    fun hasSuspiciousFile(fileName: String): Boolean {
        return JNIHelper.call4(fileName)
    }
}
