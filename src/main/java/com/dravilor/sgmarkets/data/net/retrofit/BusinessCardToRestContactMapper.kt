/*
 * Converts a BusinessCard into a RestContact for the contact endpoint. Missing names, job and
 * company become empty strings. Email, phone and address each become a list of zero or one entry,
 * tagged with a fixed type label from the companion constants.
 */
package com.dravilor.sgmarkets.data.net.retrofit

import com.dravilor.sgmarkets.core.BusinessCard

class BusinessCardToRestContactMapper {
    fun mapBusinessCardToContact(businessCard: BusinessCard): RestContact {
        // Absent names are sent as empty strings rather than null.
        val lastName = businessCard.lastName ?: ""
        val firstName = businessCard.firstName ?: ""
        val emails = mapEmails(businessCard)
        val phones = mapPhones(businessCard)
        val addresses = mapAddresses(businessCard)
        // Only the job falls back to an empty string; a null civility stays null as the title.
        val civility = RestCivility(
            title = businessCard.civility,
            jobTitle = businessCard.job ?: ""
        )
        val organization = RestClient(businessCard.company ?: "")

        return RestContact(
            civility = civility,
            addresses = addresses,
            emails = emails,
            firstname = firstName,
            lastname = lastName,
            clientFull = organization,
            phones = phones
        )
    }

    private fun mapAddresses(businessCard: BusinessCard): List<RestAddress> {
        // An address is sent only if one part has non-whitespace text; e.g. city " " with the rest
        // null gives an empty list.
        val isAddressNotEmpty = listOf(
            businessCard.streetName,
            businessCard.zipCode,
            businessCard.city,
            businessCard.country
        ).any { !it.isNullOrBlank() }

        return if (isAddressNotEmpty) {
            listOf(mapRestAddress(businessCard))
        } else {
            emptyList()
        }
    }

    /**
     * A null phone yields an empty list, because listOfNotNull drops it.
     */
    private fun mapPhones(businessCard: BusinessCard): List<RestPhone> =
        listOfNotNull(
            businessCard.phone?.let { RestPhone(phone = it, type = PHONE_TYPE) }
        )

    private fun mapEmails(businessCard: BusinessCard): List<RestEmail> =
        listOfNotNull(
            businessCard.email?.let { RestEmail(email = it, type = EMAIL_TYPE) }
        )

    /**
     * Street defaults to an empty string because RestAddress requires it; the other parts keep
     * null.
     */
    private fun mapRestAddress(businessCard: BusinessCard): RestAddress {
        return RestAddress(
            street1 = businessCard.streetName ?: "",
            zipCode = businessCard.zipCode,
            city = businessCard.city,
            country = businessCard.country,
            type = ADDRESS_TYPE
        )
    }

    companion object {
        private const val EMAIL_TYPE = "Professional"
        private const val PHONE_TYPE = "Business"
        private const val ADDRESS_TYPE = "Professional"
    }
}
