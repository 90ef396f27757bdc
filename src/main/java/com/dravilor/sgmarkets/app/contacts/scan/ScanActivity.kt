/*
 * Runs a live business-card scan on the rear camera preview. A surface callback drives the
 * camera's life: the camera is opened when the surface is created, then configured, previewed,
 * focused and handed to a fresh capture helper on each surface change, and released when the
 * surface is destroyed. Results from the helper fill the field labels and overlay lines, and a
 * final result stops recognition and opens a result dialog whose callbacks either restart scanning
 * or pass the card to the view model. The camera and helper are shared nullable fields, so the
 * create, change, destroy order of the callbacks matters.
 */
package com.dravilor.sgmarkets.app.contacts.scan

import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.Camera
import android.os.Bundle
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.mitavik.mobile.rtr.Engine
import com.jakewharton.rxbinding3.view.clicks
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.BaseActivity
import com.dravilor.sgmarkets.app.common.viewModel
import com.dravilor.sgmarkets.core.BusinessCard
import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.android.synthetic.main.activity_scan.*
import timber.log.Timber

class ScanActivity : BaseActivity<ScanViewModel>(), ScanResultDialog.Listener {

    @Inject protected lateinit var viewModelProvider: Provider<ScanViewModel>

    @Inject protected lateinit var dataCaptureHelperFactory: DataCaptureHelper.Factory

    override val viewModel: ScanViewModel by viewModel { viewModelProvider.get() }

    override val args: SoGeScreen.Contacts.Scan by getScreen()

    /**
     * Built once per activity and reused by every helper the factory creates, so results keep
     * landing in this activity's views.
     */
    private val dataCaptureListener = makeDataCaptureHelperListener()

    /**
     * Non-null only between a successful surface change and the next surface destruction.
     */
    private var dataCaptureHelper: DataCaptureHelper? = null

