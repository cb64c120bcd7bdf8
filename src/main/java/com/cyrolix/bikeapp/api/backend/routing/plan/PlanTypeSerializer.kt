/*
 * Binds PlanType to the shared EnumKSerializer, naming the serializer and passing PlanType.OTHER.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.utils.EnumKSerializer

object PlanTypeSerializer : EnumKSerializer<PlanType>(
    "PlanTypeSerializer", PlanType.OTHER,
)
