package com.sx.aikeyboard.multiplatform

/**
 * Outcome carried by [QiNiuUploadResult].
 */
enum class QiNiuUploadStatus {
    SUCCESS,
    ERROR
}
