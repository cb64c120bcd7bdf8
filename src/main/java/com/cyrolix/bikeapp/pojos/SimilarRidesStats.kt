/*
 * Holds distance and duration, their averages, a ride count and elevation; the no-argument
 * constructor sets every field to zero.
 */
package com.cyrolix.bikeapp.pojos

data class SimilarRidesStats(
    val distance: Double,
    val duration: Long,
    val averageDistance: Double,
    val averageDuration: Long,
    val rides: Int,
    val elevation: Int
) {
    // No-argument constructor with all values zeroed
    constructor() : this(
        0.0,
        0,
        0.0,
        0,
        0,
        0,
    )
}
