/*
 * Final builder step: start runs the upload with a config and an optional callback. start$default
 * puts null in place of the callback when its mask bit is set.
 */
package com.sx.framework.kotlin.multiplatform.upload.builder;

import com.sx.framework.kotlin.multiplatform.upload.config.UploadConfig;
import com.sx.framework.kotlin.multiplatform.upload.result.UploadCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UploadInvoker {
    void start(@NotNull UploadConfig config, @Nullable UploadCallback callback);

    static void start$default(UploadInvoker invoker, UploadConfig config, UploadCallback callback, int mask, Object marker) {
        // A non-null marker throws UnsupportedOperationException before start is reached.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: start");
        } else {
            // Bit 2 marks callback as omitted. Mask 2 turns a passed callback into null; mask 0
            // keeps it.
            if ((mask & 2) != 0) {
                callback = null;
            }

            invoker.start(config, callback);
        }
    }

    /**
     * Forwards unchanged to the interface's static helper, so both entry points behave the same.
     */
    public static final class DefaultImpls {
        public static void start$default(UploadInvoker invoker, UploadConfig config, UploadCallback callback, int mask, Object marker) {
            UploadInvoker.start$default(invoker, config, callback, mask, marker);
        }
    }
}
