// Stand-in for ByteHook (com.bytedance.android.bytehook), a native PLT hook library that cannot load
// on the JVM: init reports success and hooks nothing.
package com.bytedance.android.bytehook;

public final class ByteHook {

    private ByteHook() {
    }

    public static int init() {
        return 0;
    }
}
