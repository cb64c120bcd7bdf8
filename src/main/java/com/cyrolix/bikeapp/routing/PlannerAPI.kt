/*
 * Builds routing requests for the planning backend over OkHttp and returns the decoded plans. A
 * stored response can be fetched again by id with a GET. A new plan is requested with a POST built
 * from a PlanSpecification. That specification is normalised first, then mapped into points,
 * replanning info, allowed transport modes and RoutingSettings. Both calls share PlanSerde for
 * JSON and its error handling, so decode and status errors reach the caller unchanged.
 */
package com.cyrolix.bikeapp.routing

import com.cyrolix.bikeapp.api.ApiPoints
import com.cyrolix.bikeapp.api.backend.ReplanningInfo
import com.cyrolix.bikeapp.api.backend.WalkType
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.api.backend.routing.RoutingRequest
import com.cyrolix.bikeapp.api.backend.routing.plan.TransportMode
import com.cyrolix.bikeapp.api.backend.routing.settings.ClimbSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.OneWaySetting
import com.cyrolix.bikeapp.api.backend.routing.settings.PavementSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.RoutingSettings
import com.cyrolix.bikeapp.api.backend.routing.settings.StairsSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.SurfaceSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.TrafficSetting
import com.cyrolix.bikeapp.api.backend.tracks.TrackLocation
import com.cyrolix.bikeapp.core.data.enums.BikeType
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.model.toSimpleLocation
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.io.IOException
import java.util.Calendar
import java.util.EnumSet
import java.util.HashSet

