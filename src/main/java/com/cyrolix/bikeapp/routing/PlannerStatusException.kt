/*
 * Unchecked exception that carries the routing backend's response status when a reply is rejected.
 */
package com.cyrolix.bikeapp.routing

import com.cyrolix.bikeapp.api.backend.routing.ResponseStatus

class PlannerStatusException(@JvmField val responseStatus: ResponseStatus) : RuntimeException() {
    override fun toString(): String = "PlannerStatusException(responseStatus=$responseStatus)"
}
