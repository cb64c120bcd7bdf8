/*
 * Three notification levels, ALL, IMPORTANT and NONE, serializable with kotlinx.serialization.
 */
package com.cyrolix.bikeapp.pojos

import com.cyrolix.bikeapp.core.data.NetworkModel
import kotlinx.serialization.Serializable

@NetworkModel
@Serializable
enum class NotificationLevel {
    ALL,
    IMPORTANT,
    NONE,
}
