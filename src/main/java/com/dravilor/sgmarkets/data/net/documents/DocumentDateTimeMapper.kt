/*
 * Converts between ISO-8601 strings with milliseconds and Joda DateTime values, for both parsing
 * and printing.
 */
package com.dravilor.sgmarkets.data.net.documents

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

class DocumentDateTimeMapper {
    val dateTimeFormat: DateTimeFormatter = ISODateTimeFormat.dateTime()

    fun map(restDateTime: String): DateTime {
        // Throws IllegalArgumentException when the text is not in this ISO form.
        return dateTimeFormat.parseDateTime(restDateTime)
    }

    fun map(dateTime: DateTime): String {
        // The output is always in UTC, whatever zone the input has.
        return dateTimeFormat.print(dateTime.withZone(DateTimeZone.UTC))
    }
}
