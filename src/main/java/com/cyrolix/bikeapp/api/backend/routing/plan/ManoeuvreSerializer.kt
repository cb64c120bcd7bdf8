/*
 * Serializes Manoeuvre through EnumKSerializer, given a serial name and Manoeuvre.NONE.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.core.utils.EnumKSerializer

object ManoeuvreSerializer : EnumKSerializer<Manoeuvre>("ManoeuvreSerializer", Manoeuvre.NONE)
