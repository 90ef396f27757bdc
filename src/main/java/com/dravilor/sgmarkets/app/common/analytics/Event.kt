/*
 * Analytics events, each holding the fixed string logged as its name.
 */
package com.dravilor.sgmarkets.app.common.analytics

sealed class Event(internal val name: String) {
    object ContactImport : Event("contact_import")
    object ScanCard : Event("scan_card")
}
