/*
 * State MainActivity renders; its flag decides whether the contacts tab appears.
 */
package com.dravilor.sgmarkets.app.main

data class MainUiModel(
        val showContactsTab: Boolean
)
