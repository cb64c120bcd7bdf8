/*
 * Room data access for the badges table, scoped per user. It counts unseen badges from a given
 * time onward, reads rows as Flow, LiveData or a plain list, and writes rows so that a badge with
 * the same key overwrites the stored one.
 */
package com.cyrolix.bikeapp.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.cyrolix.bikeapp.persistence.model.Badge
import kotlinx.coroutines.flow.Flow

@Dao
interface BadgeDao {
    /**
     * Counts rows with seen = 0 whose timestamp is at or after the given value, and the overload
     * below narrows the count to one badgeId. Example: two unseen badges with timestamps 100 and
     * 250, queried with 200, give 1.
     */
    @Query("SELECT COUNT(*) FROM badges WHERE userId = :userId AND seen = 0 AND timestamp >= :timestamp")
    fun freshForUser(userId: String, timestamp: Long): Long?

    @Query("SELECT COUNT(*) FROM badges WHERE userId = :userId AND badgeId = :badgeId AND seen = 0 AND timestamp >= :timestamp")
    fun freshForUser(userId: String, badgeId: String, timestamp: Long): Long?

    @Query("DELETE FROM badges WHERE userid = :userId")
    fun deleteForUser(userId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllSuspend(badges: List<Badge>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSuspend(badge: Badge)

    /**
     * Room emits the first matching row, so when several rows match, the lowest badgeLevel is
     * returned; no match emits null. The LiveData variant below behaves the same way.
     */
    @Query("SELECT * FROM badges WHERE userId = :userId AND badgeId = :badgeId ORDER BY badgeLevel ASC")
    fun loadAsFlow(userId: String, badgeId: String): Flow<Badge?>

    @Query("SELECT * FROM badges WHERE userId = :userId AND badgeId = :badgeId ORDER BY badgeLevel ASC")
    fun loadAsLiveData(userId: String, badgeId: String): LiveData<Badge?>

    /**
     * Matches disciplineId as a substring and also takes rows with a NULL disciplineId or 'ALL',
     * so those badges appear under every discipline.
     */
    @Query("SELECT * FROM badges WHERE userId = :userId AND (disciplineId LIKE '%' || :discipline || '%' OR disciplineId IS NULL OR disciplineId = 'ALL') ORDER BY badgeLevel ASC")
    fun loadAll(userId: String, discipline: String): LiveData<@JvmSuppressWildcards List<Badge>>

    @Query("SELECT * FROM badges WHERE userId = :userId ORDER BY badgeLevel ASC")
    fun loadAll(userId: String): LiveData<@JvmSuppressWildcards List<Badge>>

    @Query("SELECT * FROM badges WHERE userId = :userId ORDER BY badgeLevel ASC")
    fun loadAllAsFlow(userId: String): Flow<List<Badge>>

    /**
     * Unlike the counts above, this matches the timestamp exactly rather than using it as a lower
     * bound.
     */
    @Query("SELECT * FROM badges WHERE userId = :userId AND seen = 0 AND timestamp = :timestamp")
    fun loadSync(userId: String, timestamp: Long): List<Badge>

    /**
     * All badges are written in one transaction, and a row with a matching key is overwritten.
     * Stored rows that are not in the list are left in place.
     */
    @Transaction
    @Insert(entity = Badge::class, onConflict = OnConflictStrategy.REPLACE)
    fun replaceAll(badges: List<Badge>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(badge: Badge)
}
