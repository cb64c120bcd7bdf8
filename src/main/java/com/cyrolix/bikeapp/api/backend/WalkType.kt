/*
 * Defines the two walk kinds, WALK and RUN, which serialize through the nested object built on
 * EnumKSerializer.
 */
package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.utils.EnumKSerializer
import kotlinx.serialization.Serializable

@Serializable(with = WalkType.WalkTypeSerializer::class)
@NetworkModel
enum class WalkType {
    WALK,
    RUN;

    /**
     * Passes WALK in the second argument slot, the same slot where ResponseStatusSerializer passes
     * UNSUPPORTED_STATUS.
     */
    object WalkTypeSerializer : EnumKSerializer<WalkType>(
        "WalkTypeSerializer",
        WALK
    )
}
