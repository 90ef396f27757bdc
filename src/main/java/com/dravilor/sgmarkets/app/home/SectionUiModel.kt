/*
 * Section UI states: bookmarks and other sections are either empty or carry small services, an
 * optional title and showAll; essentials carry large services and showMore.
 */
package com.dravilor.sgmarkets.app.home

sealed class SectionUiModel {
    sealed class Bookmarks {
        data class Content(val services: List<ServiceUiModel.Small>, val title: String?, val showAll: Boolean): Bookmarks()
        object Empty: Bookmarks()
    }

    data class Essentials(val services: List<ServiceUiModel.Large>, val showMore: Boolean): SectionUiModel()
    
    sealed class Other {
        data class Content(val services: List<ServiceUiModel.Small>, val title: String?, val showAll: Boolean): Other()
        object Empty: Other()
    }
}
