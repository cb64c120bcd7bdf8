/*
 * Wraps one NavigationProgress, reusing its distance, duration and segments as history.
 */
package com.cyrolix.bikeapp.location.model

data class TrackingHistory(
    val progress: NavigationProgress,
)
