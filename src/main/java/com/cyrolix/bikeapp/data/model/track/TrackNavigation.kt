/*
 * Room entity recording when each navigation happened within the track owned by headerId. Rows are
 * deleted along with their TrackHeader, and the headerId plus timestamp index serves time-ordered
 * lookups.
 */
package com.cyrolix.bikeapp.data.model.track

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indicates when each navigation happened
 * in the track.
 */
@Entity(
    tableName = "track_navigation",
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
            value = ["headerId", "timestamp"]
        )
    ]
)
@Keep
class TrackNavigation(
    val headerId: Long,
    val responseId: String?,
    val planId: Int?,
    val timestamp: Long
) {
    /**
     * Zero marks an unsaved row until Room assigns the generated key.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0L
}
