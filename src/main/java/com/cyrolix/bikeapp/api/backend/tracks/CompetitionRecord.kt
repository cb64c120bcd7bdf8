/*
 * Serializable record that holds only a string id, so equality compares just that id.
 */
package com.cyrolix.bikeapp.api.backend.tracks

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable
data class CompetitionRecord(val id: String)
