/*
 * Rebroadcasts the service state on every route-change signal and ignores the signal's contents.
 */
package com.cyrolix.bikeapp.location

import kotlinx.coroutines.flow.FlowCollector

class RouteChangedCollector(private val service: NavigationService) :
    FlowCollector<NavigationManager.RouteChanged> {

    override suspend fun emit(value: NavigationManager.RouteChanged) {
        service.broadcastState()
    }
}
