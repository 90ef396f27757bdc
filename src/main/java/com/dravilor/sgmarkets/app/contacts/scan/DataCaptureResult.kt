/*
 * Holds one business-card capture: the optional contact fields, the raw recognised fields while
 * the result is still settling, and isFinal once it is stable. @Parcelize makes it Parcelable, so
 * it can travel in a Bundle or Intent.
 */
package com.dravilor.sgmarkets.app.contacts.scan

import android.os.Parcelable
import com.mitavik.mobile.rtr.IDataCaptureService
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DataCaptureResult(
    val name: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val company: String? = null,
    val email: String? = null,
    val address: String? = null,
    val streetName: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val country: String? = null,
    val job: String? = null,
    val fields: Array<IDataCaptureService.DataField>? = null,
    val isFinal: Boolean = false
) : Parcelable
