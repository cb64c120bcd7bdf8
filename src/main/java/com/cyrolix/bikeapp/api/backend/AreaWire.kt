/*
 * Serializable record of an area's id and name, listed inside CountryWire.
 */
package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
public data class AreaWire(public val id: String, public val name: String)
