/*
 * Feeds two more navigation streams into a NavigationFragment, chosen by the id passed in at
 * construction. With id 0, each MapLayerData is appended to the fragment's map data layer. With
 * any other id it consumes MarkerData. The speed goes to the progress adapter, and the position is
 * applied once the map is ready. The bearing drives a short rotation animation stored on the
 * fragment's NavigationLayer. A null MarkerData instead hands the map to
 * ClearMarkerOrCameraMoveCallback.
 */
package com.cyrolix.bikeapp.ui.ride

import android.animation.ValueAnimator
import androidx.lifecycle.Observer
import com.mapbox.mapboxsdk.maps.MapView
import com.cyrolix.bikeapp.core.utils.ValueAndUnit
import com.cyrolix.bikeapp.databinding.SlideProfileBinding
import com.cyrolix.bikeapp.location.model.MarkerData
import com.cyrolix.bikeapp.ui.map.MapLayerData
import com.cyrolix.bikeapp.ui.map.feature.MapDataLayer
import com.cyrolix.bikeapp.ui.map.feature.NavigationLayer
import com.cyrolix.bikeapp.ui.map.feature.MarkerAnimationListener
import com.cyrolix.bikeapp.ui.ride.progress.TrackingNavigationAdapter

class NavigationFragmentObserver16(fragment: NavigationFragment, i: Int) :
    Observer<Any?> {
    /**
     * 0 routes values to the map data layer, and every other id treats them as nullable
     * MarkerData.
     */
    val classId: Int
    val fragment: NavigationFragment

    init {
        this.classId = i
        this.fragment = fragment
    }

    override fun onChanged(o: Any?) {
        val i: Int = this.classId
        val navigationFragment: NavigationFragment = this.fragment
        when (i) {
            0 -> {
                val mapDataLayer: MapDataLayer = navigationFragment.mapDataLayer
                // The cast has no null check, so a null or foreign value here throws.
                mapDataLayer.add(o as MapLayerData)
                return
            }
            else -> {
                val markerData: MarkerData? = o as MarkerData?
                if (markerData != null) {
                    val number: Number? = markerData.speed
                    // Speed is optional; without it the adapter keeps its previous speed text.
                    if (number != null) {
                        val valueAndUnit: ValueAndUnit =
                            navigationFragment.distanceFormatter
                                .speedAndUnit(number.toFloat().toDouble())
                        val trackingNavigationAdapter: TrackingNavigationAdapter =
                            navigationFragment.progressAdapter
                        val value: String = valueAndUnit.value
                        val value2: String = valueAndUnit.unit
                        trackingNavigationAdapter.speedValue = value
                        trackingNavigationAdapter.speedUnit = value2
                        // Rebinds positions 0 and 1 together rather than a single item.
                        trackingNavigationAdapter.notifyItemRangeChanged(0, 2)
                    }
                    val d: Double = markerData.lat
                    val d2: Double = markerData.lon
                    val number2: Number? = markerData.bearing
                    val number3: Double? = markerData.accuracy
                    val binding: SlideProfileBinding? = navigationFragment._binding
                    // Map work needs the binding; without it neither the position nor the bearing
                    // is applied.
                    if (binding != null) {
                        val mapView: MapView = binding.skillLabel as MapView
                        // The map is updated asynchronously with the latitude, longitude and
                        // accuracy captured above, so the callback uses this update's values.
                        mapView.getMapAsync(
                            LocationMarkerMapReadyCallback(
                                navigationFragment,
                                d,
                                d2,
                                number3
                            )
                        )
                        if (number2 != null) {
                            val floatValue: Float = number2.toDouble().toFloat()
                            val navigationLayer: NavigationLayer =
                                navigationFragment.navigationLayer
                            val skillLabel: MapView = navigationFragment._binding!!.skillLabel as MapView
                            val valueAnimator: ValueAnimator =
                                navigationLayer.markerRotationAnimator
                            val d3: Double? = navigationLayer.bearing
                            val f: Float
                            // The starting angle is where the marker currently is: the running
                            // animation's value, else the layer's stored bearing, else 0.
                            if (valueAnimator.isRunning()) {
                                val animatedValue: Any? = valueAnimator.getAnimatedValue()
                                val valueOf: Float? = animatedValue as? Float
                                f = if (valueOf != null) valueOf else 0.0f
                            } else if (d3 != null) {
                                f = d3.toFloat()
                            } else {
                                f = 0.0f
                            }
                            val f3: Float = 360.0f
                            // Bearing normalized to [0, 360)
                            val f4: Float = floatValue % f3
                            // Skips rotation when the marker is within half a degree of the
                            // normalized target. For example, a bearing of -90 normalizes to 270,
                            // so a marker at 270.3 stays put.
                            if (!(Math.abs(f - ((f4 + f3) % f3)) < 0.5)) {
                                val currentTimeMillis: Long = System.currentTimeMillis()
                                // A new rotation starts at most every 300 ms. Bearings arriving
                                // sooner are dropped, not queued, and the timestamp moves only
                                // when an animation starts.
                                if (currentTimeMillis - navigationLayer.lastBearingTimestamp >= 300L) {
                                    navigationLayer.lastBearingTimestamp = currentTimeMillis
                                    // The old animator is stopped and stripped of its listeners
                                    // before being replaced, so it can no longer drive the marker.
                                    navigationLayer.markerRotationAnimator.cancel()
                                    navigationLayer.markerRotationAnimator.removeAllUpdateListeners()
                                    navigationLayer.markerRotationAnimator.removeAllListeners()
                                    // Rotate along the shorter arc
                                    val delta: Double = f.toDouble() - floatValue
                                    // Current 350 and bearing 10 give delta 340, so the target is
                                    // 370, a 20 degree turn. Current 10 and bearing 350 give delta
                                    // -340, so the target is -10. The end value may lie outside 0
                                    // to 360.
                                    val f5: Float =
                                        if (delta > 180.0) floatValue + f3 else if (delta < -180.0) floatValue - f3 else floatValue
                                    val ofFloat: ValueAnimator = ValueAnimator.ofFloat(f, f5)
                                    ofFloat.setDuration(300L)
                                    ofFloat.addUpdateListener(
                                        MarkerAnimationListener(
                                            skillLabel,
                                            navigationLayer
                                        )
                                    )
                                    ofFloat.start()
                                    // Stored so the next update can read its animated value as the
                                    // starting angle.
                                    navigationLayer.markerRotationAnimator = ofFloat
                                }
                            }
                        }
                    }
                } else {
                    // Null marker data goes to ClearMarkerOrCameraMoveCallback once the map is
                    // ready, again only while the binding exists.
                    val binding: SlideProfileBinding? = navigationFragment._binding
                    if (binding != null) {
                        val mapView2: MapView = binding.skillLabel as MapView
                        mapView2.getMapAsync(
                            ClearMarkerOrCameraMoveCallback(
                                navigationFragment
                            )
                        )
                    }
                }
                return
            }
        }
    }
}
