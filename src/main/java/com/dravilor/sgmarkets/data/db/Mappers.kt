/*
 * Converts between the Room row DbService and the core Service model in both directions. Shared
 * fields are copied one to one, and the language columns are regrouped into ServiceDescription and
 * ServiceVisibilityMessage objects. A round trip keeps every field except a visibility message
 * stored with only one language, which is read back as null.
 */
package com.dravilor.sgmarkets.data.db

import com.dravilor.sgmarkets.core.Service
import com.dravilor.sgmarkets.core.ServiceDescription
import com.dravilor.sgmarkets.core.ServiceVisibilityMessage

fun DbService.mapDbService(): Service {
    return Service(
            category = category,
            hasPictureUrl = hasPictureUrl,
            imgUrl = imgUrl,
            initials = initials,
            isBookmarked = isBookmarked,
            isInternal = isInternal,
            rank = rank,
            serviceKey = serviceKey,
            title = title,
            url = url,
            description = ServiceDescription(descriptionEn, descriptionFr),
            infoUrl = infoUrl,
            visibilityMessage = mapVisibilityMessage()
    )
}

private fun DbService.mapVisibilityMessage(): ServiceVisibilityMessage? {
    // The properties are copied to locals so the null check smart-casts them to non-null for the
    // constructor.
    val enVisibilityMessage = visibilityMessageEn
    val frVisibilityMessage = visibilityMessageFr

    return if (enVisibilityMessage != null && frVisibilityMessage != null) {
        ServiceVisibilityMessage(enVisibilityMessage, frVisibilityMessage)
    } else {
        null
    }

}

fun Service.mapService(): DbService {
    return DbService(
            category = category,
            hasPictureUrl = hasPictureUrl,
            imgUrl = imgUrl,
            initials = initials,
            isBookmarked = isBookmarked,
            isInternal = isInternal,
            rank = rank,
            serviceKey = serviceKey,
            title = title,
            url = url,
            descriptionEn = description.en,
            descriptionFr = description.fr,
            infoUrl = infoUrl,
            visibilityMessageFr = visibilityMessage?.fr,
            visibilityMessageEn = visibilityMessage?.en
    )
}
