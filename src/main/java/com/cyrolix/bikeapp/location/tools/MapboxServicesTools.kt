/*
 * Turns a list of location traces into comma-separated JSON coordinate arrays, simplifying each
 * trace and writing its points as [longitude,latitude]. The work is timed by a Firebase
 * Performance trace. Traces with fewer than two points, before or after simplification, are left
 * out.
 */
package com.cyrolix.bikeapp.location.tools

import com.google.firebase.perf.FirebasePerformance
import com.mapbox.geojson.utils.PolylineUtils
import com.cyrolix.bikeapp.converters.toMapboxPoint
import com.cyrolix.bikeapp.core.data.model.SimpleLocation

object MapboxServicesTools {
    fun simplifiedGeojson(geojsons: List<List<SimpleLocation>>): String {
        val trace = FirebasePerformance.startTrace("simplify_geojson")
        val result = buildString {
            var first = true
            for (geojson in geojsons) {
                if (geojson.size >= 2) {
                    val simplifiedPolyline =
                        PolylineUtils.simplify(geojson.map { it.toMapboxPoint() }, 0.0005)
                    if (simplifiedPolyline.size >= 2) {
                        // The comma is written only between emitted lines, so skipped traces leave
                        // no stray separators.
                        if (first) {
                            first = false
                        } else {
                            append(",")
                        }
                        // Each line becomes, for example, [[13.4,52.5],[13.5,52.6]], and no outer
                        // brackets wrap the whole result.
                        append(
                            simplifiedPolyline.joinToString(",", "[", "]") {
                                "[" + it.longitude() + "," + it.latitude() + "]"
                            }
                        )
                    }
                }
            }
        }
        trace.stop()
        return result
    }
}
