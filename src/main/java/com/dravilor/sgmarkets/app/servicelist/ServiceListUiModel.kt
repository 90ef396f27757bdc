/*
 * Content for the service list: the large service cells to display.
 */
package com.dravilor.sgmarkets.app.servicelist

import com.dravilor.sgmarkets.app.home.ServiceUiModel

data class ServiceListUiModel(
    val services: List<ServiceUiModel.Large>
)
