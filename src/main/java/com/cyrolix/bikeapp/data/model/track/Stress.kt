/*
 * Defines five serializable stress levels, L1 to L5, used as keys of MapMatchedHeader.stress.
 */
package com.cyrolix.bikeapp.data.model.track

import kotlinx.serialization.Serializable

@Serializable
enum class Stress {
    L1,
    L2,
    L3,
    L4,
    L5;
}
