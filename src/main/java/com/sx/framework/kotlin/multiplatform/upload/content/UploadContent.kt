/*
 * Models the two kinds of upload source, a local file path or a URI string; each counts as valid
 * only when its text is not blank.
 */
package com.sx.framework.kotlin.multiplatform.upload.content

/**
 * 上传内容类型
 */
sealed class UploadContent {

    abstract fun isValid(): Boolean

    /** 文件路径 */
    data class FilePath(val path: String) : UploadContent() {
        override fun isValid() = path.isNotBlank()
    }

    /** 文件URI */
    data class FileUri(val uri: String) : UploadContent() {
        override fun isValid() = uri.isNotBlank()
    }
}
