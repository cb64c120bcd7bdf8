/*
 * Room access to the Leaderboard table, with Flow reads of every row or of one row by id, plus
 * writes that add one row or replace the whole table.
 */
package com.cyrolix.bikeapp.data.local.games

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.cyrolix.bikeapp.data.model.Leaderboard

import kotlinx.coroutines.flow.Flow

@Dao
interface LeaderboardDao {
    @Query("SELECT * FROM Leaderboard")
    fun loadAll(): Flow<List<Leaderboard>>

    @Query("SELECT * FROM Leaderboard WHERE id = :id")
    fun load(id: String): Flow<Leaderboard>

    /**
     * Uses Room's default abort strategy, so a primary-key clash throws, and inside replaceAll
     * that also rolls back the preceding delete.
     */
    @Insert
    suspend fun insertAll(leaderboards: List<Leaderboard>)

    /**
     * A leaderboard that is already stored is replaced by the newer one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(leaderboard: Leaderboard)

    @Transaction
    suspend fun replaceAll(leaderboards: List<Leaderboard>) {
        deleteAll()
        insertAll(leaderboards);

    }

    @Query("DELETE FROM Leaderboard")
    suspend fun deleteAll()
}
