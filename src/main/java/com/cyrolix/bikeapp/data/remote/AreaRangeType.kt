/*
 * Three area range kinds: nearby, wider, and none.
 */
package com.cyrolix.bikeapp.data.remote

enum class AreaRangeType {
    NEARBY_AREA,
    WIDER_AREA,
    NONE
}
