/*
 * Key names for SharedPreferences entries; renaming one leaves values saved under the old key
 * unreachable.
 */
package com.dravilor.sgmarkets.data.preferences

object SharedPreferenceKey {
    const val ACCESS_TOKEN = "access_token"
    const val REFRESH_TOKEN = "refresh_token"
    const val EXPIRATION_DATE = "expiration_date"
    const val REGISTRATION_EMAIL = "registration_email"
    const val REGISTRATION_ID = "registration_id"
}
