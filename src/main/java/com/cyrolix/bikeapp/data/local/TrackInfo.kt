/*
 * One track's id, remote id, update time and processing flag.
 */
package com.cyrolix.bikeapp.data.local

data class TrackInfo(val id: Long, val remoteAuthTrackId: String, val updatedAt: Long, val processing: Boolean)
