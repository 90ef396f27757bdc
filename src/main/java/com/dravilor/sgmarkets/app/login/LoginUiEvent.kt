/*
 * Events the login screen sends to its view model; Login carries the authorization code.
 */
package com.dravilor.sgmarkets.app.login

sealed class LoginUiEvent {
    object Refresh : LoginUiEvent()
    data class Login(val code: String) : LoginUiEvent()
}
