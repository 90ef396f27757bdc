package com.dravilor.sgmarkets.utils

import com.dravilor.sgmarkets.core.Service
import java.util.Locale

fun List<Service>.sortedAlphabetically(): List<Service> =
    sortedBy { it.title.normalized() }

fun List<Service>.sortedByDescendingRankThenTitle(): List<Service> =
    sortedWith(compareByDescending<Service> { it.rank }.thenBy { it.title.normalized() })

/**
 * The visibility message in French on a French device, in English otherwise; null when the
 * service has none.
 */
val Service.localeVisibilityMessage: String?
    @JvmName("localeVisibilityMessageOf")
    get() = visibilityMessage?.let { if (Locale.getDefault().language == Locale.FRENCH.language) it.fr else it.en }

fun getLocaleVisibilityMessage(service: Service): String? = service.localeVisibilityMessage
