/*
 * Room access to the places table. History is read newest first by lastAccess, either as paged
 * sources or as LiveData. Places with a non-null customName count as saved, and a coordinate
 * lookup finds a history entry near a given point.
 */
package com.cyrolix.bikeapp.persistence.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyrolix.bikeapp.persistence.model.Place

@Dao
interface PlaceDao {
    /**
     * A place with an id already stored replaces that record, which is how the repository updates
     * last access and merges history. The return value is the rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(place: Place): Long

    @Delete
    fun delete(vararg places: Place)

    /**
     * Same ordering as autocomplete below; this one feeds paging, while autocomplete loads the
     * whole list at once.
     */
    @Query("SELECT * FROM places ORDER BY lastAccess DESC")
    fun pagedHistory(): DataSource.Factory<@JvmSuppressWildcards Int, Place>

    @Query("SELECT * FROM places ORDER BY lastAccess DESC")
    fun autocomplete(): LiveData<@JvmSuppressWildcards List<Place>>

    @Query("SELECT * FROM places ORDER BY lastAccess DESC LIMIT :limit")
    fun latestHistory(limit: Int): LiveData<@JvmSuppressWildcards List<Place>>

    /**
     * Saved places are those with a non-null customName, and the limit caps how many of the newest
     * are returned.
     */
    @Query("SELECT * FROM places WHERE customName IS NOT NULL ORDER BY lastAccess DESC LIMIT :limit")
    fun latestSaved(limit: Int): LiveData<@JvmSuppressWildcards List<Place>>

    @Query("SELECT * FROM places WHERE customName IS NOT NULL ORDER BY lastAccess DESC")
    fun pagedSaved(): DataSource.Factory<@JvmSuppressWildcards Int, Place>

    /**
     * Matches placeType 0 within 0.0001 on each coordinate, bounds inclusive. For example, lat
     * 48.2 matches 48.1999 through 48.2001. Of several matches, the one with the oldest lastAccess
     * is returned; no match gives null.
     */
    @Suppress("AndroidUnresolvedRoomSqlReference")
    @Query("SELECT * FROM places WHERE placeType = 0 AND lat BETWEEN :lat - 0.0001 AND :lat + 0.0001 AND lon BETWEEN :lon - 0.0001 AND :lon + 0.0001 ORDER BY lastAccess ASC LIMIT 1")
    fun queryLocationHistorySync(lat: Double, lon: Double): Place?

    @Suppress("AndroidUnresolvedRoomSqlReference")
    @Query("UPDATE places SET lastAccess = :lastAccess WHERE id = :id")
    fun updateLastAccess(id: Long, lastAccess: Long)

    @Query("SELECT * FROM places WHERE id = :id")
    fun query(id: Long): LiveData<Place>

    /**
     * Despite its name, this is a suspend function and must be called from a coroutine.
     */
    @Query("SELECT * FROM places WHERE customName IS NOT NULL")
    suspend fun savedSync(): List<Place>
}
