package com.sx.framework.kotlin.multiplatform.upload.builder;

import org.jetbrains.annotations.NotNull;

/**
 * First builder step: identify the target by app id or package name.
 */
public interface UploadBuilder {
    @NotNull
    PlatformSelector forAppId(@NotNull String appId);

    @NotNull
    PlatformSelector forPackageName(@NotNull String packageName);
}
