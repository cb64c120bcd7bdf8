/*
 * Room DAO reading and replacing the stored country and area lists. Countries come back with their
 * areas in one transaction, ordered by country name, as LiveData that re-emits whenever the
 * queried tables change.
 */
package com.cyrolix.bikeapp.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.cyrolix.bikeapp.data.model.Area
import com.cyrolix.bikeapp.data.model.Country
import com.cyrolix.bikeapp.data.model.CountryWithAreas

@Dao
interface AreaDao {

    @Transaction
    @Query("SELECT * FROM countries ORDER BY countryName")
    fun getCountriesLiveData(): LiveData<List<CountryWithAreas>>

    @Query("DELETE FROM areas")
    fun deleteAllAreas()

    @Query("DELETE FROM countries")
    fun deleteAllCountries()

    /**
     * REPLACE overwrites an existing row with the same primary key instead of failing, so
     * re-inserting a fresh list needs no prior delete.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCountries(countries: List<Country>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAreas(areas: List<Area>)

    @Query("SELECT * FROM areas WHERE areaName IN (:name)")
    suspend fun getArea(name: String): Area

    @Query("SELECT * FROM area WHERE countryId = :countryId ORDER BY name")
    fun getAreasOfCountry(countryId: String): List<Area>

    /** The area with this id (a user's region is kept as an area id), or null. */
    @Query("SELECT * FROM area WHERE id = :id")
    suspend fun getAreaById(id: String): Area?
}
