/*
 * Declares Room queries for the vehicle table, from which Room generates the implementation.
 * Vehicles are hidden rather than removed: list queries skip hidden rows, while lookup by id,
 * delete and deleteAll still act on them.
 */
package com.cyrolix.bikeapp.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.cyrolix.bikeapp.data.model.Vehicle
import kotlinx.coroutines.flow.Flow

@Dao
interface VehicleDao {
    /**
     * Any non-null hidden value counts as hidden; hide sets it to 1, so such vehicles drop out of
     * both list queries, yet loadVehicle still finds them by id.
     */
    @Query("SELECT * FROM vehicle WHERE hidden IS NULL ORDER BY id ASC")
    fun loadVehiclesFlow(): Flow<List<Vehicle>>

    @Query("SELECT * FROM vehicle WHERE hidden IS NULL ORDER BY id ASC")
    suspend fun loadVehicles(): List<Vehicle>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM vehicle WHERE id = :id")
    suspend fun loadVehicle(id: Long): Vehicle?

    @Query("SELECT id FROM vehicle ORDER BY id DESC LIMIT 1")
    suspend fun getSomeVehicleId(): Long?

    @Query("UPDATE vehicle SET hidden = 1 WHERE id = :id")
    suspend fun hide(id: Long)

    @Insert
    suspend fun insert(vehicle: Vehicle)

    @Update
    suspend fun update(vehicle: Vehicle)

    @Delete
    suspend fun delete(vehicle: Vehicle)

    @Query("DELETE FROM vehicle")
    suspend fun deleteAll()
}
