/*
 * Screen states: loading, an error carrying its SoGeError, data shown, or nothing to show.
 */
package com.dravilor.sgmarkets.app.common

import com.dravilor.sgmarkets.core.SoGeError

sealed class UiState {
    object Loading : UiState()
    data class Error(val error: SoGeError) : UiState()
    object Data : UiState()
    object Empty : UiState()
}
