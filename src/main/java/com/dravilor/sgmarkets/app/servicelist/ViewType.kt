/*
 * Two singleton view choices: bookmarked services or all services.
 */
package com.dravilor.sgmarkets.app.servicelist

sealed class ViewType {
    object Bookmarks : ViewType()
    object AllServices : ViewType()
}
