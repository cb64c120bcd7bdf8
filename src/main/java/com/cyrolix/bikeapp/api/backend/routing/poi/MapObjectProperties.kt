/*
 * Holds the display data for a map object: identifiers, name, marker URL, stroke style and
 * priority, all nullable.
 */
package com.cyrolix.bikeapp.api.backend.routing.poi

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable
class MapObjectProperties(
    val id: String?,
    val layerId: String?,
    val name: String?,
    val markerUrl: String?,
    val strokeColor: String?,
    val strokeWidth: Float?,
    val strokeOpacity: Float?,
    val priority: String?,
) {
    /**
     * The empty companion gives a receiver for companion extension members.
     */
    companion object
}
