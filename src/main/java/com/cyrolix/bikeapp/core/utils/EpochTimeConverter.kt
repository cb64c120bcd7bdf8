/*
 * Converts Unix epoch milliseconds to a LocalDateTime using the device's default time zone at call
 * time.
 */
package com.cyrolix.bikeapp.core.utils

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

fun toLocalDateTime(epochMillis: Long): LocalDateTime =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault())
