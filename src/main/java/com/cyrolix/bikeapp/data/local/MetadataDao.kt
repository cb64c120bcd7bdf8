/*
 * Looks up per-table metadata by table name, returning null when no row exists; insert replaces a
 * same-key row and returns its row id.
 */
package com.cyrolix.bikeapp.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyrolix.bikeapp.data.model.TableMetadata

@Dao
interface MetadataDao {
    @Query("SELECT * FROM tables_metadata WHERE tableName=(:name)")
    suspend fun query(name: String): TableMetadata?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(tableMetadata: TableMetadata): Long
}
