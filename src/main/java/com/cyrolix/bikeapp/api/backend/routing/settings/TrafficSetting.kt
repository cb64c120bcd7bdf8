/*
 * Three traffic-handling choices, with the same constant names and order as ClimbSetting.
 */
package com.cyrolix.bikeapp.api.backend.routing.settings

import com.cyrolix.bikeapp.core.data.NetworkModel

@NetworkModel
enum class TrafficSetting {
   IGNORE,
   AVOID_IF_REASONABLE,
   AVOID_IF_POSSIBLE,
}
