/*
 * Pairs a minimum and a maximum location as bounds.
 */
package com.cyrolix.bikeapp.location.similarity

import com.cyrolix.bikeapp.core.data.model.SimpleLocation

data class PointBounds(val min: SimpleLocation, val max: SimpleLocation)
