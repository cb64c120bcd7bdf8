/*
 * Carries a reminder text with an optional info link, which is null when it is absent from the
 * serialized input.
 */
package com.cyrolix.bikeapp.core.data.model

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
data class Reminder(val text: String, val infoUrl: String? = null)
