/*
 * Pairs a map layer with its optional data string and its visibility.
 */
package com.cyrolix.bikeapp.ui.map

import com.cyrolix.bikeapp.core.data.model.MapLayer

data class MapLayerData(
    val layer: MapLayer,
    val data: String?,
    val isVisible: Boolean
)
