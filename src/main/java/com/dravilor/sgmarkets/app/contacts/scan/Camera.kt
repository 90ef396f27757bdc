/*
 * Points the camera's focus and metering at a region of the preview and sets the focus mode.
 * setCameraFocusMode swaps the preview size's width and height for 90 and 270 degree orientations,
 * cancels any running auto focus, and maps the region into the camera's -1000..1000 area space for
 * that rotation. It then writes focus areas, metering areas and mode in one parameters update.
 * safeCancelAutoFocus keeps retrying on the main looper until the cancel no longer throws.
 */
package com.dravilor.sgmarkets.app.contacts.scan

import android.graphics.Rect
import android.hardware.Camera
import android.os.Handler
import android.os.Looper

fun setCameraFocusMode(camera: Camera, focusMode: String, regionOfInterest: Rect, orientation: Int, size: Camera.Size) {
    // These are the preview's width and height as seen in the view, so the sensor size is swapped
    // for 90 and 270. Any other orientation gets zeros, and the second when then throws before any
    // division.
    val previewWidth: Int
    val previewHeight: Int

    when (orientation) {
        0 -> {
            previewWidth = size.width
            previewHeight = size.height
        }
        90 -> {
            previewWidth = size.height
            previewHeight = size.width
        }
        180 -> {
            previewWidth = size.width
            previewHeight = size.height
        }
        270 -> {
            previewWidth = size.height
            previewHeight = size.width
        }
        else -> {
            previewWidth = 0
            previewHeight = 0
        }
    }

    // Cancel any running auto focus first; if that fails, it is retried
    // on the main looper after 1 second
    safeCancelAutoFocus(camera)

    val cameraParams = camera.parameters
    val focusAreaList = mutableListOf<Camera.Area>()

    // transform from view coordinates to camera coordinates
    // [0..previewWidth-1],[0..previewHeight-1] to [-1000..1000],[-1000..1000]
    val focusArea = when (orientation) {
        // For example, with orientation 0 and a 1920x1080 preview, left 480 gives
        // 480*2000/1920-1000 = -500 and right 1440 gives 500.
        0 -> Rect(
            regionOfInterest.left * 2000 / previewWidth - 1000,
            regionOfInterest.top * 2000 / previewHeight - 1000,
            regionOfInterest.right * 2000 / previewWidth - 1000,
            regionOfInterest.bottom * 2000 / previewHeight - 1000
        )
        90 -> Rect(
            regionOfInterest.top * 2000 / previewHeight - 1000,
            1000 - regionOfInterest.right * 2000 / previewWidth,
            regionOfInterest.bottom * 2000 / previewHeight - 1000,
            1000 - regionOfInterest.left * 2000 / previewWidth
        )
        180 -> Rect(
            1000 - regionOfInterest.right * 2000 / previewWidth,
            1000 - regionOfInterest.bottom * 2000 / previewHeight,
            1000 - regionOfInterest.left * 2000 / previewWidth,
            1000 - regionOfInterest.top * 2000 / previewHeight
        )
        270 -> Rect(
            1000 - regionOfInterest.bottom * 2000 / previewHeight,
            regionOfInterest.left * 2000 / previewWidth - 1000,
            1000 - regionOfInterest.top * 2000 / previewHeight,
            regionOfInterest.right * 2000 / previewWidth - 1000
        )
        else -> throw IllegalArgumentException()
    }
    // The weight 800 is within the 1..1000 range that Camera.Area accepts, and this single area is
    // used for both focus and metering.
    focusAreaList.add(Camera.Area(focusArea, 800))
    // A maximum of 0 means the device takes no focus areas, so the list is set only when at least
    // one area is allowed.
    if (cameraParams.maxNumFocusAreas >= focusAreaList.size) {
        cameraParams.focusAreas = focusAreaList
    }
    if (cameraParams.maxNumMeteringAreas >= focusAreaList.size) {
        cameraParams.meteringAreas = focusAreaList
    }
    cameraParams.focusMode = focusMode
    // Changes to the parameters object take effect only once it is written back here.
    camera.parameters = cameraParams
}

private fun safeCancelAutoFocus(camera: Camera) {
    try {
        camera.cancelAutoFocus()
    } catch (e: RuntimeException) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ safeCancelAutoFocus(camera) }, 1000)
    }
}
