/*
 * Holds only a track's remoteAuthTrackId, as one exposed field.
 */
package com.cyrolix.bikeapp.data.local

class TrackAuthIdOnly(@JvmField val remoteAuthTrackId: String)
