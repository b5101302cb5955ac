package device

import cn.tongdun.mobrisk.core.tools.JNIHelper
import util.NativeFileChecker

class RootDetector2 {
    fun isInsecureBoot(): Boolean {
        val roSecure = JNIHelper.call2("ro.secure", "1")
        val insecure = roSecure == "0"
        return insecure
    }

    fun isRooted(): Boolean {
        val filePresent = NativeFileChecker.hasSuspiciousFile("su")
        // Either the native "su" check or ro.secure equal to "0" marks the device as rooted.
        val rooted = filePresent || isInsecureBoot()
        return rooted
    }
}
