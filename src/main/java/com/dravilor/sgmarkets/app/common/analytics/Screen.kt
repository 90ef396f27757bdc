/*
 * Screens reported to analytics, each holding the fixed string a Tracker passes on as the screen
 * name.
 */
package com.dravilor.sgmarkets.app.common.analytics

sealed class Screen(internal val name: String) {
    object Home : Screen("home")
    object Contacts : Screen("contacts")
    object Detail : Screen("detail")
    object Login : Screen("login")
    object Profile : Screen("profile")
    object Search : Screen("search")
    object ServiceList : Screen("service_list")
}
