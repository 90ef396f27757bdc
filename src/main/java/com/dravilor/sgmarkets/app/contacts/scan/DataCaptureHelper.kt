/*
 * Feeds camera preview frames into a recognition engine's business-card capture service and
 * reports the parsed contact data to a listener. Frames move in a loop: the service asks for a
 * frame through onRequestLatestFrame, that buffer is queued on the camera, the camera fills it
 * with the next preview frame, and the preview callback submits it back. The fields of each
 * processed frame become a DataCaptureResult for the listener, unless nothing was recognised or
 * the stability status gives no result. start and stop forward straight to the service.
 */
package com.dravilor.sgmarkets.app.contacts.scan

import android.content.Context
import android.graphics.Rect
import android.hardware.Camera
import com.mitavik.mobile.rtr.DataCapture.DataScheme
import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.rtr.IDataCaptureService
import com.mitavik.mobile.rtr.IDataCaptureService.DataField
import com.mitavik.mobile.rtr.IRecognitionService
import com.mitavik.mobile.rtr.IRecognitionService.ResultStabilityStatus
import com.dravilor.sgmarkets.di.common.ApplicationContext
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject

class DataCaptureHelper @AssistedInject constructor(
    @ApplicationContext context: Context,
    @Assisted private val listener: Listener,
    @Assisted private val camera: Camera
) {

    interface Listener {
        fun onResult(result: DataCaptureResult)
        fun onError(e: Exception)
    }

    /**
     * Under assisted injection, each create call supplies the listener and camera, while the
     * injection graph supplies the application context.
     */
    @AssistedInject.Factory
    interface Factory {
        fun create(listener: Listener, camera: Camera): DataCaptureHelper
    }

    /**
     * This is declared before the service because property initialisers run in order. Moved below
     * it, a null callback would be passed to createDataCaptureService.
     */
    private val dataCaptureCallback = makeDataCaptureCallback()
    private val engine = Engine.load(context, LICENSE_FILE_NAME)
    private val dataCaptureService: IDataCaptureService = engine.createDataCaptureService(
        RECOGNITION_SCENARIO,
        dataCaptureCallback
    )

    init {
        // With a buffered preview callback, the camera delivers frames only into buffers added
        // through addCallbackBuffer, and that happens in onRequestLatestFrame.
        camera.setPreviewCallbackWithBuffer { data, _ ->
            dataCaptureService.submitRequestedFrame(data)
        }
    }

    fun start(width: Int, height: Int, orientation: Int, areaOfInterest: Rect) {
        dataCaptureService.start(width, height, orientation, areaOfInterest)
    }

    fun stop() {
        dataCaptureService.stop()
    }

    private fun processCaptureResults(
        dataScheme: DataScheme?,
        dataFields: Array<DataField>?,
        resultStatus: ResultStabilityStatus
    ): DataCaptureResult? {
        if (dataScheme == null) {
            // No business card information has been recognized
            return null
        }

        val result = extractFields(dataFields)

        return when (resultStatus) {
            ResultStabilityStatus.Available, ResultStabilityStatus.TentativelyStable ->
                // The result is not stable yet: keep the raw data fields with it
                result.copy(fields = dataFields)

            // A stable result carries no raw fields, so fields stays null.
            ResultStabilityStatus.Stable ->
                // The result is stable: mark it as final
            result.copy(isFinal = true)

            // Any other status gives no result
            else -> null
        }
    }

    private fun extractFields(dataFields: Array<DataField>?): DataCaptureResult {
        val phone = extractFieldText(dataFields, "Phone")
        val name = extractFieldText(dataFields, "FullName")
        // The full name is split once, at the first space: "first middle last" gives firstName
        // "first" and lastName "middle last". A single word leaves lastName null.
        val names = name?.let { extractNames(it) }
        val firstName = names?.getOrNull(0)
        val lastName = names?.getOrNull(1)
        val company = extractFieldText(dataFields, "Company")
        val email = extractFieldText(dataFields, "Email")
        val addressField = dataFields?.firstOrNull { it.Id == "Address" }
        val address = addressField?.Text
        // Street, zip code, city and country come from the Address field's components, and all of
        // them are null when there is no Address field.
        val components = addressField?.Components
        val streetName = extractFieldText(components, "StreetAddress")
        val zipCode = extractFieldText(components, "ZipCode")
        val city = extractFieldText(components, "City")
        val country = extractFieldText(components, "Country")
        val job = extractFieldText(dataFields, "Job")

        return DataCaptureResult(
            name = name,
            firstName = firstName,
            lastName = lastName,
            phone = phone,
            company = company,
            email = email,
            address = address,
            streetName = streetName,
            zipCode = zipCode,
            city = city,
            country = country,
            job = job
        )
    }

    private fun extractNames(name: String) = name.split(" ", ignoreCase = true, limit = 2)

    /**
     * Returns the text of the first field whose Id matches, or null if the array is null or has no
     * match.
     */
    private fun extractFieldText(fields: Array<DataField>?, fieldName: String) =
        fields?.firstOrNull { it.Id == fieldName }?.Text

    private fun makeDataCaptureCallback(): IDataCaptureService.Callback {
        return object : IDataCaptureService.Callback {
            override fun onRequestLatestFrame(buffer: ByteArray) {
                // Hand the buffer to the camera so the next preview frame is written into it
                camera.addCallbackBuffer(buffer)
            }

            override fun onFrameProcessed(
                dataScheme: DataScheme?,
                dataFields: Array<DataField>?,
                resultStatus: ResultStabilityStatus,
                warning: IRecognitionService.Warning?
            ) {
                val results = processCaptureResults(dataScheme, dataFields, resultStatus)
                // Frames that yield no result are not reported.
                results?.let {
                    listener.onResult(it)
                }
            }

            override fun onError(e: Exception) {
                listener.onError(e)
            }
        }
    }

    companion object {
        private const val LICENSE_FILE_NAME = "License"
        private const val RECOGNITION_SCENARIO = "BusinessCards"
    }
}
