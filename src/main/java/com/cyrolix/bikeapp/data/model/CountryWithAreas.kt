/*
 * Pairs one country with the list of areas grouped under it.
 */
package com.cyrolix.bikeapp.data.model

data class CountryWithAreas(
    val country: Country,
    val areas: List<Area>
)
