/*
 * Pairs a camera with its info and picks the supported preview size whose width/height ratio is
 * nearest 1.77.
 */
package com.dravilor.sgmarkets.app.contacts.scan

import android.hardware.Camera
import kotlin.math.abs

// This class holds a Camera together with its CameraInfo
data class CameraHolder(val camera: Camera, val cameraInfo: Camera.CameraInfo) {
    /**
     * This is computed again on each access from the camera's current parameters. A size replaces
     * the best so far only if its error is strictly smaller, so on a tie the earlier size is kept.
     * For example, 1920x1080 (ratio 1.778, error 0.008) beats 640x480 (ratio 1.333, error 0.437).
     * An empty size list leaves the result null, and the final !! then throws.
     */
    val cameraPreviewSize: Camera.Size get() {
        val parameters = camera.parameters
        val cameraSupportedPreviewSizes = parameters.supportedPreviewSizes
        var optimalPreviewSize: Camera.Size? = null

        val iterator = cameraSupportedPreviewSizes.iterator()
        if (iterator.hasNext()) {
            optimalPreviewSize = iterator.next()

            if (iterator.hasNext()) {
                var targetAspectRatioError = abs(
                    optimalPreviewSize.width.toFloat() /
                        optimalPreviewSize.height - IMAGE_ASPECT_RATIO
                )

                do {
                    val cameraPreviewSize = iterator.next()
                    val aspectRatioError = abs(
                        cameraPreviewSize.width.toFloat() /
                            cameraPreviewSize.height - IMAGE_ASPECT_RATIO
                    )
                    if (targetAspectRatioError.compareTo(aspectRatioError) > 0) {
                        targetAspectRatioError = aspectRatioError
                        optimalPreviewSize = cameraPreviewSize
                    }
                } while (iterator.hasNext())
            }
        }
        return optimalPreviewSize!!
    }
    companion object {
        private const val IMAGE_ASPECT_RATIO = 1.77
    }
}
