/*
 * Serializes TrackLabel via EnumKSerializer, passing a name and UNKNOWN.
 */
package com.cyrolix.bikeapp.core.data.enums

import com.cyrolix.bikeapp.core.utils.EnumKSerializer

object TrackLabelSerializer : EnumKSerializer<TrackLabel>(
    "TrackLabelSerializer",
    TrackLabel.UNKNOWN,
)
