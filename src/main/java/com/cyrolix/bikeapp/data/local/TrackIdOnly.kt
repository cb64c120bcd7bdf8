/*
 * Projection holding only a track's row id, as a Long.
 */
package com.cyrolix.bikeapp.data.local

data class TrackIdOnly(
    val id: Long
)
