/*
 * Serializes ModeOfTransport through EnumKSerializer, given a name and UNKNOWN.
 */
package com.cyrolix.bikeapp.core.data.enums

import com.cyrolix.bikeapp.core.utils.EnumKSerializer

object ModeOfTransportSerializer : EnumKSerializer<ModeOfTransport>(
    "ModeOfTransportSerializer",
    ModeOfTransport.UNKNOWN,
)
