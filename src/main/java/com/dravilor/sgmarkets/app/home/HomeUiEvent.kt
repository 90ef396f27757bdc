/*
 * User actions on the home screen. BannerViewModel acts only on Refresh, CollapseBanner and
 * ExpandBanner; other events carry a banner link, a service id or a list filter.
 */
package com.dravilor.sgmarkets.app.home

import com.dravilor.sgmarkets.app.servicelist.ViewType

sealed class HomeUiEvent {
    object Refresh : HomeUiEvent()
    object Search : HomeUiEvent()
    object More : HomeUiEvent()
    object ExpandBanner: HomeUiEvent()
    object CollapseBanner: HomeUiEvent()
    data class BannerButtonClick(val url: String?, val title: String?) : HomeUiEvent()
    data class Service(val id: String?) : HomeUiEvent()
    data class ViewAll(val filter: ViewType?) : HomeUiEvent()
}
