/*
 * Holds one routed plan as read from the backend and derives display values from it. The helpers
 * read its legs, stats and string labels to give active-mode distance, the friendliness percentage
 * that fits its type, a departure time, one summary label, a transfer count and waypoint
 * locations.
 */
package com.cyrolix.bikeapp.api.backend.routing.plan

import com.cyrolix.bikeapp.api.backend.BoundingBox
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.geojson.FeatureCollection
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
data class Plan(
    val id: Int,
    val start: PlannedLocation,
    val end: PlannedLocation,
    val stats: Stats,
    val legs: List<Leg>,
    val boundingBox: BoundingBox? = null,
    val labels: List<String>? = null,
    @Serializable(with = PlanTypeSerializer::class) val type: PlanType = PlanType.OTHER,
    val nearestDepartures: List<String> = emptyList(),
    val geoJson: FeatureCollection<CycleEdge>? = null,
    val localName: String? = null
) {
    /**
     * Labels are stored as enum names, so a null list gives false.
     */
    fun hasPlanLabel(label: PlanLabel) = labels?.contains(label.name) == true

    fun isBikeOnly() = PlanType.BIKE == type
    fun isWalkOnly() = PlanType.WALK == type

    /**
     * Computed once at construction from type, and it picks the percentage used by
     * getAppropriateSustainability.
     */
    val isWalk = type.containsWalk()

    /**
     * Counts distance only on legs whose mode is active; legs of 1200 m (active) and 5000 m (not
     * active) give 1200.
     */
    fun getActiveModesDistance() = legs.sumOf { if (it.mode.isActive) it.stats.distanceMeters else 0 }
    fun getAppropriateSustainability() = if (isWalk) stats.walkFriendlyRoutesPercentage else stats.bikeFriendlyRoutesPercentage

    /**
     * Uses the current time when the start date-time does not parse.
     */
    fun departureTime(): String = DateTimeUtils.parseIso(start.dateTime)
        ?.let { DateTimeUtils.toTime(it.time) }
        ?: DateTimeUtils.toTime(System.currentTimeMillis())

    fun getLabel(): PlanLabel {
        if (labels.isNullOrEmpty()) return PlanLabel.ALTERNATIVE

        // Checked in order: EXTRA_SAFE wins even with ADDED_LENGTH, while the other three give way
        // to ALTERNATIVE when ADDED_LENGTH is present, so [FAST, ADDED_LENGTH] gives ALTERNATIVE.
        return when {
            labels.contains(PlanLabel.EXTRA_SAFE.name) -> PlanLabel.EXTRA_SAFE
            labels.contains(PlanLabel.BIKE_FRIENDLY.name) && !labels.contains(PlanLabel.ADDED_LENGTH.name) -> PlanLabel.BIKE_FRIENDLY
            labels.contains(PlanLabel.WALK_FRIENDLY.name) && !labels.contains(PlanLabel.ADDED_LENGTH.name) -> PlanLabel.WALK_FRIENDLY
            labels.contains(PlanLabel.FAST.name) && !labels.contains(PlanLabel.ADDED_LENGTH.name) -> PlanLabel.FAST
            else -> PlanLabel.ALTERNATIVE
        }
    }

    // Transfers are the public transport legs after the first one
    fun ptTransfers() = maxOf(legs.count { it.mode.isPt } - 1, 0)

    fun getWaypoints(): List<SimpleLocation> {
        // Legs without steps are skipped; only a leg's first step can mark a waypoint.
        return legs.mapNotNull { leg ->
            val step = leg.steps.firstOrNull() ?: return@mapNotNull null
            if (step.instruction.manoeuvre == Manoeuvre.WAYPOINT) {
                SimpleLocation(step.start.lat, step.start.lon)
            } else {
                null
            }
        }
    }
}
