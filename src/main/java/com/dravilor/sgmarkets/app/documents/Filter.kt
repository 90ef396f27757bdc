/*
 * Picks how document list sections are grouped and labelled.
 */
package com.dravilor.sgmarkets.app.documents

enum class Filter {
    MOST_RECENT,
    BY_SERVICES,
}
