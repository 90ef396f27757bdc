package com.dravilor.sgmarkets.app.documents

/**
 * Both fields may be null, so readers must handle either being absent.
 */
data class ViewState(
    val documentAdapterUiModels: List<DocumentAdapterUiModel>?,
    val filter: Filter?
)
