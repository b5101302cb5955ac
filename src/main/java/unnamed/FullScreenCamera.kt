/*
 * Hosts a full-screen camera panel as a single shared object whose state lives in static fields.
 * The call order is createView, which inflates the layout and stores the context, then initialize,
 * which adds a SurfaceView and builds the camera, overlay and preview helpers, then
 * openCameraCallback, which checks permission, shows the overlay and posts a camera start. A start
 * needs a valid surface, so it polls with delayed retries and then leaves a pending flag for
 * surfaceCreated to act on. Captured bytes go to the photo preview, and confirm hands the saved
 * path and Uri to the stored listener before stopping.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.setDebouncedClickListener
import com.sx.android.framework.base.ktx.showToast
import com.sx.framework.android.permission.PermissionsChecker
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.ime.databinding.ViewCameraBinding

/**
 * The context and view binding are held in static fields; clearReferences drops the context and
 * helpers, but the binding stays until the next createView replaces it.
 */
@SuppressLint("StaticFieldLeak")
internal object FullScreenCamera {

    /**
     * Set by createView and cleared by clearReferences; openCameraCallback and initialize return
     * early while it is null.
     */
    var context: Context? = null
    /**
     * initialize checks this, but openCameraCallback, stopCamera and releaseResources use it
     * directly, so createView must have run first.
     */
    private lateinit var view: ViewCameraBinding

    private var cameraController: CameraController? = null
    private var overlayController: CameraViewController? = null
    private var photoPreview: PhotoPreview? = null

    /**
     * True while a start is waiting for a valid surface; surfaceCreated and the retry runnable act
     * only while it is set, and stopping clears it.
     */
    private var pendingStart = false
    /**
     * Set by surfaceCreated or by the validity check in checkSurfaceAndStartCamera, and cleared by
     * surfaceDestroyed and stopCamera.
     */
    private var surfaceReady = false
    /**
     * Kept so stopCamera can remove the most recently scheduled retry from the root view's queue.
     */
    private var retryRunnable: Runnable? = null

    private var captureCallback: UriResultListener? = null

    private const val TAG = "CameraFullScreen"

    // --- 公共 API ---

    fun onImageCaptured(imageBytes: ByteArray) {
        // Before initialize, or after a release, photoPreview is null and the bytes are dropped.
        photoPreview?.processCapturedImage(imageBytes)
    }

    fun createView(context: Context): View {
        this.context = context
        view = ViewCameraBinding.inflate(LayoutInflater.from(context))
        // onRootClick is empty, so the root consumes taps and they do not reach views behind the
        // panel.
        view.clRoot.setOnClickListener(::onRootClick)
        return view.root
    }

    fun openCameraCallback(callback: UriResultListener) {
        val ctx = context ?: return
        // The listener is stored before the permission check, so it stays set after a denied open
        // until stopCamera clears it.
        captureCallback = callback
        if (!PermissionsChecker.hasCameraPermission(ctx)) {
            showToast("请授予相机权限")
            Log.warnMessage(TAG, "Camera permission not granted")
            return
        }
        overlayController?.showCameraAction()
        overlayController?.showRoot()
        surfaceView?.makeVisible()
        // Posting defers the start to a later main-thread turn, after the visibility change above
        // has been handled.
        view.root.post(::startCamera)
    }

