/*
 * Holds one area: its id, optional country id and display name.
 */
package com.cyrolix.bikeapp.data.model

data class Area(
    val id: String,
    val countryId: String?,
    val name: String
)
