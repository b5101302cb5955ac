/*
 * Keeps the main thread alive after uncaught exceptions and reports each one to a single
 * registered handler. install stores the handler and posts loopAndCatch onto the main looper. The
 * nested Looper.loop() inside it takes over message dispatch from there on.
 */
package com.sx.android.developer;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LooperCrashCatch {

    @NotNull
    public static final LooperCrashCatch INSTANCE = new LooperCrashCatch();

    @Nullable
    private static CrashHandler mCrashHandler;

    public interface CrashHandler {
        void onCrash(@Nullable Thread thread, @Nullable Throwable th);
    }

    /**
     * A second call throws only if the stored handler is non-null.
     */
    public final void install(@Nullable CrashHandler crashHandler) {
        if (mCrashHandler != null) {
            throw new RuntimeException("LooperCrashCatch has already been installed");
        }
        mCrashHandler = crashHandler;
        // Posting makes loopAndCatch start on the main thread, from inside the looper's current
        // loop.
        new Handler(Looper.getMainLooper()).post(() -> loopAndCatch());
    }

    // Keeps the main looper running: after a crash is reported, the loop is entered again.
    public static final void loopAndCatch() {
        while (true) {
            try {
                // This nested loop dispatches the main queue; a throwing message unwinds to the
                // catch below instead of ending the thread.
                Looper.loop();
            } catch (Throwable e) {
                CrashHandler crashHandler = mCrashHandler;
                if (crashHandler != null) {
                    // The reported thread is always the main looper's thread, because only that
                    // loop is wrapped.
                    crashHandler.onCrash(Looper.getMainLooper().getThread(), e);
                }
            }
        }
    }
}
