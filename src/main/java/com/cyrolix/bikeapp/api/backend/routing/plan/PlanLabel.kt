/*
 * Enumerates the labels a route plan may carry, including NONE as an explicit no-label value.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.data.NetworkModel

@NetworkModel
enum class PlanLabel {
    FAST,
    BIKE_FRIENDLY,
    WALK_FRIENDLY,
    MOST_CONVENIENT,
    ALTERNATIVE,
    WITHOUT_HILLS,
    SCENIC,
    SAFE,
    EXTRA_SAFE,
    ADDED_LENGTH,
    NONE,
}
