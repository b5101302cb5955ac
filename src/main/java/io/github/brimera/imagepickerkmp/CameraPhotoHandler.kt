package io.github.brimera.imagepickerkmp

class CameraPhotoHandler {
    /**
     * A taken photo: its file path (or URI) and its size in pixels.
     */
    data class PhotoResult(
        val path: String,
        val width: Int,
        val height: Int
    )
}
