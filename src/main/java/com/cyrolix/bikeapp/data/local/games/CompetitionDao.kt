/*
 * Room access to the Competition table: a Flow of all rows, and replaceAll, which swaps the
 * table's whole contents.
 */
package com.cyrolix.bikeapp.data.local.games

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.cyrolix.bikeapp.core.data.model.Competition

import kotlinx.coroutines.flow.Flow

@Dao
interface CompetitionDao {
    @Query("SELECT * FROM Competition")
    fun loadAll(): Flow<List<Competition>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(competitions: List<Competition>): Unit

    @Transaction
    suspend fun replaceAll(competitions: List<Competition>) {
        // Deleting first drops competitions missing from the new list, and the transaction commits
        // the delete and the insert together.
        deleteAll()
        insertAll(competitions);

    }

    @Query("DELETE FROM Competition")
    suspend fun deleteAll(): Unit
}
