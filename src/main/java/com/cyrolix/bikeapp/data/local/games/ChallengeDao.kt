/*
 * Room access to the ChallengePreview table, giving live Flow reads and one-shot suspend reads of
 * Challenge rows along with row-level writes. upsertPreviewAll composes the reads and writes in
 * one transaction: one stored snapshot drives the deletions, and the result of insertIgnore
 * chooses between inserting and updatePreview for each incoming challenge.
 */
package com.cyrolix.bikeapp.data.local.games

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.cyrolix.bikeapp.data.model.Challenge

import kotlinx.coroutines.flow.Flow

@Dao
interface ChallengeDao {
    @Query("SELECT * FROM ChallengePreview")
    fun loadAll(): Flow<List<Challenge>>

    @Query("SELECT * FROM ChallengePreview")
    suspend fun loadAllSuspend(): List<Challenge>

    @Query("SELECT * FROM ChallengePreview WHERE disciplineId = :discipline")
    fun loadAllByDiscipline(discipline: String): Flow<List<Challenge>>

    @Query("SELECT * FROM ChallengePreview WHERE id = :id")
    fun load(id: String): Flow<Challenge>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM ChallengePreview WHERE id = :id")
    suspend fun loadSuspend(id: String): Challenge?

    @Insert
    suspend fun insert(challenge: Challenge): Unit

    /**
     * Room returns the new rowid, or -1 when the conflict caused the row to be skipped;
     * upsertPreviewAll relies on that sign.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(challenge: Challenge): Long

    /**
     * Overwrites only these columns, so any other stored column of the row keeps its value.
     */
    @Query("UPDATE ChallengePreview SET title = :title, logoURL = :logoURL, disciplineId = :disciplineId, yourValue = :yourValue, maxValue = :maxValue, unit = :unit, challengeStart = :challengeStart, challengeEnd = :challengeEnd WHERE id = :id")
    suspend fun updatePreview(
        id: String,
        title: String?,
        logoURL: String?,
        disciplineId: String?,
        yourValue: Int,
        maxValue: Int,
        unit: String?,
        challengeStart: String?,
        challengeEnd: String?
    ): Unit

    @Query("DELETE FROM ChallengePreview WHERE id = :id")
    suspend fun deleteById(id: String): Unit

    // Removes stored challenges missing from the new list, then inserts new ones
    // and updates the preview fields of those that already exist.
    @Transaction
    suspend fun upsertPreviewAll(challenges: List<Challenge>) {
        val stored = loadAllSuspend()
        // Each stored row scans the whole new list, and an empty list deletes every stored row.
        stored.filter { old -> challenges.none { it.id == old.id } }
            .forEach { deleteById(it.id) }
        for (challenge in challenges) {
            // Example: stored ids {a, b} and new ids {b, c}: a is deleted, c inserts with a
            // positive rowid, and b returns -1, so its preview fields are updated.
            if (insertIgnore(challenge) < 0L) {
                updatePreview(
                    challenge.id,
                    challenge.title,
                    challenge.logoURL,
                    challenge.disciplineId,
                    challenge.yourValue,
                    challenge.maxValue,
                    challenge.unit,
                    challenge.challengeStart,
                    challenge.challengeEnd
                )
            }
        }
    }
}
