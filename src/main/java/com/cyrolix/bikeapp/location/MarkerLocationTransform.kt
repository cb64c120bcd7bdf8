/*
 * Attaches the current zoom to each marker, so the marker's touch threshold follows the zoom.
 */
package com.cyrolix.bikeapp.location

import com.cyrolix.bikeapp.location.model.MarkerData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * A null marker stays null; otherwise a copy gets the zoom as its touchThreshold, and a repeated
 * zoom value triggers no new emission.
 */
private val Flow<MarkerData?>.markerLocationData
    get() =
        combine(
            view()
                .map { it.zoom }
                .distinctUntilChanged(),
        ) { markerLocation, zoom ->
            markerLocation?.copy(
                touchThreshold = zoom,
            )
        }
