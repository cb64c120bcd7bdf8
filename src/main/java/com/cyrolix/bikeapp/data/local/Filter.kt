/*
 * Bundles an optional year, month and mode of transport; data-class equality compares all three.
 */
package com.cyrolix.bikeapp.data.local

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import java.time.Month
import java.time.Year

data class Filter(
    val year: Year?,
    val month: Month?,
    val bikeType: ModeOfTransport?,
) {
    companion object
}
