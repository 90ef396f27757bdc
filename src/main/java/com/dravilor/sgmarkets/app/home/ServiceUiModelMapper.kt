/*
 * Turns a core Service into either the large or the small display model, and both variants fill
 * their shared fields the same way.
 */
package com.dravilor.sgmarkets.app.home

import com.dravilor.sgmarkets.core.Service
import com.dravilor.sgmarkets.utils.getLocaleVisibilityMessage

class ServiceUiModelMapper {

    fun mapServiceToLargeModel(service: Service): ServiceUiModel.Large {
        // The shown message comes from getLocaleVisibilityMessage. Accessibility is decided
        // separately, below, by whether the service's own visibilityMessage is null, so any
        // non-null value marks the cell as not accessible on mobile.
        val visibilityMessage = getLocaleVisibilityMessage(service)
        return ServiceUiModel.Large(
            id = service.serviceKey,
            showCorner = service.isInternal,
            title = service.title,
            isAccessibleOnMobile = service.visibilityMessage == null,
            visibilityMessage = visibilityMessage,
            imageUrl = service.imgUrl,
            url = service.url,
            translateImage = service.hasPictureUrl
        )
    }

    /**
     * Works like the large mapping, except that initials become shortTitle and no image fields are
     * set.
     */
    fun mapServiceToSmallModel(service: Service): ServiceUiModel.Small {
        val visibilityMessage = getLocaleVisibilityMessage(service)
        return ServiceUiModel.Small(
            id = service.serviceKey,
            showCorner = service.isInternal,
            title = service.title,
            isAccessibleOnMobile = service.visibilityMessage == null,
            visibilityMessage = visibilityMessage,
            shortTitle = service.initials,
            url = service.url
        )
    }
}