    /**
     * Non-null from a successful openCamera until stopPreviewAndReleaseCamera.
     */
    private var cameraHolder: CameraHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)

        scanClose.clicks().doOnNext { onBackPressed() }.subscribe()

        surfaceViewWithOverlay.holder.addCallback(makeSurfaceCallback())
    }

    private fun makeSurfaceCallback() = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            Timber.tag("scan").v("surfaceCreated")

            // Throws if the previous surfaceDestroyed did not clear the helper and camera, which
            // would leak a camera still open.
            check(dataCaptureHelper == null)
            check(cameraHolder == null)

            // The result is ignored: if no rear camera exists, cameraHolder stays null and
            // surfaceChanged does nothing.
            openCamera()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Timber.tag("scan").v("surfaceChanged")

            cameraHolder?.let { cameraHolder ->
                configureCamera(holder, cameraHolder)

                cameraHolder.camera.startPreview()

                tryAutoFocus()

                // Recognition starts only when the helper was built; on failure an error dialog is
                // shown that ends the activity.
                if (initDataCapture(cameraHolder.camera)) {
                    startRecognition()
                }
            }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Timber.tag("scan").v("surfaceDestroyed")

            // Recognition stops before the camera is released, and clearing the helper lets the
            // next surfaceCreated check pass.
            stopRecognition()

            dataCaptureHelper = null

            stopPreviewAndReleaseCamera()
        }
    }

    private fun tryAutoFocus() {
        // Precondition: a camera must be open, otherwise this throws before any focus call.
        checkNotNull(cameraHolder)

        try {
            setCameraFocusMode("auto")
            cameraHolder!!.camera.autoFocus { success, camera ->
                onAutoFocusFinished(success, camera)
            }
        } catch (e: java.lang.Exception) {
            // Focus failures are only logged; the preview keeps running unfocused.
            Timber.e("Error: ${e.message}")
        }
    }

    private fun onAutoFocusFinished(success: Boolean, camera: Camera) {
        // Once one auto-focus pass ends, devices that support continuous video focus switch to it;
        // others retry auto-focus after each failure until one succeeds.
        if (isContinuousVideoFocusModeEnabled(camera)) {
            setCameraFocusMode("continuous-video")
        } else if (!success) {
            tryAutoFocus()
        }
    }

    private fun isContinuousVideoFocusModeEnabled(camera: Camera): Boolean {
        val parameters = camera.parameters
        return parameters.supportedFocusModes.contains("continuous-video")
    }

    private fun setCameraFocusMode(mode: String) {
        // A no-op until configureCamera has set an area of interest and while no camera is open.
        val areaOfInterest = surfaceViewWithOverlay.areaOfInterest
        if (areaOfInterest != null) {
            cameraHolder?.let { cameraHolder ->
                setCameraFocusMode(
                    cameraHolder.camera,
                    mode,
                    areaOfInterest,
                    getCameraOrientationDegree(),
                    cameraHolder.cameraPreviewSize
                )
            }
        }
    }

    private fun configureCamera(previewSurfaceHolder: SurfaceHolder, cameraHolder: CameraHolder) {
        val camera = cameraHolder.camera

        camera.setPreviewDisplay(previewSurfaceHolder)

        val cameraPreviewSize = cameraHolder.cameraPreviewSize
        camera.setDisplayOrientation(getCameraOrientationDegree())

        val cameraParameters = camera.parameters
        cameraParameters.setPreviewSize(cameraPreviewSize.width, cameraPreviewSize.height)
        cameraParameters.previewFormat = ImageFormat.NV21
        cameraParameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO

        // The parameters object is a copy, so the changes above take effect only when assigned
        // back here.
        camera.parameters = cameraParameters

        clearRecognitionResults()

        val previewWidth: Int
        val previewHeight: Int

        // At 90 or 270 degrees the sensor image is rotated relative to the display, so width and
        // height swap: a 1280x720 preview at 90 gives a 720-wide, 1280-tall overlay space.
        when (getCameraOrientationDegree()) {
            0, 180 -> {
                previewWidth = cameraPreviewSize.width
                previewHeight = cameraPreviewSize.height
            }
            90, 270 -> {
                previewWidth = cameraPreviewSize.height
                previewHeight = cameraPreviewSize.width
            }
            else -> {
                previewWidth = 0
                previewHeight = 0
            }
        }

        // setup scale of overlay to view dimensions
        surfaceViewWithOverlay.setScaleX(surfaceViewWithOverlay.width, previewWidth)
        surfaceViewWithOverlay.setScaleY(surfaceViewWithOverlay.height, previewHeight)

        // setup area of interest (AOI) horizontally centered, near the top of the preview
        val areaOfInterest = Rect().apply {
            // Integer percentages of the rotated preview: for 720x1280 the margins are 28 and 128,
            // giving left 28, top 128, right 692 and bottom 128 + 384 = 512.
            val areaMarginWidth = previewWidth * AREA_OF_INTEREST_MARGIN_WIDTH_PERCENT / 100
            val areaMarginHeight = previewHeight * AREA_OF_INTEREST_MARGIN_HEIGHT_PERCENT / 100

            left = areaMarginWidth
            top = areaMarginHeight
            right = previewWidth - areaMarginWidth
            bottom = top + (previewHeight * 30) / 100
        }
        surfaceViewWithOverlay.areaOfInterest = areaOfInterest

        // Focuses on the area of interest just set, since setCameraFocusMode does nothing while
        // that area is null.
        setCameraFocusMode("auto")
    }

    private fun stopPreviewAndReleaseCamera() {
        Timber.tag("scan").v("stopPreviewAndReleaseCamera")

        cameraHolder?.let { cameraBundle ->
            cameraBundle.camera.run {
                // The frame callback is detached before stopping and releasing; after release the
                // Camera object cannot be used again, so the holder is dropped.
                setPreviewCallbackWithBuffer(null)
                stopPreview()
                release()
            }
        }
        cameraHolder = null
    }

    private fun startRecognition() {
        Timber.tag("scan").v("startRecognition")

        // The screen stays awake only while recognition runs; stopRecognition turns this back off.
        container.keepScreenOn = true
        progress.visibility = View.VISIBLE
        progressText.visibility = View.VISIBLE

        cameraHolder?.let { cameraHolder ->
            dataCaptureHelper?.start(
                cameraHolder.cameraPreviewSize.width,
                cameraHolder.cameraPreviewSize.height,
                getCameraOrientationDegree(),
                Rect(surfaceViewWithOverlay.areaOfInterest))
        }
    }

    private fun stopRecognition() {
        Timber.tag("scan").v("stopRecognition")

        progress.visibility = View.INVISIBLE
        progressText.visibility = View.INVISIBLE
        dataCaptureHelper?.stop()
        container.keepScreenOn = false
    }

    private fun clearRecognitionResults() {
        // Clears overlay lines and every field label before a new preview or a rescan.
        surfaceViewWithOverlay.setLines(null)
        nameValue.text = ""
        phoneValue.text = ""
        companyValue.text = ""
        emailValue.text = ""
        addressValue.text = ""
        jobValue.text = ""
    }

    private fun getCameraOrientationDegree(): Int {
        val rotation = when(windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_0 -> 0

            Surface.ROTATION_90 -> 90

            Surface.ROTATION_180 -> 180

            Surface.ROTATION_270 -> 270

            else -> 0
        }

        // Adding 360 keeps the result non-negative before the modulo: with sensor orientation 90,
        // portrait gives 90, ROTATION_90 gives 0, and ROTATION_270 gives (90 - 270 + 360) % 360 =
        // 180. Without a camera the sensor orientation counts as 0.
        return ((cameraHolder?.cameraInfo?.orientation ?: 0) - rotation + 360) % 360
    }

    /**
     * Opens the first back-facing camera in index order and returns false, without a dialog, if
     * the device has none.
     */
    private fun openCamera(): Boolean {
        check(cameraHolder == null)

        val rearCameraId = Camera.CameraInfo.CAMERA_FACING_BACK

        val numberOfCameras = Camera.getNumberOfCameras()

        for (i in 0 until numberOfCameras) {
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(i, cameraInfo)

            if (cameraInfo.facing == rearCameraId) {
                try {
                    val camera = Camera.open(i)
                    cameraHolder = CameraHolder(camera, cameraInfo)
                } catch (e: RuntimeException) {
                    // Camera.open throws a RuntimeException when the camera cannot be opened, for
                    // example while another app holds it; the dialog then ends the activity.
                    Timber.e(e)
                    showError(getString(R.string.scan_no_camera_available))
                    return false
                }

                return true
            }
        }

        return false
    }

    private fun initDataCapture(camera: Camera): Boolean {
        try {
            // A second surface change replaces the helper, so the running one is stopped first.
            dataCaptureHelper?.stop()
            dataCaptureHelper = dataCaptureHelperFactory.create(dataCaptureListener, camera)
            return true
        } catch (exc: Exception) {
            Timber.e(exc)
            // IO and license failures get their own messages; any other exception gets a general
            // one.
            val message = when (exc) {
                is IOException -> getString(R.string.mitavik_error_io)
                is Engine.LicenseException -> getString(R.string.mitavik_error_license)
                else -> getString(R.string.mitavik_error_other)
            }

            showError(message)

            return false
        }
    }

    /**
     * Called from the result dialog; the helper and camera from the last surface change are
     * reused, so only labels and recognition restart.
     */
    override fun onRescan() {
        clearRecognitionResults()
        startRecognition()
    }

    override fun onBusinessCard(businessCard: BusinessCard) {
        // Hands the chosen card to the view model, which decides what happens next.
        viewModel.onScanUiEvent(ScanUiEvent.Contact(businessCard))
    }

    private fun showError(message: String) {
        AlertDialog.Builder(this).run {
            setTitle("MITAVIK RTR SDK")
            setMessage(message)
            setIcon(android.R.drawable.ic_dialog_alert)
            // Not cancellable, so the OK button is the only way out and it always finishes the
            // activity.
            setCancelable(false)
            setPositiveButton(android.R.string.ok) { dialog, which ->
                finish()
            }
            show()
        }
    }

    private fun makeDataCaptureHelperListener() = object : DataCaptureHelper.Listener {
        // Every result, partial or final, overwrites all labels and the overlay lines.
        override fun onResult(result: DataCaptureResult) {
            nameValue.text = result.name
            phoneValue.text = result.phone
            companyValue.text = result.company
            emailValue.text = result.email
            addressValue.text = result.address
            jobValue.text = result.job

            surfaceViewWithOverlay.setLines(result.fields)

            if (result.isFinal) {
                // Stopping first hides the progress views and lets the screen sleep while the
                // dialog is shown.
                stopRecognition()
                ScanResultDialog.makeDialog(result)
                    .show(supportFragmentManager, ScanResultDialog.TAG)
            }
        }

        override fun onError(e: Exception) {
            // Falls back to a generic message when the exception carries none; the dialog then
            // finishes the activity.
            showError(e.message ?: getString(R.string.generic_error_message))
        }
    }

    companion object {

        /**
         * Margins of the area of interest as whole percentages of the rotated preview width and
         * height.
         */
        private const val AREA_OF_INTEREST_MARGIN_WIDTH_PERCENT = 4
        private const val AREA_OF_INTEREST_MARGIN_HEIGHT_PERCENT = 10
    }
}

private const val PREVIEW_DIMS_IDEAL_RATIO = 1.77
