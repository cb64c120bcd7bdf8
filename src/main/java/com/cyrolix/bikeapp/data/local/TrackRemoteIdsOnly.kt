/*
 * Pairs a track id with its two remote ids, each possibly null.
 */
package com.cyrolix.bikeapp.data.local

class TrackRemoteIdsOnly(
    val id: Long,
    val remoteAuthTrackId: String?,
    val remoteAnonTrackId: String?,
)
