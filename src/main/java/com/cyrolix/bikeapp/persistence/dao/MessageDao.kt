/*
 * Room access to the messages table: a bulk insert that keeps existing rows, status updates, and
 * LiveData reads filtered by a display window.
 */
package com.cyrolix.bikeapp.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cyrolix.bikeapp.persistence.model.MessageRecord

@Dao
interface MessageDao {
    /**
     * IGNORE skips any message whose id is already stored, so that row, including its status,
     * stays as it was.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(messages: List<MessageRecord>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(message: MessageRecord)

    @Query("UPDATE messages SET status=:status WHERE id=:id")
    fun updateStatus(id: String, status: Int)

    /**
     * There is no WHERE clause, so every stored message gets this status.
     */
    @Query("UPDATE messages SET status=:status")
    fun updateStatusForAll(status: Int)

    /**
     * Both window bounds are inclusive. A message with displayFrom 100 and validUntil 200 is
     * visible at 100 and at 200, but not at 201.
     */
    @Query("SELECT * FROM messages WHERE displayFrom <= :timestamp AND :timestamp <= validUntil ORDER BY type")
    fun loadVisible(timestamp: Long): LiveData<@JvmSuppressWildcards List<MessageRecord>>

    @Query("SELECT * FROM messages WHERE id = :id AND displayFrom <= :timestamp AND :timestamp <= validUntil ORDER BY created")
    fun loadVisibleById(id: String, timestamp: Long): LiveData<@JvmSuppressWildcards MessageRecord>

    @Query("SELECT * FROM messages WHERE id IN (:ids)")
    fun loadAllByIdsSync(ids: List<String>): List<MessageRecord>

    @Query("DELETE FROM messages")
    fun deleteAll()
}
