/*
 * Gives a shared latitude/longitude contract and converts any implementation into a
 * SimpleLocation.
 */
package com.cyrolix.bikeapp.core.data.model

interface BaseLocation {
    val lat: Double
    val lon: Double
}

fun BaseLocation.toSimpleLocation(): SimpleLocation = SimpleLocation(lat, lon)
