/*
 * A separate Room database whose only DAO, TrackDao, is reached through trackDao().
 */
package com.cyrolix.bikeapp.persistence

import androidx.room.RoomDatabase
import com.cyrolix.bikeapp.data.local.TrackDao

abstract class TrackDatabase : RoomDatabase() {

    abstract fun trackDao(): TrackDao

    companion object
}
