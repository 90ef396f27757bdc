package com.dravilor.sgmarkets.app.home

/**
 * Each section is always set, independently of the other two.
 */
data class HomeUiModel(
        val essentials: SectionUiModel.Essentials,
        val bookmarks: SectionUiModel.Bookmarks,
        val other: SectionUiModel.Other
)
