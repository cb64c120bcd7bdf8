/*
 * Two one-way street choices: avoid if possible, or strictly avoid.
 */
package com.cyrolix.bikeapp.api.backend.routing.settings

import com.cyrolix.bikeapp.core.data.NetworkModel

@NetworkModel
enum class OneWaySetting {
   AVOID_IF_POSSIBLE,
   STRICTLY_AVOID,
}
