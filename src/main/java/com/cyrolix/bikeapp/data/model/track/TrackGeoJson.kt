/*
 * Links a header id to optional line-string coordinate text.
 */
package com.cyrolix.bikeapp.data.model.track

class TrackGeoJson(
    val headerId: Long,
    val lineStringCoordinates: String?
) {
    /**
     * Readable everywhere but assignable only inside this class.
     */
    var id: Long = 0
        private set
}
