/*
 * Being sealed, a when over these events can cover every case without an else branch; only
 * RerouteFailed and WeakGPS carry data.
 */
package com.cyrolix.bikeapp.location.model

sealed interface NavigationEvent {
    object WaypointReached : NavigationEvent
    object DestinationReached : NavigationEvent
    object RerouteRequested : NavigationEvent
    data class RerouteFailed(val errorMessage: String) : NavigationEvent
    data class WeakGPS(val isWeak: Boolean) : NavigationEvent
    object SpeechDataMissing : NavigationEvent
}
