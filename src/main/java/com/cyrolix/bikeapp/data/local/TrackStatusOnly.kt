/*
 * Pairs a track id with its integer status and nothing more.
 */
package com.cyrolix.bikeapp.data.local

class TrackStatusOnly(
    val id: Long,
    val status: Int,
)
