/*
 * Carries a picked contact's Uri, or null, as a screen result.
 */
package com.dravilor.sgmarkets.app

import android.net.Uri

import me.aartikov.alligator.ScreenResult

data class ContactResult(val contact: Uri?) : ScreenResult
