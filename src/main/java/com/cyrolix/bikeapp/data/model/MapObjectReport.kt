/*
 * Bundles values for a new map object; only layerId and acceptsCardPayment are required.
 */
package com.cyrolix.bikeapp.data.model

import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import java.util.Date

class MapObjectReport(
    val location: SimpleLocation?,
    val layerId: String,
    val name: String?,
    val comment: String?,
    val validity: Date?,
    val acceptsCardPayment: MapObject.AcceptsCardPayment,
)
