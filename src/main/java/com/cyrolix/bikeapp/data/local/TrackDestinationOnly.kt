/*
 * Projection pairing a track id with its nullable destination text.
 */
package com.cyrolix.bikeapp.data.local

data class TrackDestinationOnly(
    val id: Long,
    val destination: String?
)
