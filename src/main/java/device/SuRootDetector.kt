/*
 * Treats the device as rooted when NativeFileChecker flags "su" or JNIHelper.call2 returns "0" for
 * "ro.secure".
 */
package device

import cn.tongdun.mobrisk.core.tools.JNIHelper
import util.NativeFileChecker

class SuRootDetector {
    fun isInsecureBoot(): Boolean {
        return JNIHelper.call2("ro.secure", "1") == "0"
    }

    fun isRooted(): Boolean {
        // Short-circuits, so the ro.secure lookup runs only when the "su" check finds nothing.
        return NativeFileChecker.hasSuspiciousFile("su") || isInsecureBoot()
    }
}
