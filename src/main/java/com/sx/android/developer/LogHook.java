package com.sx.android.developer;

import com.bytedance.android.bytehook.ByteHook;

public class LogHook {

    static {
        // Loaded at class initialisation, so the native hookLogPrint is linked before install
        // runs.
        System.loadLibrary("log-hook");
    }

    public static void install() {
        ByteHook.n();
        hookLogPrint();
    }

    private static native void hookLogPrint();
}
