package io.github.brimera.imagepickerkmp

/**
 * Holds which camera takes the pictures; TakePictureCallback reports it with each saved photo.
 */
class CameraController(var cameraType: CameraType = CameraType.BACK) {
    enum class CameraType { FRONT, BACK }
}
