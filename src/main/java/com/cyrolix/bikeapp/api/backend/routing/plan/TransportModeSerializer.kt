/*
 * Serializer for TransportMode built on EnumKSerializer, given a name string and
 * TransportMode.UNKNOWN.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.utils.EnumKSerializer

object TransportModeSerializer : EnumKSerializer<TransportMode>(
    "TransportModeSerializer",
    TransportMode.UNKNOWN,
)
