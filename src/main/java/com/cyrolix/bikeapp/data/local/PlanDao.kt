/*
 * Room queries for cached route plans in the PlanData table: lookups by response id or plan hash,
 * purging by age, and an upsert. The upsert inserts a whole row, or on conflict rewrites only
 * plans, hash and timestamp, leaving other columns intact, all inside one transaction.
 */
package com.cyrolix.bikeapp.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.cyrolix.bikeapp.api.backend.routing.plan.Plan
import com.cyrolix.bikeapp.data.model.plan.PlanData

@Dao
interface PlanDao {
    @Query("SELECT * FROM PlanData WHERE responseId = :responseId")
    suspend fun loadByResponseId(responseId: String): PlanData?

    @Query("SELECT * FROM PlanData WHERE planHash = :planHash")
    suspend fun loadByPlanHash(planHash: String): PlanData?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(plan: PlanData): Long

    @Update(entity = PlanData::class)
    suspend fun update(plan: PlanDataOnlyUpdate)

    /**
     * The cut-off is inclusive: with oldestTimestamp 1000, a row stamped 1000 goes and one stamped
     * 1001 stays.
     */
    @Query("DELETE FROM PlanData WHERE timestamp <= :oldestTimestamp")
    suspend fun deleteOutdated(oldestTimestamp: Long)

    // Inserts the plan; if a row already exists, only its plan fields are updated.
    @Transaction
    suspend fun upsert(data: PlanData) {
        val result = insertIgnore(data)
        // Under IGNORE a conflicting insert returns -1 rather than a row id, so only then is the
        // existing row patched.
        if (result == -1L) {
            update(
                PlanDataOnlyUpdate(
                    responseId = data.responseId,
                    plans = data.plans,
                    planHash = data.planHash,
                    timestamp = data.timestamp,
                )
            )
        }
    }

    class PlanDataOnlyUpdate(
        @JvmField val responseId: String,
        @JvmField val plans: List<Plan>,
        @JvmField val planHash: String?,
        @JvmField val timestamp: Long,
    )
}
