/*
 * Extension functions turn REST service payloads into core Service models and core Contact objects
 * into RestContact request bodies. A contact's typed fields are picked out by class through the
 * reified helpers at the end. Names, emails, phones, addresses and organization are then flattened
 * into strings, with empty strings replacing missing values.
 */
package com.dravilor.sgmarkets.data.net.retrofit

import com.dravilor.sgmarkets.core.Contact
import com.dravilor.sgmarkets.core.ContactDataField
import com.dravilor.sgmarkets.core.Service
import com.dravilor.sgmarkets.core.ServiceDescription
import com.dravilor.sgmarkets.core.ServiceVisibilityMessage
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.core.UnexpectedError

/**
 * Requires category and descriptions to be non-null, since !! throws otherwise; a null visibility
 * gives a null message.
 */
fun RestService.mapRestService(): Service = Service(
    category = category!!.name,
    hasPictureUrl = hasPictureUrl,
    imgUrl = imgUrl.mapImageUrl(),
    initials = initials,
    isBookmarked = isBookmarked,
    isInternal = isInternal,
    rank = rank,
    serviceKey = serviceKey,
    title = title,
    url = url,
    description = ServiceDescription(descriptions!!.en, descriptions.fr),
    infoUrl = infoUrl,
    visibilityMessage = visibility?.run { ServiceVisibilityMessage(en, fr) }
)

/**
 * Blank URLs become null: "  " maps to null, null stays null, and any other text is kept.
 */
private fun String?.mapImageUrl(): String? {
    return if (this != null && isBlank()) null else this
}

fun mapError(): SoGeError = UnexpectedError

fun Contact.mapContact(): RestContact {
    val contact = this
    val organization = contact.fields.firstOfTypeOrNull<ContactDataField.Organization>()
    val name: ContactDataField.Name? = contact.fields.firstOfTypeOrNull()

    val fieldsAddresses = contact.fields.ofType<ContactDataField.Address>()
    // Keeps only one kind of address: work addresses if any exist, else home ones, else all; e.g.
    // [HOME, WORK, WORK] gives the two WORK entries.
    val nonNullAddresses = when {
        fieldsAddresses.any { it.type == ContactDataField.Address.Type.WORK } -> fieldsAddresses.filter { it.type == ContactDataField.Address.Type.WORK }

        fieldsAddresses.any { it.type == ContactDataField.Address.Type.HOME } -> fieldsAddresses.filter { it.type == ContactDataField.Address.Type.HOME }

        else -> fieldsAddresses
    }

    val addresses = nonNullAddresses.map { dataFieldAddress ->
        mapRestAddress(dataFieldAddress)
    }

    // Every email is labelled Professional whatever its source, and a missing name gives empty
    // first and last names.
    return RestContact(
        lastname = name?.lastName ?: "",
        firstname = name?.firstName ?: "",
        emails = contact.fields.ofType<ContactDataField.Email>().map { dataEmailAddress ->
            RestEmail(dataEmailAddress.email, type = "Professional")
        },
        phones = contact.fields.ofType<ContactDataField.Phone>().map { dataFieldPhone ->
            RestPhone(dataFieldPhone.phone, type = dataFieldPhone.type.mapPhoneType())
        },
        addresses = addresses,
        civility = RestCivility(
            gender = "",
            title = name?.prefix ?: "",
            jobTitle = organization?.position ?: ""
        ),
        clientFull = RestClient(organization?.name ?: "")
    )
}

private fun mapRestAddress(address: ContactDataField.Address): RestAddress {
    // Use the structured street fields when any of them is filled, the raw address otherwise
    val isAddressNotEmpty = address.street1 != null || listOf(
        address.street2,
        address.street3,
        address.city,
        address.country,
        address.zipCode
    ).any { !it.isNullOrEmpty() }
    // E.g. all structured fields null and address "1 Main St" gives street1 "1 Main St". An empty
    // but non-null street1 still counts as structured and hides the raw address.
    val street1 = if (isAddressNotEmpty) {
        address.street1 ?: ""
    } else {
        address.address ?: ""
    }
    return RestAddress(
        street1 = street1,
        street2 = address.street2 ?: "",
        street3 = address.street3 ?: "",
        zipCode = address.zipCode ?: "",
        city = address.city ?: "",
        country = address.country ?: "",
        type = "Professional"
    )
}

/**
 * Unlisted types and a null receiver both map to Business.
 */
fun ContactDataField.Phone.Type?.mapPhoneType(): String = when (this) {
    ContactDataField.Phone.Type.ASSISTANT -> "Assistant"

    ContactDataField.Phone.Type.FAX_HOME, ContactDataField.Phone.Type.FAX_WORK -> "Business Fax"

    ContactDataField.Phone.Type.MOBILE, ContactDataField.Phone.Type.WORK_MOBILE -> "Mobile"

    ContactDataField.Phone.Type.PAGER, ContactDataField.Phone.Type.WORK_PAGER -> "Pager"

    else -> {
        "Business"
    }
}

// Utils:
private inline fun <reified R> Iterable<*>.firstOfType(): R {
    return this.first { it is R } as R
}

private inline fun <reified R> Iterable<*>.firstOfTypeOrNull(): R? {
    // Returns null when no element is of type R; reified R lets the is check work at runtime.
    return this.firstOrNull { it is R } as R?
}

private inline fun <reified R> List<*>.ofType(): List<R> {
    // Keeps matching elements in their original order.
    return this.filterIsInstance<R>()
}
