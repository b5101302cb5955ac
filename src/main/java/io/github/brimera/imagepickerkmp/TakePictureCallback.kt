/*
 * Bridges CameraX's image-saved callback to two lambdas: a failed save passes its
 * ImageCaptureException to onFailure, and a successful one reports the photoFile given at
 * construction.
 */
package io.github.brimera.imagepickerkmp

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.io.File

class TakePictureCallback(
    private val onImageCaptured: (File, CameraController.CameraType) -> Unit,
    private val photoFile: File,
    private val controller: CameraController,
    private val onFailure: (Exception) -> Unit
) : ImageCapture.OnImageSavedCallback {
    override fun onError(exc: ImageCaptureException) {
        onFailure(exc)
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        // The camera type is read when saving finishes, not when this callback was created.
        onImageCaptured(photoFile, controller.cameraType)
    }
}
