package com.cyrolix.bikeapp.ui.main.explore

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.cyrolix.bikeapp.persistence.model.Place

/**
 * Builds the saved places' GeoJSON off the main thread and posts it. Each point carries its icon
 * (the saved place icons the explore map adds), its name and its place id, which a map tap reads
 * back. A null list posts null.
 */
class PlaceGeojsonRunnable(
    private val liveData: PlaceGeojsonLiveData,
    private val places: List<*>?
) : Runnable {
    override fun run() {
        val features = places?.map { it as Place }?.map { place ->
            Feature.fromGeometry(
                Point.fromLngLat(place.location.lon, place.location.lat),
                JsonObject().apply {
                    addProperty(
                        "markerSymbol",
                        when (place.placeType) {
                            1 -> "SAVED_HOME_ICON"
                            2 -> "SAVED_WORK_ICON"
                            3 -> "SAVED_SCHOOL_ICON"
                            else -> "SAVED_CUSTOM_ICON"
                        }
                    )
                    addProperty("markerName", place.customName ?: place.firstLabel ?: "")
                    addProperty("markerId", place.id)
                }
            )
        }
        liveData.postValue(features?.let { FeatureCollection.fromFeatures(it).toJson() })
    }
}
