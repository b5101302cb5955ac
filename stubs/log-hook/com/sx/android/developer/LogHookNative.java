// Stand-in for the app's native library liblog-hook.so (JNI LogHook.hookLogPrint), which hooks the
// native log print through ByteHook and cannot load on the JVM: there is no native log to hook.
package com.sx.android.developer;

final class LogHookNative {

    private LogHookNative() {
    }

    static void loadLibrary(String libName) {
    }

    static void hookLogPrint() {
    }
}
