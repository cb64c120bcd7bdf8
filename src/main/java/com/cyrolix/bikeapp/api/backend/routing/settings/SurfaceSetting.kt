/*
 * Four surface preferences; the order they are declared in sets each constant's ordinal.
 */
package com.cyrolix.bikeapp.api.backend.routing.settings

import com.cyrolix.bikeapp.core.data.NetworkModel

@NetworkModel
enum class SurfaceSetting {
   PREFER_NON_PAVED,
   PREFER_SMOOTH,
   AVOID_NON_SMOOTH,
   AVOID_BAD_SMOOTHNESS_ONLY,
}
