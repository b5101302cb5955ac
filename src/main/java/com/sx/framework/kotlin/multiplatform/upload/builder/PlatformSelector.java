/*
 * Second builder step: choose the upload platform and get back the invoker that starts the upload.
 */
package com.sx.framework.kotlin.multiplatform.upload.builder;

import com.sx.framework.kotlin.multiplatform.upload.config.UploadPlatform;

import org.jetbrains.annotations.NotNull;

public interface PlatformSelector {
    @NotNull
    UploadInvoker forPlatform(@NotNull UploadPlatform platform);
}
