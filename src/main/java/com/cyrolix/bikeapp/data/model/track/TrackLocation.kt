/*
 * Room entity storing one recorded point of a track in track_location, linked to a TrackHeader by
 * headerId so that deleting the header also deletes its points. Indices on headerId with segment,
 * and on headerId with timestamp, serve per-track lookups.
 */
package com.cyrolix.bikeapp.data.model.track

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Represents a single location point in the track
 */
@Entity(
    tableName = "track_location",
    foreignKeys = [
        ForeignKey(
            entity = TrackHeader::class,
            parentColumns = ["id"],
            childColumns = ["headerId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(
            value = ["headerId", "segment"]
        ),
        Index(
            value = ["headerId", "timestamp"]
        ),
    ]
)
@Keep
data class TrackLocation(
    val headerId: Long,
    val timestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val quality: Int,
    val segment: Int,
    val elevation: Int?,
    val speed: Float?,
    val bearing: Float?,
    val accuracy: Float?
) {
    /**
     * Zero means unsaved, and Room generates the key on insert. The field sits outside the
     * constructor, so the data class equals and hashCode ignore it.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0L
}
