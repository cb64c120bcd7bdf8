package com.cyrolix.bikeapp.geocoding

import com.cyrolix.bikeapp.api.ApiLocaleProvider
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.geojson.FeatureCollection
import com.cyrolix.bikeapp.persistence.model.Place
import java.io.IOException
import retrofit2.Call

/**
 * Reverse geocoding and place suggestions. Both calls block, so they run off the main thread, and
 * throw IOException when the service can't be reached or answers with an error.
 */
class UmoGeocoder(
    private val service: UmoGeocoderService,
    private val apiLocaleProvider: ApiLocaleProvider,
) {

    /**
     * The address nearest to the point, or null when the service knows none.
     */
    @Throws(IOException::class)
    fun getPlace(lat: Double, lon: Double): Place? =
        execute(service.reverse(lat, lon, 1, apiLocaleProvider.localeTag)).firstOrNull()

    /**
     * Up to [limit] places matching [query], the ones near the given point first.
     */
    @Throws(IOException::class)
    fun getSuggested(query: String, lat: Double, lon: Double, limit: Int): List<Place> =
        execute(service.autocomplete(query, lat, lon, limit, apiLocaleProvider.localeTag))

    private fun execute(call: Call<FeatureCollection<GeocodingFeature>>): List<Place> {
        val response = call.execute()
        if (!response.isSuccessful) throw IOException("Geocoding failed with code ${response.code()}")
        return response.body()?.features.orEmpty().map { it.toPlace() }
    }

    /**
     * GeoJSON orders a point as longitude, latitude. The first row names the place, the second row
     * its address.
     */
    private fun GeocodingFeature.toPlace(): Place = Place.Builder(
        Place(SimpleLocation(geometry.coordinates[1], geometry.coordinates[0]))
    ).apply {
        firstLabel = properties.ucLabelFirstRow ?: properties.name ?: properties.label
        secondLabel = properties.ucLabelSecondRow ?: properties.locality
        region = properties.ucRegion ?: properties.region
        country = properties.country
        // A search result: a pick of it is stored in the place history.
        placeType = -9
    }.build()
}
