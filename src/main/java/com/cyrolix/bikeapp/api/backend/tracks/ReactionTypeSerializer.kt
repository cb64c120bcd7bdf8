package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.utils.EnumKSerializer

/**
 * Unknown reaction names decode as OTHER.
 */
object ReactionTypeSerializer : EnumKSerializer<ReactionType>("ReactionTypeSerializer", ReactionType.OTHER)
