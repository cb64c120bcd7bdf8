/*
 * Turns a routing backend's JSON response stream into WrappedPlans. A response that is not OK, or
 * that has no id, is rejected with PlannerStatusException. When the echoed request asked for a
 * desired length, each plan is tagged and given a letter name. The shared Json instance is also
 * what PlannerAPI uses to encode request bodies.
 */
package com.cyrolix.bikeapp.routing

import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.api.backend.routing.ResponseStatus
import com.cyrolix.bikeapp.api.backend.routing.plan.Plan
import com.cyrolix.bikeapp.api.backend.routing.plan.PlanLabel
import com.cyrolix.bikeapp.api.backend.routing.plan.RoutingResponse
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.InputStream

object PlanSerde {

    @JvmField
    val serde = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    @JvmStatic
    @Throws(SerializationException::class, PlannerStatusException::class)
    fun parsePlans(stream: InputStream): WrappedPlans {
        // With a desired length, each plan gets the ADDED_LENGTH label and is named A, B, C, ...
        fun RoutingResponse.labelPlansForAddedLength(): List<Plan> {
            // A missing request, missing settings, or a length of zero or less leaves the plans
            // unchanged.
            return if ((this.request?.settings?.desiredLengthMeters ?: 0) > 0) {
                var c = 'A'
                plans.map { plan: Plan ->
                    val labels = (plan.labels
                        ?: emptyList()) + PlanLabel.ADDED_LENGTH.name
                    // Because c++ is a post-increment, the first plan gets "A", the second "B",
                    // and so on.
                    plan.copy(labels = labels, localName = "" + c++)
                }
            } else {
                plans
            }
        }

        val resp = serde.decodeFromStream<RoutingResponse>(stream)
        // An OK status with a null id also throws, carrying OK as its status.
        return if (resp.status != ResponseStatus.OK || resp.id == null) {
            throw PlannerStatusException(resp.status)
        } else {
            val plans = resp.labelPlansForAddedLength()
            WrappedPlans(plans, resp.id)
        }
    }
}
