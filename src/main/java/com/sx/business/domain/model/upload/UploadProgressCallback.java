/*
 * Upload callback where onSuccess gets the URL and onFailure an error message, while onProgress
 * defaults to doing nothing.
 */
package com.sx.business.domain.model.upload;

import org.jetbrains.annotations.NotNull;

public interface UploadProgressCallback {

    void onFailure(@NotNull String error);

    final class DefaultImpls {
    }

    default void onProgress(double progress) {
    }

    void onSuccess(@NotNull String url);
}
