package com.dravilor.sgmarkets.core

/**
 * Sealed, so a when over these cases is exhaustive without an else; content the app cannot map
 * becomes Other rather than null.
 */
sealed class ContactDataField {

    /**
     * Entity for a name
     *
     * @property fullName Full name
     * @property firstName First name
     * @property lastName Last name
     * @property prefix A prefix such as Mr/Ms/Mme/Dr
     * @property middleName Middle name
     * @property suffix A suffix such as Jr
     */
    data class Name(
        val fullName: String?,
        val firstName: String?,
        val lastName: String?,
        val prefix: String?,
        val middleName: String?,
        val suffix: String?
    ) : ContactDataField()

    /**
     * Entity for a company
     *
     * @property name Company name
     * @property position Specific job position
     */
    data class Organization(
        val name: String?,
        val position: String?
    ) : ContactDataField()

    /**
     * Entity for a phone number
     *
     * @property phone Phone number
     * @property type Label of the phone number
     * @property custom Custom label (useful only if type == CUSTOM)
     */
    data class Phone(
        val phone: String?,
        val type: Type?,
        val custom: String? = null
    ) : ContactDataField() {
        /**
         * Nothing ties custom to CUSTOM: either can be set without the other, and type itself may
         * be null.
         */
        enum class Type { CUSTOM, HOME, MOBILE, WORK, FAX_WORK, FAX_HOME, PAGER, OTHER, CALLBACK, CAR, COMPANY_MAIN, ISDN, MAIN, OTHER_FAX, RADIO, TELEX, TTY_TDD, WORK_MOBILE, WORK_PAGER, ASSISTANT, MMS }
    }

    /**
     * Entity for an email address
     *
     * @property email Email address
     * @property type Label of the email address
     * @property custom Custom label (useful only if type == CUSTOM)
     */
    data class Email(
        val email: String?,
        val type: Type?,
        val custom: String? = null
    ) : ContactDataField() {
        /**
         * Same pairing as Phone: custom is meant for CUSTOM, and a null type means no label at
         * all.
         */
        enum class Type { CUSTOM, HOME, WORK, OTHER, MOBILE }
    }

    /**
     * Entity for an address
     *
     * @property address Fomatted address
     * @property type Label of the address
     * @property custom Custom label (useful only if type == CUSTOM)
     * @property street1 Street address line 1
     * @property street2 Street address line 2
     * @property street3 Street address line 3
     * @property zipCode ZIP code
     * @property city City
     * @property country Country
     */
    data class Address(
        val address: String?,
        val type: Type?,
        val custom: String? = null,
        val street1: String? = null,
        val street2: String? = null,
        val street3: String? = null,
        val zipCode: String? = null,
        val city: String? = null,
        val country: String? = null
    ) : ContactDataField() {
        /**
         * Only address and type are required; the structured parts default to null, so address may
         * be the only data present.
         */
        enum class Type { CUSTOM, HOME, WORK, OTHER }
    }

    /**
     * Represents a piece of content that is not supported in this app.
     */
    object Other : ContactDataField()
}