class PlannerAPI(
    private val authProvider: AuthProvider,
    private val client: OkHttpClient
) {

    companion object {
        @JvmField
        val JSON = "application/json; charset=utf-8".toMediaType()
    }

    @Throws(SerializationException::class, IOException::class, PlannerStatusException::class)
    fun downloadResponseById(responseId: String): WrappedPlans {
        // GET of a stored response, addressed by the id the backend returned earlier.
        val url = "${ApiPoints.ROUTING_BASE_URL}routing/$responseId"
        val req = Request.Builder()
            .url(url)
            .build()
        // use closes the response, and its body, on both return and throw.
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful || resp.body == null) throw IOException("Unexpected code $resp")
            return PlanSerde.parsePlans(resp.body!!.byteStream())
        }
    }

    @Throws(IOException::class, PlannerStatusException::class, SerializationException::class)
    fun requestPlansByPoints(
        planSpecification: PlanSpecification,
        tracks: List<List<TrackLocation>>?
    ): WrappedPlans {

        // Only one branch applies. With no timestamp, the plan is stamped with the current time
        // and trip points are deduplicated, but optimizeWaypointOrder is left as given. With a
        // timestamp and trip points, waypoint-order optimisation is forced on. Deduplicating
        // through a HashSet does not keep the original order of the trip points.
        val planSpec = if (planSpecification.planForTimestamp == null) {
            planSpecification.copy(
                waypoints = planSpecification.waypoints.toMutableList(),
                planForTimestamp = DateTimeUtils.toISO8601(Calendar.getInstance().time),
                tripPoints = HashSet(planSpecification.tripPoints).toList()
            )
        } else if (planSpecification.tripPoints.isNotEmpty()) {
            planSpecification.copy(
                waypoints = planSpecification.waypoints.toMutableList(),
                optimizeWaypointOrder = true,
                tripPoints = HashSet(planSpecification.tripPoints).toList()
            )
        } else {
            planSpecification
        }

        // A missing user id is sent as the literal "anonymous".
        val authId = authProvider.uid ?: "anonymous"

        val origin = planSpec.origin
        val destination = planSpec.destination
        // The request is rejected only when both ends are null; a single null end is passed on as
        // null.
        if (origin == null && destination == null) {
            throw IOException("Null origin or destination")
        }

        // null when there are neither trip points nor waypoints
        val points = mutableListOf<SimpleLocation>().apply {
            // Trip points come before waypoints in the list. Every trip point must be non-null,
            // since !! throws otherwise, while null waypoints are dropped.
            addAll(planSpec.tripPoints.map { it!!.toSimpleLocation() })
            addAll(
                planSpec.waypoints.mapNotNull {
                    it?.toSimpleLocation()
                }
            )
        }.takeIf { it.isNotEmpty() }

        // Replanning info is attached only when both previous ids are present. The previous
        // response id becomes planId and the previous plan id becomes routeId.
        val planId = planSpec.previousResponseId
        val routeId = planSpec.previousPlanId
        val replanningInfo: ReplanningInfo? =
            if (planId != null && routeId != null) ReplanningInfo(planId, routeId, tracks) else null

        // The EnumSet stays mutable, because the walk and public transport steps below change it
        // in place.
        val preferredModes = when (planSpec.modeSelector) {
            ModeSelector.BIKE -> TransportMode.BIKE
            ModeSelector.SHARED_BIKE -> TransportMode.SHARED_BIKE
            null -> null
        }.let {
            if (it == null) EnumSet.noneOf(TransportMode::class.java) else EnumSet.of(it)
        }

        val bikeType = planSpec.bikeType

        // For example, BIKE plus a walking type gives {WALK}. SHARED_BIKE plus a walking type
        // gives {SHARED_BIKE, WALK}, because only BIKE is removed.
        if (bikeType?.isWalk == true) {
            preferredModes.remove(TransportMode.BIKE)
            preferredModes.add(TransportMode.WALK)
        }

        // Public transport is added on top of the chosen modes; with no mode selector, the set
        // holds only these six.
        if (planSpec.combineWithPT) {
            preferredModes.addAll(
                EnumSet.of(
                    TransportMode.TRAIN,
                    TransportMode.METRO,
                    TransportMode.TRAM,
                    TransportMode.BUS,
                    TransportMode.FERRY,
                    TransportMode.TROLLEYBUS
                )
            )
        }

        val previousBikeSharingProvidersIds = planSpec.bikeSharingProvidersIds

        val routingSettings = with(planSpec) {
            RoutingSettings(
                climbs = avoidClimbs?.let { ClimbSetting.values()[it.toInt()] },
                traffic = avoidTraffic?.let { TrafficSetting.values()[it.toInt()] },
                surface = avoidSurface?.let { SurfaceSetting.values()[it.toInt()] },
                stairs = avoidStairs?.let { if (it) StairsSetting.STRICTLY_AVOID else StairsSetting.AVOID_IF_POSSIBLE },
                pavements = avoidPavement?.let { if (it) PavementSetting.STRICTLY_AVOID else PavementSetting.AVOID_IF_POSSIBLE },
                oneways = avoidOneWays?.let { if (it) OneWaySetting.STRICTLY_AVOID else OneWaySetting.AVOID_IF_POSSIBLE },
                addExtraSafePlan = planSpec.extraSafe ?: false,
                optimizeWaypointOrder = planSpec.optimizeWaypointOrder ?: false,
                desiredLengthMeters = planSpec.desiredLengthMeters?.toInt()
                    .takeIf {
                        // A length of 0 is sent as null, matching PlanSerde, which only tags plans
                        // for lengths above zero. A null length stays null.
                        it != 0
                    },
                bikeType = planSpec.bikeType?.let {
                    // Walking, running and unknown all map to BikeType.UNKNOWN, so the walk or run
                    // distinction is carried only by walkType.
                    when (it) {
                        ModeOfTransport.CITY_BIKE -> BikeType.CITY_BIKE
                        ModeOfTransport.ROAD_BIKE -> BikeType.ROAD_BIKE
                        ModeOfTransport.MOUNTAIN_BIKE -> BikeType.MOUNTAIN_BIKE
                        ModeOfTransport.FOLDING_BIKE -> BikeType.FOLDING_BIKE
                        ModeOfTransport.CARGO_BIKE -> BikeType.CARGO_BIKE
                        ModeOfTransport.FIXIE_BIKE -> BikeType.FIXIE_BIKE
                        ModeOfTransport.HYBRID_BIKE -> BikeType.HYBRID_BIKE
                        ModeOfTransport.GRAVEL_BIKE -> BikeType.GRAVEL_BIKE
                        ModeOfTransport.RECUMBENT_BIKE -> BikeType.RECUMBENT_BIKE
                        ModeOfTransport.ELECTRIC_CITY_BIKE -> BikeType.ELECTRIC_CITY_BIKE
                        ModeOfTransport.ELECTRIC_ROAD_BIKE -> BikeType.ELECTRIC_ROAD_BIKE
                        ModeOfTransport.ELECTRIC_BIKE -> BikeType.ELECTRIC_BIKE
                        ModeOfTransport.ELECTRIC_FOLDING_BIKE -> BikeType.ELECTRIC_FOLDING_BIKE
                        ModeOfTransport.ELECTRIC_CARGO_BIKE -> BikeType.ELECTRIC_CARGO_BIKE
                        ModeOfTransport.ELECTRIC_FIXIE_BIKE -> BikeType.ELECTRIC_FIXIE_BIKE
                        ModeOfTransport.ELECTRIC_HYBRID_BIKE -> BikeType.ELECTRIC_HYBRID_BIKE
                        ModeOfTransport.ELECTRIC_GRAVEL_BIKE -> BikeType.ELECTRIC_GRAVEL_BIKE
                        ModeOfTransport.ELECTRIC_RECUMBENT_BIKE -> BikeType.ELECTRIC_RECUMBENT_BIKE
                        ModeOfTransport.SCOOTER -> BikeType.SCOOTER
                        ModeOfTransport.BIG_WHEEL_SCOOTER -> BikeType.BIG_WHEEL_SCOOTER
                        ModeOfTransport.ELECTRIC_SCOOTER -> BikeType.ELECTRIC_SCOOTER
                        ModeOfTransport.OTHER -> BikeType.OTHER
                        ModeOfTransport.WALK -> BikeType.UNKNOWN
                        ModeOfTransport.RUN -> BikeType.UNKNOWN
                        ModeOfTransport.UNKNOWN -> BikeType.UNKNOWN
                    }
                },
                walkType = planSpec.bikeType?.let {
                    // Any non-null mode that is not RUN, including every bike type, yields WALK; a
                    // null mode leaves walkType null.
                    when (it) {
                        ModeOfTransport.RUN -> WalkType.RUN
                        else -> WalkType.WALK
                    }
                },
                bikeSharingProvidersIds = previousBikeSharingProvidersIds,
                allowedTransportModes = preferredModes,
            )
        }

        // The arguments are positional, so their order must match RoutingRequest's constructor.
        val request = RoutingRequest(
            authId,
            origin?.toSimpleLocation(),
            points,
            destination?.toSimpleLocation(),
            planSpec.tripId,
            replanningInfo,
            routingSettings,
            planSpec.planForTimestamp
        )

        // Debug log of the departure time that will be sent.
        Timber.d("TIMEPICKER %s", request.departureDateTime)

        val url = "${ApiPoints.ROUTING_BASE_URL}routing"
        val req = Request.Builder()
            .url(url)
            .method("POST", PlanSerde.serde.encodeToString(request).toRequestBody(JSON))
            .build()

        // The reply is handled the same way as in downloadResponseById.
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful || resp.body == null) throw IOException("Unexpected code $resp")
            return PlanSerde.parsePlans(resp.body!!.byteStream())
        }
    }
}
