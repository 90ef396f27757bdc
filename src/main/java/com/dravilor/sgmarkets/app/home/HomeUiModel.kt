package com.dravilor.sgmarkets.app.home

/**
 * Any section may be null, independently of the other two.
 */
data class HomeUiModel(
        val essentials: SectionUiModel.Essentials?,
        val bookmarks: SectionUiModel.Bookmarks?,
        val other: SectionUiModel.Other?
)
