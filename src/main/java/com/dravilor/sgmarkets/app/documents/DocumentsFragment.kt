package com.dravilor.sgmarkets.app.documents

/**
 * Zero-based positions of the filter tabs.
 */
private const val MOST_RECENT_FILTER_TAB_POSITION = 0

private const val BY_SERVICES_FILTER_TAB_POSITION = 1
