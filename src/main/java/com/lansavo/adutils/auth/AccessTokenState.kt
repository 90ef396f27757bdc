/*
 * The three states TokensRepository.accessTokenState reports for an access token.
 */
package com.lansavo.adutils.auth

enum class AccessTokenState {
    VALID,
    EXPIRED,
    UNKNOWN,
}
