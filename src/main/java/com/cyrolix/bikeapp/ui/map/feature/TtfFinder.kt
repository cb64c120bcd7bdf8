/*
 * Finds the nearest point feature drawn on the visible map, within the chosen layers, whose id is
 * not flagged true in TtfPreferences, and posts it through nearbyPlace when it is closer to the
 * user than minDistance. The lifecycle callbacks keep isResumed current. query runs only once the
 * map is ready, and it gives up if the owner is no longer resumed by then. Observers get a new
 * value only when the nearest place's location changes, or null when nothing qualifies.
 */
package com.cyrolix.bikeapp.ui.map.feature

import android.graphics.RectF
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapView
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.data.model.MapObjectHeader
import com.cyrolix.bikeapp.preferences.TtfPreferences
import com.cyrolix.bikeapp.ui.utils.GeoUtils

class TtfFinder(
    @JvmField val mapView: MapView,
    @JvmField val preferences: TtfPreferences,
) : DefaultLifecycleObserver {

    @JvmField var isResumed = false
    @JvmField var layers: Array<String> = emptyArray()
    @JvmField val nearbyPlace = MutableLiveData<MapObjectHeader?>()
    /**
     * Upper bound for posting a place, compared against GeoUtils.distanceBetween results; query
     * shadows this name with its own running minimum.
     */
    @JvmField var minDistance = 50

    override fun onResume(owner: LifecycleOwner) {
        isResumed = true
    }

    override fun onPause(owner: LifecycleOwner) {
        isResumed = false
    }

    override fun onStop(owner: LifecycleOwner) {
        isResumed = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        isResumed = false
    }

    /** Hides the place found near the user, as when the ride pauses there. */
    fun dismissCurrentPlace(userLocation: SimpleLocation) {
        nearbyPlace.value = null
    }

    fun query(userLocation: SimpleLocation) {
        mapView.getMapAsync { mapboxMap ->
            if (!isResumed) return@getMapAsync

            val screenArea = RectF(
                mapView.left.toFloat(),
                mapView.top.toFloat(),
                mapView.right.toFloat(),
                mapView.bottom.toFloat()
            )

            val features = mapboxMap.queryRenderedFeatures(screenArea, *layers)

            // Running nearest distance; starting at Double.MAX_VALUE lets the first eligible point
            // replace it.
            var minDistance = Double.MAX_VALUE
            var poiLocation: SimpleLocation? = null
            var poiId: String? = null
            var poiName: String? = null

            for (feature in features) {
                val point = when (val geometry = feature.geometry()) {
                    is Point -> geometry
                    else -> continue
                }

                val distance =
                    GeoUtils.distanceBetween(SimpleLocation(point.latitude(), point.longitude()), userLocation)

                if (distance < minDistance) {
                    if (feature.hasProperty("id")) {
                        val id = feature.getStringProperty("id")
                        // The distance test comes first, but the minimum moves only for a non-null
                        // id that is not flagged true. A closer flagged feature therefore never
                        // hides a farther eligible one: flagged at 20 and unflagged at 30 gives
                        // 30.
                        if (id != null && !preferences.ttfPreferences.getBoolean(id, false)) {
                            minDistance = distance
                            poiLocation = SimpleLocation(point.latitude(), point.longitude())
                            poiId = id
                            poiName = if (feature.hasProperty("poiName")) {
                                feature.getStringProperty("poiName")
                            } else null
                        }
                    }
                }
            }

            if (poiLocation != null && poiId != null && minDistance < this@TtfFinder.minDistance) {
                // Places are compared by location alone, so an unchanged nearest place, or a
                // different id at the same point, does not notify observers again.
                if (nearbyPlace.value == null || nearbyPlace.value!!.location != poiLocation) {
                    nearbyPlace.value = MapObjectHeader(poiId, poiName, poiLocation)
                }
            } else {
                nearbyPlace.value = null
            }

        }
    }
}
