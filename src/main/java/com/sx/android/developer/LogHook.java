/*
 * Loads the native log-hook library on class load; install then initializes ByteHook and hooks
 * native log printing.
 */
package com.sx.android.developer;

import com.bytedance.android.bytehook.ByteHook;

public class LogHook {

    static {
        LogHookNative.loadLibrary("log-hook");
    }

    public static void install() {
        ByteHook.init();
        hookLogPrint();
    }

    private static void hookLogPrint() {
        LogHookNative.hookLogPrint();
    }
}
