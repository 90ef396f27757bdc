/*
 * User groups for analytics, each holding the string stored as a user property value.
 */
package com.dravilor.sgmarkets.app.common.analytics

sealed class UserGroup(internal val name: String) {
    object Internal : UserGroup("internal")
    object External : UserGroup("external")
}
