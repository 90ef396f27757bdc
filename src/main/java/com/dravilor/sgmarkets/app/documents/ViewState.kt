package com.dravilor.sgmarkets.app.documents

/**
 * Both fields are always set, so readers use them directly.
 */
data class ViewState(
    val documentAdapterUiModels: List<DocumentAdapterUiModel>,
    val filter: Filter
)
