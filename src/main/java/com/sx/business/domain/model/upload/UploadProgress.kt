/*
 * An upload's state: success with its URL, failure with error text, or a progress percent.
 */
package com.sx.business.domain.model.upload

sealed class UploadProgress {
    data class Success(val url: String) : UploadProgress()
    data class Failure(val error: String) : UploadProgress()
    data class Progress(val percent: Double) : UploadProgress()
}
