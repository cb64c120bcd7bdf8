/*
 * Fetches countries and their areas for the last stored location and replaces the locally stored
 * lists with them. download() returns at once. The work runs in a new coroutine on the IO
 * dispatcher. HTTP errors are logged as warnings and IOExceptions at debug level.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.data.local.AreaDao
import com.cyrolix.bikeapp.data.model.Area
import com.cyrolix.bikeapp.data.model.Country
import com.cyrolix.bikeapp.preferences.LocationPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException

class AreaDownloader(
    private val locationPreferences: LocationPreferences,
    private val cycleNow: CycleNowApi,
    private val areaDao: AreaDao,
) {
    fun download() {
        // The scope is not kept, so the job cannot be cancelled from here, and overlapping calls
        // may run at the same time.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                val loationResponse =
                    cycleNow.getAreasByCountry(
                        lat = locationPreferences.lastLocation.lat,
                        lon = locationPreferences.lastLocation.lon,
                    )
                if (loationResponse.isSuccessful) {
                    // A successful response with no body ends the job and leaves stored data
                    // untouched.
                    val areasByCountry = loationResponse.body() ?: return@launch
                    val countries = areasByCountry.map { Country(it.id, it.name) }
                    // Each nested area becomes an Area that carries its parent country's id. For
                    // example, a country with id 7 and two areas yields two Area rows with country
                    // id 7.
                    val areas = areasByCountry.flatMap { country ->
                        country.areas.map { Area(it.id, country.id, it.name) }
                    }
                    // Both tables are cleared before inserting, so countries and areas missing
                    // from the response also disappear locally.
                    areaDao.deleteAllCountries()
                    areaDao.deleteAllAreas()
                    areaDao.insertCountries(countries)
                    areaDao.insertAreas(areas)
                } else {
                    val error = loationResponse.errorBody() ?: return@launch
                    Timber.w("getAreasByCountry code %d %s", loationResponse.code(), error)
                }
            } catch (ex: IOException) {
                // Only IOException is caught. A network failure leaves the stored lists as they
                // were.
                Timber.d(ex)
            }
        }
    }
}
