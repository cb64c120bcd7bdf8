/*
 * Holds the attributes of one geocoding result as read by Gson. SerializedName maps the lowercase
 * or snake_case JSON keys, and unannotated fields use their property names.
 */
package com.cyrolix.bikeapp.geocoding

import com.google.gson.annotations.SerializedName
import com.cyrolix.bikeapp.core.data.NetworkModel

/**
 * Every field is nullable, so a key that is missing from the response is left as null instead of
 * needing a value.
 */
@NetworkModel
data class GeocodingProperties(
        val name: String?,
        @SerializedName("housenumber") val houseNumber: String?,
        val street: String?,
        @SerializedName("postalcode") val postalCode: String?,
        val confidence: Double?,
        val country: String?,
        @SerializedName("country_a") val countryCode: String?,
        val region: String?,
        val locality: String?,
        val neighbourhood: String?,
        val label: String?,
        @SerializedName("uc_label") val ucLabel: String?,
        @SerializedName("uc_region") val ucRegion: String?,
        @SerializedName("uc_label_first_row") val ucLabelFirstRow: String?,
        @SerializedName("uc_label_second_row") val ucLabelSecondRow: String?
)
