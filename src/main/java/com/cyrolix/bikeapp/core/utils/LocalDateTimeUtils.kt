/*
 * Parses date-time strings with one fixed pattern that has milliseconds and a numeric zone offset,
 * such as +0100. The offset is read but dropped in the resulting LocalDateTime.
 */
package com.cyrolix.bikeapp.core.utils

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object LocalDateTimeUtils {
    @JvmStatic
    fun parseDateTime(dateTimeString: String): LocalDateTime {
        return LocalDateTime.parse(dateTimeString, CYCLE_NOW_FORMATTER)
    }

    val CYCLE_NOW_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
}