    /**
     * Initialize camera components
     */
    fun initialize() {
        if (!this::view.isInitialized) {
            Log.warnMessage(TAG, "initialize: view not initialized")
            return
        }
        val ctx = context ?: return

        Log.debug(TAG, "initialize: creating dynamic SurfaceView")
        surfaceView = SurfaceView(ctx).apply {
            layoutParams = android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        view.flSurfaceContainer.addView(surfaceView)
        // Registering here lets surfaceCreated pick up a start that was requested before the
        // surface existed.
        surfaceView?.holder?.addCallback(surfaceCallback)

        overlayController = CameraViewController(view)
        photoPreview = PhotoPreview(
            ctx, view.ivPhoto, blurView = view.ivPhotoBackground,onLoadingStateChange = ::onOverlayToggled, onFinished = ::onOverlayDismissed
        )
        // surfaceView was assigned just above, so it is non-null at this point.
        cameraController = CameraController(ctx, surfaceView!!).apply { init() }

        bindClickListeners()
    }

    /**
     * Release the camera controller and clear references
     */
    fun clearReferences() {
        cameraController?.release()
        cameraController = null
        overlayController = null
        photoPreview = null
        captureCallback = null
        context = null
    }

    /**
     * Full resource release
     */
    fun releaseResources() {
        Log.debug(TAG, "releaseResources: removing SurfaceView and releasing camera")
        // Stopping first closes the camera and cancels retries before the surface is removed; the
        // hide that stopCamera posts 200 ms later then finds surfaceView null and does nothing.
        stopCamera()
        surfaceView?.holder?.removeCallback(surfaceCallback)
        view.flSurfaceContainer.removeView(surfaceView)
        surfaceView = null
        cameraController?.release()
        cameraController = null
        surfaceReady = false
        pendingStart = false
        overlayController = null
        photoPreview = null
    }

    // --- 内部逻辑 ---

    private fun checkSurfaceAndStartCamera(retry: Int = 0) {
        val holder = surfaceView?.holder
        val surface = holder?.surface
        Log.debug(TAG, "checkSurfaceAndStartCamera: retry=$retry, surface.isValid=${surface?.isValid ?: false}, isSurfaceReady=$surfaceReady")

        // A valid surface with surfaceReady still false means the callback has not yet set the
        // flag, so the flag is set here and the camera opens at once.
        if (surface != null && surface.isValid) {
            Log.verbose(TAG, "Surface is valid but isSurfaceReady was false, fixing state and starting camera")
            surfaceReady = true
            pendingStart = false
            doStartCamera()
            return
        }

        if (retry < MAX_RETRIES) {
            Log.debug(TAG, "Surface not ready, will retry after 150ms (attempt ${retry + 1}/$MAX_RETRIES)")
            // The flag is set before each delay so that surfaceCreated can start the camera in
            // between; the runnable re-checks it, which ends the chain once a start or a stop has
            // cleared it.
            pendingStart = true
            retryRunnable = Runnable {
                if (pendingStart) checkSurfaceAndStartCamera(retry + 1)
            }.also { view.root.postDelayed(it, 150) }
        } else {
            Log.verbose(TAG, "Surface not ready after $MAX_RETRIES retries, waiting for surfaceCreated callback")
            pendingStart = true
        }
    }

    private fun startCamera() {
        val valid = surfaceView?.holder?.surface?.isValid ?: false
        Log.debug(TAG, "startCamera: isSurfaceReady=$surfaceReady, surface.isValid=$valid")
        if (!surfaceReady) {
            checkSurfaceAndStartCamera()
            return
        }
        doStartCamera()
    }

    private var surfaceView: SurfaceView? = null

    private fun doStartCamera() {
        Log.debug(TAG, "doStartCamera: opening camera")
        cameraController?.openCamera(onImageCaptured = ::onImageCaptured)
    }

    private fun stopCamera() {
        Log.debug(TAG, "stopCamera called")
        // The overlay hides at once, and the surface is hidden 200 ms later.
        overlayController?.hideRoot()
        view.root.postDelayed({
            surfaceView?.makeGone()
        }, 200)
        cameraController?.closeCamera()
        surfaceReady = false
        pendingStart = false
        retryRunnable?.let { view.root.removeCallbacks(it) }
        photoPreview?.clearState()
        // Cleared here, so every later open has to pass a listener again through
        // openCameraCallback.
        captureCallback = null
    }

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            Log.debug(TAG, "surfaceCreated called")
            surfaceReady = true
            // Only a start left pending by the retry logic is resumed here; otherwise creation
            // only marks the surface ready.
            if (pendingStart) {
                Log.debug(TAG, "surfaceCreated: Processing pending start camera request")
                pendingStart = false
                doStartCamera()
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Log.debug(TAG, "surfaceChanged: w=$width h=$height")
            // The preview is restarted only if the camera is already open, so a size change before
            // opening does nothing.
            if (surfaceReady && cameraController?.isCameraOpen() == true) {
                cameraController?.restartPreview()
            }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Log.debug(TAG, "surfaceDestroyed called")
            // pendingStart is left as it is, so a start that is still waiting survives a destroy
            // and recreate of the surface.
            surfaceReady = false
        }
    }

    // --- 点击事件 ---

    private fun bindClickListeners() {
        view.btnFlip.addPressVibrateAndAnimate()
        view.btnTakePhoto.addPressVibrateAndAnimate()
        view.btnCancel.addPressVibrateAndAnimate()
        view.btnConfirm.addPressVibrateAndAnimate()

        // Each button gets its own debounce interval: flip the longest, then take photo, then
        // confirm and cancel.
        view.btnFlip.setDebouncedClickListener(1000, ::onFlipClick)
        view.btnTakePhoto.setDebouncedClickListener(500, ::onTakePhotoClick)
        view.btnConfirm.setDebouncedClickListener(100, ::onConfirmClick)
        view.btnCancel.setDebouncedClickListener(100, ::onCancelClick)
        view.ivBack.setOnClickListener(::onBackClick)
    }

    private fun onRootClick(v: View) { /* consume touch */ }

    private fun onFlipClick(v: View) { cameraController?.switchCamera() }

    private fun onTakePhotoClick(v: View) { cameraController?.takePicture() }

    private fun onConfirmClick(v: View) {
        val path = photoPreview?.savedPath
        val uri = photoPreview?.savedUri
        // Confirm does nothing until the preview has both a non-empty saved path and a Uri.
        if (!path.isNullOrEmpty() && uri != null) {
            captureCallback?.onUriResult(path, uri)
            stopCamera()
        }
    }

    /**
     * Returns from the photo review to shooting: restores the capture buttons, drops the preview
     * and resumes the live preview.
     */
    private fun onCancelClick(v: View) {
        overlayController?.showCameraAction()
        photoPreview?.clearState()
        cameraController?.resumePreview()
    }

    private fun onBackClick(v: View) { stopCamera() }

    private fun onOverlayToggled(isVisible: Boolean) {
        if (isVisible) {
            overlayController?.showLoading()
        } else {
            overlayController?.hideLoading()
        }
    }

    private fun onOverlayDismissed() {
        overlayController?.showPhotoAction()
    }

    /**
     * Five retries at 150 ms each bound the polling in checkSurfaceAndStartCamera.
     */
    private const val MAX_RETRIES = 5
}
