/*
 * Room DAO for map layers: an id-ordered Flow that re-emits on table changes, plus bulk insert and
 * delete.
 */
package com.cyrolix.bikeapp.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.cyrolix.bikeapp.core.data.model.MapLayer
import kotlinx.coroutines.flow.Flow

@Dao
interface MapLayerDao {
    @Query("SELECT * FROM map_layers ORDER BY id")
    fun loadAll(): Flow<List<MapLayer>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(mapLayers: List<MapLayer>)

    @Query("DELETE FROM map_layers")
    suspend fun deleteAll()

    /**
     * Delete must run before insert, and the transaction keeps observers from ever seeing the
     * emptied table in between.
     */
    @Transaction
    suspend fun replaceAll(mapLayers: List<MapLayer>) {
        deleteAll()
        insertAll(mapLayers)
    }
}
