/*
 * Serializable rectangle defined by two corner locations that tests whether a location falls
 * within it.
 */
package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
public data class BoundingBox(public val topLeft: SimpleLocation, public val bottomRight: SimpleLocation) {

    /**
     * Bounds are inclusive and assume topLeft has the larger lat and smaller lon; e.g. corners
     * (10,0) and (0,5) accept (10,5) but reject (11,2).
     */
    private fun inside(lat: Double, lon: Double): Boolean {
        return lon >= topLeft.lon && lon <= bottomRight.lon &&
            lat >= bottomRight.lat && lat <= topLeft.lat
    }


    public fun inside(location: BaseLocation): Boolean = inside(location.lat, location.lon)
}
