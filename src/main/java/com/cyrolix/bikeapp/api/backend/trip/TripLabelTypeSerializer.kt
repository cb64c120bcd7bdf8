/*
 * Serializes TripLabelWire through the shared EnumKSerializer, given its serial name and UNKNOWN.
 */
package com.cyrolix.bikeapp.api.backend.trip

import com.cyrolix.bikeapp.core.utils.EnumKSerializer

object TripLabelTypeSerializer :
    EnumKSerializer<TripLabelWire>("TripLabelTypeSerializer", TripLabelWire.UNKNOWN)
