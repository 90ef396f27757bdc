/*
 * Sealed set of user actions from the profile screen: refresh, logout, or opening one of five
 * links.
 */
package com.dravilor.sgmarkets.app.profile

sealed class ProfileUiEvent {

    object Refresh : ProfileUiEvent()

    object Logout : ProfileUiEvent()

    sealed class Link : ProfileUiEvent() {
        object Important : Link()
        object Website : Link()
        object Cookies : Link()
        object Privacy : Link()
        object Email : Link()
    }
}
