/*
 * Builds WorkManager input Data from a string map and serializes it once as a check.
 */
package com.cyrolix.bikeapp.cyclenow

import androidx.work.Data

object DataMapper {
    fun toData(map: Map<String, String?>): Data {
        return Data(map).also(Data::toByteArrayInternal)
    }
}
