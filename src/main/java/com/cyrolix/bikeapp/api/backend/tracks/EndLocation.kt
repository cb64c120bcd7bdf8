/*
 * End point that implements BaseLocation with coordinates, a timestamp string and an optional
 * address; both kotlinx and Gson map address to the JSON key "adress", so the two annotations must
 * change together.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.google.gson.annotations.SerializedName
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable
data class EndLocation(
   override val lat: Double,
   override val lon: Double,
   val timestamp: String,
   @SerialName("adress")
   @SerializedName("adress")
   val address: String? = null,
) : BaseLocation
