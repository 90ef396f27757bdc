/*
 * Maps a user to profile UI, where "ANNA MARIE" becomes "Anna Marie"; a null name part throws.
 */
package com.dravilor.sgmarkets.app.profile

import com.dravilor.sgmarkets.core.User

fun User.mapUser() =
    ProfileUiModel(
        name = name!!.toLowerCase().split(" ").map(String::capitalize).joinToString(" "),
        initials = "${firstName!!.take(1)}${lastName!!.take(1)}",
        email = email
    )
