/*
 * Turns each ProfileUiEvent.Link into a URL string and a display title, both read from string
 * resources. Each function uses an exhaustive when over the five links, so a new link type must be
 * added to both.
 */
package com.dravilor.sgmarkets.app.profile

import android.content.res.Resources
import com.dravilor.sgmarkets.R

@Suppress("IMPLICIT_CAST_TO_ANY")
class ProfileLinkMapper(private val resources: Resources) {

    /**
     * The when picks a resource id, and getString resolves it for the current configuration.
     */
    fun mapLink(link: ProfileUiEvent.Link): String = resources.getString(
        when (link) {
            ProfileUiEvent.Link.Important -> R.string.disclaimer_url
            ProfileUiEvent.Link.Website -> R.string.legal_notice_url
            ProfileUiEvent.Link.Cookies -> R.string.cookies_url
            ProfileUiEvent.Link.Privacy -> R.string.privacy_url
            ProfileUiEvent.Link.Email -> R.string.email_url
        }
    )

    /**
     * Email has no title resource, so the null branch yields an empty string, while the other four
     * links return their title.
     */
    fun mapTitle(link: ProfileUiEvent.Link): String {
        val titleRes = when (link) {
            ProfileUiEvent.Link.Important -> R.string.account_link_important_notice
            ProfileUiEvent.Link.Website -> R.string.account_link_website_notice
            ProfileUiEvent.Link.Cookies -> R.string.account_link_cookies_policy
            ProfileUiEvent.Link.Privacy -> R.string.account_link_privacy
            ProfileUiEvent.Link.Email -> null
        }
        return if (titleRes != null) resources.getString(titleRes) else ""
    }
}
