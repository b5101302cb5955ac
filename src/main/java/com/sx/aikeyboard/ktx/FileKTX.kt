/*
 * Formats a file's byte length as megabytes with two decimals.
 */
package com.sx.aikeyboard.ktx

import android.annotation.SuppressLint
import java.io.File

@get:SuppressLint("DefaultLocale")
val File.sizeInMb: String
    get() {
        // Example: 1572864 bytes / 1048576 gives "1.50 MB".
        return String.format("%.2f MB", length() / (1024.0 * 1024))
    }
