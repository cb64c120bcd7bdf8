/*
 * Lists serializable surface classes, paved and unpaved grades plus UNKNOWN, used as keys of
 * MapMatchedHeader.surface.
 */
package com.cyrolix.bikeapp.data.model.track

import kotlinx.serialization.Serializable

@Serializable
enum class Surface {
    PAVED_EXCELLENT,
    PAVED_GOOD,
    PAVED_INTERMEDIATE,
    PAVED_BAD,
    UNPAVED_INTERMEDIATE,
    UNPAVED_BAD,
    UNPAVED_HORRIBLE,
    UNPAVED_IMPASSABLE,
    UNKNOWN;
}
