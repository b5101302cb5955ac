package com.sx.framework.kotlin.multiplatform.upload.builder;

import org.jetbrains.annotations.NotNull;

/**
 * First builder step: identify the content by file URI or file path.
 */
public interface UploadBuilder {
    @NotNull
    PlatformSelector forUri(@NotNull String uri);

    @NotNull
    PlatformSelector forFilePath(@NotNull String path);
}
