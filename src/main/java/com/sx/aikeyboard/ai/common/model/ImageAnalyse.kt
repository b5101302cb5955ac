/*
 * Tracks one screenshot file's ScreenshotProgress, with optional sizes and per-stage timings that
 * stay null unless set.
 */
package com.sx.aikeyboard.ai.common.model

import java.io.File

data class ImageAnalyse(
    val progress: ScreenshotProgress,
    val file: File,
    val originalSize: String? = null,
    val compressedSize: String? = null,
    val compressedSpent: Long? = null,
    val uploadSpent: Long? = null,
    val analyseSpent: Long? = null,
)
