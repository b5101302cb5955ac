/*
 * Provides Android factories for the builder and the handler, plus the guard that
 * ensureInitialized runs before storing a handler. The guard throws IllegalStateException when
 * UploadContextProvider has no application and otherwise does nothing.
 */
package com.sx.framework.kotlin.multiplatform.upload.manager

import com.sx.framework.kotlin.multiplatform.UploadContextProvider
import com.sx.framework.kotlin.multiplatform.upload.builder.UploadBuilder
import com.sx.framework.kotlin.multiplatform.upload.builder.UploadBuilderImpl

fun newBuilder(): UploadBuilder {
    return UploadBuilderImpl()
}

fun newHandler(): UploadHandler {
    return UploadHandler()
}

fun checkContextInitialized(handler: UploadHandler) {
    val application = UploadContextProvider.getApplication()
    // Only the application is required, not a current Activity; the handler argument is not used.
    if (application == null) {
        throw IllegalStateException(
            "UploadContextProvider 未初始化，请在应用启动阶段调用 " +
            "UploadContextProvider.setUploadContext(...) 并在之后调用 " +
            "UploadManager.getInstance().ensureInitialized()"
        )
    }
}
