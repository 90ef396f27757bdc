/*
 * Events for MainViewModel, one object for each navigation tab.
 */
package com.dravilor.sgmarkets.app.main

sealed class MainUiEvent {

    sealed class Tab : MainUiEvent() {
        object Services : Tab()
        object Profile : Tab()
        object Contacts : Tab()
        object Documents : Tab()
    }
}
