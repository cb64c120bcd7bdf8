/*
 * Pairs a local track id with its remoteAuthTrackId string.
 */
package com.cyrolix.bikeapp.data.local

class TrackAuthId(id: Long, remoteAuthTrackId: String) {
    @JvmField
    val id: Long = id

    @JvmField
    val remoteAuthTrackId: String = remoteAuthTrackId
}
