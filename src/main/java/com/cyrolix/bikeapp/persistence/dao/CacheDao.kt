/*
 * Declares the Room queries for the cache table, keyed by name: a blocking lookup, an observed
 * lookup, and an insert that overwrites any stored row with the same name.
 */
package com.cyrolix.bikeapp.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyrolix.bikeapp.persistence.model.CacheEntity

@Dao
interface CacheDao {
    /**
     * A newer entry replaces the stored one with the same name.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: CacheEntity)

    @Query("SELECT * FROM cache WHERE name = :name")
    fun querySync(name: String): CacheEntity?

    @Query("SELECT * FROM cache WHERE name = :name")
    fun query(name: String): LiveData<CacheEntity?>
}
