/*
 * Runs one Camera2 device that shows a live preview on a SurfaceView and hands JPEG stills to a
 * caller as byte arrays. Call init first: it fetches the CameraManager and starts the background
 * HandlerThread, whose handler receives the device, session, capture and image callbacks.
 * openCamera takes the one semaphore permit and builds an ImageReader. The device state callback
 * then releases the permit and creates a session that outputs to both the preview surface and the
 * reader, with a repeating preview request. takePicture sends a single still request into the
 * reader, and the reader's listener passes the bytes on. The volatile closing and closed flags
 * make callbacks and public methods skip session work once closeCamera has started.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.SurfaceView
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * surfaceView has two jobs: its width and height set the capture size, and its holder's surface is
 * the preview output.
 */
internal class CameraController(
    private val context: Context,
    private val surfaceView: SurfaceView,
) {
    private val tag = "Camera2Manager"

    /**
     * Null until init. Every lookup goes through safe calls, so before init openCamera finds no
     * camera and returns, and the finders return null.
     */
    private var cameraManager: CameraManager? = null
    /**
     * Set only in onOpened. Cleared by closeCamera and on disconnect or error. isCameraOpen and
     * most guards read it.
     */
    private var cameraDevice: CameraDevice? = null
    /**
     * Published in onConfigured. restartPreview nulls it before closing the old session, so other
     * methods stop using that session.
     */
    private var captureSession: CameraCaptureSession? = null
    /**
     * Rebuilt on every openCamera. Its surface is a session output and the only target of still
     * captures.
     */
    private var imageReader: ImageReader? = null

    /**
     * Both stay null until startBackgroundThread and are cleared by stopBackgroundThread.
     */
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null

    /**
     * The id last chosen by openCamera. switchCamera compares it with the back camera,
     * getJpegOrientation reads its characteristics, and resumePreview reopens it.
     */
    private var cameraId: String? = null
    private var captureSize: Size? = null
    /**
     * Stored so reopenCamera and resumePreview can reopen with the same consumer. The reader
     * listener captures the callback passed to openCamera directly.
     */
    private var imageCallback: ((ByteArray) -> Unit)? = null

    // 相机状态标志
    @Volatile private var closing = false
    /**
     * Set by closeCamera after teardown and cleared by openCamera. Until the next open it blocks
     * takePicture, preview restarts and session creation.
     */
    @Volatile private var closed = false
    /**
     * Set by restartPreview when it closes a live session. The session's onClosed consumes it to
     * build a replacement. closeCamera clears it.
     */
    private var previewRestartPending = false

    /**
     * One permit, so an open and a close never overlap. It is held from openCamera's acquire until
     * the first state callback, and by closeCamera for the whole teardown.
     */
    private val cameraOpenCloseLock = Semaphore(1)
    /**
     * True only between handing the open to CameraManager and the first state callback.
     */
    @Volatile private var openPending = false

    /**
     * The permit taken in openCamera stays held until one of these callbacks runs, and the first
     * one to run for that open releases it. closeCamera therefore waits here for an open still in
     * flight.
     */
    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onDisconnected(camera: CameraDevice) {
            Log.debug(tag, "Camera disconnected")
            // Checked so that a disconnect arriving after onOpened, which already released the
            // permit, does not release again and leave the semaphore with two permits.
            if (openPending) {
                openPending = false
                cameraOpenCloseLock.release()
            }
            // The device reference is cleared so isCameraOpen reports false and takePicture and
            // createCaptureSession bail out.
            camera.close()
            cameraDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            Log.error(tag, "Camera error: $error")
            if (openPending) {
                openPending = false
                cameraOpenCloseLock.release()
            }
            camera.close()
            cameraDevice = null
        }

        override fun onOpened(camera: CameraDevice) {
            Log.debug(tag, "Camera opened successfully")
            openPending = false
            // Released before the session is built, so closeCamera is not held up while the
            // session configures.
            cameraOpenCloseLock.release()
            cameraDevice = camera
            createCaptureSession()
        }
    }

    /**
     * Picks the output size with the smallest sum of width and height gaps to the view. Example:
     * view 1080x2000 against 1920x1080 gives 840+920=1760, and against 1280x720 gives
     * 200+1280=1480, so 1280x720 wins. An empty array falls through to 1920x1080.
     */
    private fun chooseOptimalSize(sizes: Array<Size>): Size {
        val width = surfaceView.width
        val height = surfaceView.height

        // The view is not laid out yet, so take the first size offered.
        if (width <= 0 || height <= 0) {
            return sizes.firstOrNull() ?: Size(1920, 1080)
        }

        // 找到最接近的尺寸
        return sizes.minByOrNull { size ->
            kotlin.math.abs(size.width - width) + kotlin.math.abs(size.height - height)
        } ?: sizes.firstOrNull() ?: Size(1920, 1080)
    }

    /**
     * closing is raised first so callbacks running meanwhile skip session work. The wait of up to
     * 1 s covers an open still in flight. On timeout nothing is closed and closing is lowered
     * again.
     */
    fun closeCamera() {
        Log.debug(tag, "closeCamera called")
        var locked = false
        try {
            closing = true

            if (!cameraOpenCloseLock.tryAcquire(1000, TimeUnit.MILLISECONDS)) {
                Log.error(tag, "Time out waiting to lock camera closing")
                closing = false
                return
            }
            locked = true

            // 先关闭 session，再关闭 device，最后关闭 imageReader
            try {
                captureSession?.close()
                captureSession = null
            } catch (e: Exception) {
                Log.warn(tag, "Error closing capture session: ${e.message}", e)
            }

            try {
                cameraDevice?.close()
                cameraDevice = null
            } catch (e: Exception) {
                Log.warn(tag, "Error closing camera device: ${e.message}", e)
            }

            try {
                imageReader?.close()
                imageReader = null
            } catch (e: Exception) {
                Log.warn(tag, "Error closing image reader: ${e.message}", e)
            }

            // previewRestartPending is cleared too, so a restart requested before the close is not
            // carried into the next open.
            closed = true
            closing = false
            previewRestartPending = false

        } catch (e: InterruptedException) {
            Log.warn(tag, "Interrupted while trying to lock camera closing: ${e.message}", e)
            closing = false
            // Interruption is rethrown unchecked. The finally block still releases only a permit
            // this call actually took.
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        } catch (e: Exception) {
            Log.warn(tag, "Error closing camera: ${e.message}", e)
            closing = false
        } finally {
            // locked stays false after a timed-out or interrupted acquire, so no permit is
            // released that was never taken.
            if (locked) {
                cameraOpenCloseLock.release()
            }
        }
    }

    /**
     * Returns before the device is open, and the outcome arrives in stateCallback on the
     * background handler. It resets closed and closing before acquiring, so callbacks for this
     * open are not skipped. A SecurityException from a missing camera permission falls into the
     * generic catch, which releases the permit.
     */
    @SuppressLint("MissingPermission")
    fun openCamera(cameraId: String? = null, onImageCaptured: (ByteArray) -> Unit) {
        Log.debug(tag, "openCamera: cameraId=${cameraId}")

        imageCallback = onImageCaptured
        closed = false
        closing = false

        try {
            // On success the permit stays held past this method. Every early return and catch
            // below that follows a successful acquire releases it itself.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                Log.error(tag, "Time out waiting to lock camera opening.")
                return
            }

            // A null id selects the first back-facing camera.
            val id = cameraId ?: findBackCameraId()
            if (id == null) {
                Log.error(tag, "No camera available")
                cameraOpenCloseLock.release()
                return
            }

            this.cameraId = id

            // cameraManager is null before init. In that case the permit is released and the
            // method returns without logging.
            val characteristics = cameraManager?.getCameraCharacteristics(id) ?: run {
                cameraOpenCloseLock.release()
                return
            }

            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: run {
                cameraOpenCloseLock.release()
                return
            }

            // 选择最优的捕获尺寸
            val sizes = map.getOutputSizes(SurfaceTexture::class.java)
            // Sizes come from the SurfaceTexture outputs. The chosen size is used for the JPEG
            // reader, not for the preview.
            captureSize = chooseOptimalSize(sizes)

            // ImageReader 配置
            imageReader?.close()
            // The old reader is closed before it is replaced. maxImages of 1 means each JPEG must
            // be closed before the next one can arrive.
            imageReader = ImageReader.newInstance(
                captureSize?.width ?: 1920,
                captureSize?.height ?: 1080,
                ImageFormat.JPEG,
                1
            ).apply {
                // Runs on the background handler. A JPEG has a single plane, which is copied into
                // a fresh array before the image is closed to free the one slot, and the callback
                // runs on that thread.
                setOnImageAvailableListener({
                    val image = acquireLatestImage()
                    image?.let {
                        val buffer = it.planes[0].buffer
                        val bytes = ByteArray(buffer.remaining())
                        buffer.get(bytes)
                        onImageCaptured(bytes)
                        it.close()
                    }
                }, backgroundHandler)
            }

            // Set just before the hand-off. If CameraManager.openCamera throws, the catches below
            // clear it and release the permit.
            openPending = true
            cameraManager?.openCamera(id, stateCallback, backgroundHandler)

        } catch (e: CameraAccessException) {
            Log.warn(tag, "Camera access exception: ${e.message}", e)
            openPending = false
            cameraOpenCloseLock.release()
        } catch (e: InterruptedException) {
            // An interrupted tryAcquire took no permit, so nothing is released here.
            Log.warn(tag, "Interrupted while trying to lock camera opening: ${e.message}", e)
        } catch (e: Exception) {
            Log.warn(tag, "Error opening camera: ${e.message}", e)
            openPending = false
            cameraOpenCloseLock.release()
        }
    }

    /**
     * Does nothing if openCamera has never supplied a callback.
     */
    private fun reopenCamera(id: String?) {
        imageCallback?.let {
            openCamera(id, it)
        }
    }

    fun startBackgroundThread() {
        backgroundThread = HandlerThread("CameraBackground").apply { start() }
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // value is non-null here.
        backgroundHandler = Handler(backgroundThread?.looper!!)
    }

    /**
     * quitSafely lets messages already queued run, and join waits for the thread to end. The
     * fields are cleared only if join completes without interruption.
     */
    fun stopBackgroundThread() {
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            Log.warn(tag, "Error stopping background thread: ${e.message}", e)
        }
    }

    /**
     * Closes on the caller's thread and then chooses the opposite facing. The back camera switches
     * to the front one, and any other id, front or external, switches to back. With no front
     * camera the id is null and openCamera falls back to the back camera. The reopen is posted, so
     * its wait of up to 2.5 s runs on the background thread, and nothing reopens if that thread
     * has been stopped.
     */
    fun switchCamera() {
        closeCamera()
        val newCameraId = if (cameraId == findBackCameraId()) {
            findFrontCameraId()
        } else {
            findBackCameraId()
        }
        backgroundHandler?.post {
            reopenCamera(newCameraId)
        }
    }

    /**
     * Returns quietly when closing or closed, or when there is no device, session or reader.
     */
    fun takePicture() {
        if (closing || closed) return

        val device = cameraDevice ?: return
        val session = captureSession ?: return

        if (closing || closed) return

        try {
            val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                // This return leaves takePicture itself, because apply's lambda is inlined.
                addTarget(imageReader?.surface ?: return)
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation())
            }

            // These callbacks only log. The image bytes reach the caller through the reader
            // listener.
            session.capture(builder.build(), object : CameraCaptureSession.CaptureCallback() {
                override fun onCaptureCompleted(
                    session: CameraCaptureSession,
                    request: CaptureRequest,
                    result: TotalCaptureResult
                ) {
                    Log.debug(tag, "Picture captured successfully")
                }

                override fun onCaptureFailed(
                    session: CameraCaptureSession,
                    request: CaptureRequest,
                    failure: CaptureFailure
                ) {
                    Log.error(tag, "Picture capture failed: ${failure.reason}")
                }
            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            Log.warn(tag, "Error taking picture: ${e.message}", e)
        } catch (e: IllegalStateException) {
            // Thrown when the session closes between the checks above and capture.
            Log.warn(tag, "Session has been closed when taking picture: ${e.message}", e)
        }
    }

    /**
     * Called from onOpened and from the restart paths. A surface that is not valid just logs and
     * returns, leaving the device open with no session.
     */
    fun createCaptureSession() {
        Log.debug(tag, "createCaptureSession called")

        if (closing || closed) {
            Log.verbose(tag, "createCaptureSession: camera is closing or closed, skipping")
            return
        }

        val device = cameraDevice ?: return
        val surface = surfaceView.holder.surface

        if (!surface.isValid) {
            Log.error(tag, "Surface is not valid")
            return
        }

        try {
            val surfaces = mutableListOf<Surface>().apply {
                add(surface)
                imageReader?.surface?.let { add(it) }
            }

            // The deprecated list-of-surfaces overload. The reader surface is included only if a
            // reader exists.
            @Suppress("DEPRECATION")
            device.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
                // This is where restartPreview's close completes. The flag is used once, and the
                // rebuild is posted and rechecks the flags when it runs, since a close may start
                // in between.
                override fun onClosed(session: CameraCaptureSession) {
                    super.onClosed(session)
                    if (previewRestartPending && !closing && !closed) {
                        previewRestartPending = false
                        backgroundHandler?.post {
                            if (!closing && !closed && cameraDevice != null) {
                                createCaptureSession()
                            }
                        }
                    }
                }

                // captureSession stays null, so resumePreview treats the camera as not open and
                // reopens it.
                override fun onConfigureFailed(session: CameraCaptureSession) {
                    Log.error(tag, "Failed to configure capture session")
                    session.close()
                }

                override fun onConfigured(session: CameraCaptureSession) {
                    // Checked before publishing, so a session that finishes configuring after
                    // closeCamera has started is discarded instead of stored.
                    if (cameraDevice == null || closing || closed) {
                        session.close()
                        return
                    }

                    captureSession = session

                    try {
                        // Checked again after publishing, because the flags can change on another
                        // thread. If a close started in between, the session is unpublished.
                        if (closing || closed || cameraDevice == null) {
                            session.close()
                            captureSession = null
                            return
                        }

                        // Preview targets only the view's surface, so the reader gets frames only
                        // from takePicture.
                        val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                            addTarget(surface)
                            set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                        }

                        session.setRepeatingRequest(builder.build(), null, backgroundHandler)
                    } catch (e: CameraAccessException) {
                        Log.warn(tag, "Error starting preview: ${e.message}", e)
                    } catch (e: IllegalStateException) {
                        Log.warn(tag, "Session has been closed when starting preview: ${e.message}", e)
                    }
                }
            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            Log.warn(tag, "Error creating capture session: ${e.message}", e)
        }
    }

    /**
     * Returns the first back-facing id in cameraIdList order. It returns null if there is none,
     * before init, or on CameraAccessException. Each call queries the characteristics again.
     */
    private fun findBackCameraId(): String? {
        return try {
            cameraManager?.cameraIdList?.find {
                cameraManager?.getCameraCharacteristics(it)
                    ?.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            }
        } catch (e: CameraAccessException) {
            Log.warn(tag, "Error getting back camera: ${e.message}", e)
            null
        }
    }

    /**
     * Same search as findBackCameraId, for a front-facing lens.
     */
    private fun findFrontCameraId(): String? {
        return try {
            cameraManager?.cameraIdList?.find {
                cameraManager?.getCameraCharacteristics(it)
                    ?.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
            }
        } catch (e: CameraAccessException) {
            Log.warn(tag, "Error getting front camera: ${e.message}", e)
            null
        }
    }

    /**
     * Combines sensor and display rotation. Back with sensor 90 and display 90 gives
     * (90-90+360)%360=0. Front with sensor 270 and display 90 gives (270+90)%360=0. Adding 360
     * keeps the back case non-negative: sensor 0 and display 270 gives 90. With no cameraId or
     * manager, or on any exception, it returns 0.
     */
    private fun getJpegOrientation(): Int {
        return try {
            val characteristics = cameraId?.let {
                cameraManager?.getCameraCharacteristics(it)
            } ?: return 0

            val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)

            // A missing WindowManager or an unknown rotation counts as 0.
            val deviceOrientation = when ((context.getSystemService(Context.WINDOW_SERVICE) as? android.view.WindowManager)?.defaultDisplay?.rotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> 0
            }

            val result = if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                (sensorOrientation + deviceOrientation) % 360
            } else {
                (sensorOrientation - deviceOrientation + 360) % 360
            }

            Log.debug(tag, "JPEG orientation - sensor: $sensorOrientation, device: $deviceOrientation, facing: $lensFacing, result: $result")
            result
        } catch (e: Exception) {
            Log.warn(tag, "Error getting JPEG orientation: ${e.message}", e)
            0
        }
    }

     /**
      * Must run before openCamera: it supplies the CameraManager and the handler that every
      * callback is posted to.
      */
     fun init() {
        cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // 开始后台线程
        startBackgroundThread()
    }

    /**
     * True from onOpened until close, disconnect or error. It says nothing about whether a session
     * exists.
     */
    fun isCameraOpen(): Boolean = cameraDevice != null

    /**
     * With a live session, the field is cleared and the session closed, and onClosed builds a new
     * one through previewRestartPending. With no session, one is built directly.
     */
    fun restartPreview() {
        if (closing || closed || cameraDevice == null) {
            return
        }

        val session = captureSession
        captureSession = null

        if (session != null) {
            previewRestartPending = true
            session.close()
        } else {
            createCaptureSession()
        }
    }

    /**
     * Reissues the repeating preview on the existing session. A missing device or session triggers
     * a full reopen with the stored callback, and a failed request falls back to restartPreview.
     */
    fun resumePreview() {
        if (closing || closed) return
        val device = cameraDevice
        val session = captureSession
        if (device == null || session == null) {
            imageCallback?.let {
                openCamera(cameraId, it)
            }
            return
        }
        if (closing || closed) return

        val surface = surfaceView.holder.surface
        if (!surface.isValid) {
            Log.error(tag, "Surface is not valid when resuming preview")
            return
        }

        try {
            val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                addTarget(surface)
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            }
            session.setRepeatingRequest(builder.build(), null, backgroundHandler)
        } catch (e: CameraAccessException) {
            Log.warn(tag, "Error resuming preview: ${e.message}", e)
            restartPreview()
        } catch (e: IllegalStateException) {
            Log.warn(tag, "Session has been closed when resuming preview: ${e.message}", e)
            restartPreview()
        }
    }

    /**
     * Closes first, then stops the thread so callbacks already queued can drain. init is needed
     * again before reuse.
     */
    fun release() {
        closeCamera()
        stopBackgroundThread()
    }
}
