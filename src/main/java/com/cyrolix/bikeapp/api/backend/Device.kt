/*
 * Describes one app installation to the backend, including its push token and notification level,
 * as a serializable data model.
 */
package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.pojos.NotificationLevel
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any field is missing from the input.
 */
@NetworkModel
@Serializable
data class Device(
    val appId: String,
    val fcmToken: String,
    val os: String,
    val osVersion: String,
    val appVersion: String,
    val notificationLevel: NotificationLevel,
)
