/*
 * Ties WarningType to the shared enum serializer, passing a serial name and WarningType.UNKNOWN as
 * its arguments.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.utils.EnumKSerializer

object WarningTypeSerializer : EnumKSerializer<WarningType>("WarningTypeSerializer", WarningType.UNKNOWN)
