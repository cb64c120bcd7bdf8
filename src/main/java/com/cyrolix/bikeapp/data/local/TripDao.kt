package com.cyrolix.bikeapp.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.cyrolix.bikeapp.data.model.TripOverview

import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for the trips table whose Flow lists overviews newest tripEntry first; inserts replace
 * conflicting rows.
 */
@Dao
interface TripDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entities: List<TripOverview>): List<Long>

    @Query("SELECT * FROM trips ORDER BY tripEntry DESC")
    fun loadAllOverviews(): Flow<List<TripOverview>>

    @Query("DELETE FROM trips")
    suspend fun deleteAll()

    @Transaction
    suspend fun replaceAll(entities: List<TripOverview>) {
        deleteAll()
        insert(entities)
    }
}
