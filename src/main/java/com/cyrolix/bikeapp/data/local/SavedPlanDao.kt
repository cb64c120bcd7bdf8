/*
 * Room access for saved plans, split by the savedManually flag into manual saves and automatic
 * history, each streamed newest first as a Flow that re-emits when the table changes. A history
 * write runs as one transaction that keeps an earlier manual flag, replaces the row, then trims
 * history.
 */
package com.cyrolix.bikeapp.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.cyrolix.bikeapp.data.model.SavedPlan
import kotlinx.coroutines.flow.Flow

@Dao
interface SavedPlanDao {
    @Query("SELECT * FROM SavedPlan WHERE savedManually = 1 ORDER BY date DESC")
    fun loadAllSavedManuallyFlow(): Flow<List<SavedPlan>>

    @Query("SELECT * FROM SavedPlan WHERE savedManually = 0 ORDER BY date DESC LIMIT :limit")
    fun loadHistoryFlow(limit: Int): Flow<List<SavedPlan>>

    @Query("DELETE FROM SavedPlan WHERE responseId = :responseId AND planId = :planId")
    suspend fun deleteById(responseId: String, planId: Int)

    /**
     * Keeps history rows whose date is among the newest keepCount dates, so rows sharing a kept
     * date all survive; manual saves never match.
     */
    @Query("DELETE FROM SavedPlan WHERE savedManually = 0 AND date NOT IN (SELECT date FROM SavedPlan WHERE savedManually = 0 ORDER BY date DESC LIMIT :keepCount)")
    suspend fun deleteOldHistoryPlans(keepCount: Int)

    @Query("SELECT * FROM SavedPlan WHERE responseId = :responseId AND planId = :planId LIMIT 1")
    suspend fun loadById(responseId: String, planId: Int): SavedPlan?

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(plan: SavedPlan)

    // Keeps the manual-save flag of an existing entry, then trims the history.
    @Transaction
    suspend fun insertHistoryAndClean(plan: SavedPlan) {
        val existing = loadById(plan.responseId, plan.planId)
        // REPLACE would otherwise overwrite a manual save with an unflagged copy, turning it into
        // history that trimming could delete.
        if (existing != null && existing.savedManually) {
            plan.savedManually = true
        }
        insert(plan)
        deleteOldHistoryPlans(keepCount = 10)
    }

    companion object
}
