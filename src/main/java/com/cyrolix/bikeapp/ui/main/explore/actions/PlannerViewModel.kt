/*
 * Holds the state of a trip planner screen: an editable list of route points, a PlanSpecification
 * kept in step with that list, the chosen time, an extra distance, the route or wander flag and a
 * set of routing toggles read from ride preferences. Each setter edits routePointsInput and
 * _planSpec together, because the first route point is the origin, the last is the destination and
 * the ones between are the waypoints. Each point's location is resolved to a stored Place through
 * transform, and a resolved place's id is written back into the point. Toggle changes flow through
 * a StateFlow that also loads the selected vehicle on the IO dispatcher and can pick a default
 * vehicle.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.cyrolix.bikeapp.api.backend.routing.settings.ClimbSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.SurfaceSetting
import com.cyrolix.bikeapp.api.backend.routing.settings.TrafficSetting
import com.cyrolix.bikeapp.core.ads.Ads
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.sponsors.Sponsors
import com.cyrolix.bikeapp.core.utils.livedata.CheckedMutableLiveData
import com.cyrolix.bikeapp.core.utils.liveevent.EventLiveData
import com.cyrolix.bikeapp.cyclenow.profile.VehicleRepository
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.dbtasks.PlaceRepository
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.ModeSelector
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.routing.ZonesChecker
import com.cyrolix.bikeapp.ui.places.PlanPersonalizer
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.ride.PlanViewModelObserver
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PlannerViewModel(
    val placeRepository: PlaceRepository,
    val zonesChecker: ZonesChecker,
    val ridePreferences: RidePreferences,
    val vehicleRepository: VehicleRepository,
    val userPreferences: UserPreferences,
    sponsors: Sponsors,
    ads: Ads,
) : ViewModel() {

    /**
     * Ordered route points: index 0 is the origin, the last index the destination, and every index
     * i in between matches planSpec.waypoints[i - 1].
     */
    val routePointsInput = MutableLiveData<List<RoutePointInput>>()
    /**
     * Wraps each point's location LiveData so that any change of that location resolves it to a
     * Resource<Place> through transform.
     */
    val routePoints = routePointsInput.map {
        it.map { routePoint ->
            RoutePointPlace(
                routePoint.id,
                routePoint.location.switchMap { location -> transform(location, routePoint.location) })
        }
    }
    /**
     * Follows only the first point's location; on an empty list it switches to a fresh
     * MutableLiveData with no value, so nothing is emitted until points exist.
     */
    val originRoutePoint = routePointsInput.switchMap {
        val first = (it.firstOrNull()?.location ?: MutableLiveData())
        first.switchMap { transform(it, first) }
    }.distinctUntilChanged()

    private val _date = MutableLiveData<Date>()
    val _planSpec = kotlin.run {
        CheckedMutableLiveData(
            PlanSpecification(
                null,
                null,
                arrayListOf(),
                null, null, null, null, null, null, null, null, null, null, null,
                ModeSelector.BIKE,
                true,
                null, null, null, null,
                arrayListOf(),
                true
            )
        )
    }
    val _inBounds = MediatorLiveData<Boolean>()

    val planSpec: CheckedMutableLiveData<PlanSpecification>
        get() = _planSpec
    val inBounds: LiveData<Boolean>
        get() = _inBounds
    val date: LiveData<Date>
        get() = _date
    val isRoute: LiveData<Boolean>
        get() = _isRoute

    var togglesAllowedByDefault: Boolean = false

    /**
     * Extra distance in meters, mirrored from planSpec.desiredLengthMeters, with 0 when the spec
     * has none.
     */
    private val _additionDistance = CheckedMutableLiveData(0)
    val _isRoute = CheckedMutableLiveData(true)
    val additionDistance: LiveData<Int>
        get() = _additionDistance

    val _userLocation = MutableLiveData<SimpleLocation>()
    val userLocation = _userLocation.distinctUntilChanged()

    /**
     * Snapshot of the ride preferences. Because StateFlow drops a value equal to the current one,
     * calling refreshToggles without any preference change emits nothing.
     */
    private val _toggles = MutableStateFlow(
        run {
            return@run ToggleModel(
                avoidTraffic = ridePreferences.avoidTraffic,
                avoidClimbs = ridePreferences.avoidClimbs,
                avoidSurface = ridePreferences.avoidSurface,
                avoidStairs = ridePreferences.avoidStairs,
                avoidPavement = ridePreferences.avoidPavement,
                avoidOneWays = ridePreferences.avoidOneWays,
                extraSafe = ridePreferences.extraSafe,
                planGroup = ridePreferences.planGroup,
                modeSelector = ridePreferences.modeSelector,
                vehicleId = ridePreferences.selectedVehicleId,
                modeOfTransport = ridePreferences.bikeType,
            )
        }
    )
    val toggles = _toggles.asLiveData()

    /**
     * Runs for every new ToggleModel. A vehicleId of 0 means no stored vehicle is looked up.
     */
    val vehicle = _toggles.map {
        var vehicle: Vehicle? = null
        if (it.vehicleId != 0L) {
            vehicle = vehicleRepository.vehicleDao.loadVehicle(it.vehicleId)
            // The stored id points at no vehicle, so another id is chosen; that change reaches
            // this block again as a new ToggleModel.
            if (vehicle == null) {
                selectDefaultVehicleId()
            }
        }
        // Falls back to a vehicle that is not stored, typed by the preferred mode of transport or
        // UNKNOWN.
        if (vehicle == null) {
            vehicle = Vehicle(
                null,
                LocalDateTime.now(),
                it.modeOfTransport ?: ModeOfTransport.UNKNOWN,
                null,
                null,
                null,
                null,
                null
            )
        }
        // Keeps the preferred bike type in line with the vehicle. Once the preferences settle, the
        // resulting refreshToggles emits an equal model, so this does not loop.
        setBikeType(vehicle.type)
        vehicle
    }.asLiveData(viewModelScope.coroutineContext + Dispatchers.IO)

    /**
     * Asks the DAO for any vehicle id, stores it as the selection and refreshes the toggles on the
     * main thread. When the DAO returns null, nothing changes.
     */
    private suspend fun selectDefaultVehicleId() {
        withContext(Dispatchers.IO) {
            val someVehicleId = vehicleRepository.vehicleDao.getSomeVehicleId()
                ?: return@withContext
            Timber.v("Setting initial vehicle id %d", someVehicleId)
            ridePreferences.selectedVehicleId = someVehicleId
            withContext(Dispatchers.Main) {
                refreshToggles()
            }
        }
    }

    init {
        // With dateToNow false the route flag is taken from the spec (true), so setIsRoute leaves
        // the spec alone; the route points become two empty entries, origin and destination.
        replacePlanSpec(
            PlanSpecification(
                null,
                null,
                arrayListOf(),
                null, null, null, null, null, null, null, null, null, null, null,
                ModeSelector.BIKE,
                true,
                null, null, null, null,
                arrayListOf(),
                true
            ), dateToNow = false
        )
        _inBounds.value = true
        // Every change of the points checks them against the direction zones again.
        _inBounds.addSource(_planSpec, PlanViewModelObserver(this))
        // Only when no vehicle has been chosen yet is a default picked at start.
        viewModelScope.launch {
            if (ridePreferences.selectedVehicleId == 0L) selectDefaultVehicleId()
        }
    }

    /**
     * Turns a point's location into a place. Null gives a LiveData holding null, a location with
     * dbId is read by id, with a Place built from the location when the row is missing, and any
     * other location is looked up through getPlace.
     */
    private fun transform(
        location: TargetLocation?,
        input: MutableLiveData<TargetLocation?>
    ): LiveData<Resource<Place>?> {
        return if (location == null) {
            MutableLiveData(null)
        } else {
            val dbId = location.dbId
            if (dbId != null) {
                placeRepository.queryById(dbId).map { place: Place? -> Success(place ?: Place(location)) }
            } else {
                MediatorLiveData<Resource<Place>?>().also { output ->
                    output.addSource(placeRepository.getPlace(location)) {
                        if (it is Success) {
                            val newPlace = it.data
                            if (newPlace != null) {
                                // Writes the found place's id back into the point's own location.
                                // routePoints then switches again and takes the dbId branch.
                                input.value = TargetLocation(newPlace.location, newPlace.id)
                            }
                        }
                        output.value = it
                    }
                }
            }
        }
    }

    /**
     * Inserts the new point just before the destination.
     */
    fun addWaypointLocationAtEnd(location: TargetLocation?) {
        var index = 0
        routePointsInput.value = routePointsInput.value?.toMutableList()
            ?.apply {
                // Captured before the insert. For [origin, destination] it is 1, so the list
                // becomes [origin, new, destination].
                index = size - 1
                add(index, RoutePointInput(MutableLiveData(location)))
            }?.toList()
            ?: listOf(RoutePointInput(MutableLiveData(location)))

        _planSpec.value = _planSpec.value!!.let {
            val mutableList = it.waypoints.toMutableList()
            // Waypoints leave out the origin, so route index 1 is waypoint index 0.
            mutableList.add(index - 1, location)
            it.copy(
                waypoints = mutableList,
                tripPoints = ArrayList(it.tripPoints.toHashSet())
            )
        }
    }

    /**
     * Rebuilds the toggles from the current preferences. It must run after any preference write so
     * that toggles and vehicle see the change.
     */
    fun refreshToggles() {
        _toggles.value = ToggleModel(
            avoidTraffic = ridePreferences.avoidTraffic,
            avoidClimbs = ridePreferences.avoidClimbs,
            avoidSurface = ridePreferences.avoidSurface,
            avoidStairs = ridePreferences.avoidStairs,
            avoidPavement = ridePreferences.avoidPavement,
            avoidOneWays = ridePreferences.avoidOneWays,
            extraSafe = ridePreferences.extraSafe,
            planGroup = ridePreferences.planGroup,
            modeSelector = ridePreferences.modeSelector,
            vehicleId = ridePreferences.selectedVehicleId,
            modeOfTransport = ridePreferences.bikeType,
        )
    }

    /**
     * Replaces the whole plan and rebuilds the route points from origin, waypoints and
     * destination, so the two stay aligned.
     */
    fun replacePlanSpec(
        planSpec: PlanSpecification,
        dateToNow: Boolean
    ) {
        _planSpec.value = planSpec
        routePointsInput.value = (listOf(planSpec.origin) + planSpec.waypoints + listOf(
            planSpec.destination
        )).map {
            RoutePointInput().apply {
                location.value = it
            }
        }
        val date = DateTimeUtils.parseIso(planSpec.planForTimestamp)
        _date.value = date
        _additionDistance.value = planSpec.desiredLengthMeters ?: 0
        // When dateToNow is true, the route flag is derived: origin equal to destination, not
        // null, with a desired length above 0 (e.g. 5000) counts as a round trip, so isRoute is
        // false.
        if (dateToNow) {
            val newIsRoute =
                !(planSpec.origin == planSpec.destination && planSpec.origin != null && (planSpec.desiredLengthMeters
                    ?: 0) > 0)
            setIsRoute(newIsRoute)
        } else {
            setIsRoute(planSpec.route)
        }
    }
    val sponsorId = sponsors.plannerSponsorId
    val interstitial = ads.getPlannerInterstitial()
    var sourceScreenId = ""

    /**
     * Sets the desired length in the spec and in the exposed extra distance together.
     */
    fun setAdditionalDistance(distance: Int) {
        _planSpec.value = _planSpec.value!!.let {
            it.copy(
                desiredLengthMeters = distance,
                tripPoints = ArrayList(it.tripPoints.toHashSet())
            )
        }
        _additionDistance.value = distance
    }

    /**
     * Plans for the given time of day on [day] (today by default).
     */
    fun setTime(hourOfDay: Int, minute: Int, day: Calendar = Calendar.getInstance()) {
        // Works on a clone so the caller's Calendar stays unchanged. Seconds and milliseconds are
        // cleared, so setTime(14, 30) gives 14:30:00.000 on that day.
        val date = (day.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
        _date.value = date
        _planSpec.value = _planSpec.value!!.let {
            it.copy(
                planForTimestamp = DateTimeUtils.toISO8601(date),
                tripPoints = ArrayList(it.tripPoints.toHashSet())
            )
        }
    }

    fun setBikeType(bikeType: ModeOfTransport) {
        Timber.v("setBikeType(%s) from %s", bikeType, ridePreferences.bikeType)
        // Only a real change of type resets the climb and surface settings; the toggles are
        // refreshed either way.
        if (ridePreferences.bikeType != bikeType) {
            ridePreferences.bikeType = bikeType
            // Cargo bikes get AVOID_IF_POSSIBLE, electric types IGNORE and every other type
            // AVOID_IF_REASONABLE.
            ridePreferences.avoidClimbs = when {
                bikeType == ModeOfTransport.CARGO_BIKE -> ClimbSetting.AVOID_IF_POSSIBLE
                bikeType.isElectric -> ClimbSetting.IGNORE
                else -> ClimbSetting.AVOID_IF_REASONABLE
            }
            userPreferences.getHeroFunctionsLevel()
            ridePreferences.avoidSurface = PlanPersonalizer.getSurfaceSetting(bikeType)
        }
        refreshToggles()
    }

    /**
     * Replaces the last route point, or creates a one-point list when there are none, and forces
     * the plan into route mode.
     */
    fun setDestinationLocation(location: TargetLocation?) {
        routePointsInput.value = routePointsInput.value?.toMutableList()?.apply {
            this[size - 1] = RoutePointInput(MutableLiveData(location))
        }?.toList() ?: listOf(RoutePointInput(MutableLiveData(location)))
        // A location whose dbId is -3 is still shown as a route point but is stored as null in the
        // spec.
        val valueToSet = location?.takeIf { it.dbId != -3L }
        _planSpec.value = _planSpec.value!!.let {
            it.copy(
                destination = valueToSet,
                tripPoints = ArrayList(it.tripPoints.toHashSet()),
                route = true
            )
        }
    }

    /**
     * Switches between going to a destination and wandering back to the origin, and moves the end
     * point between destination and waypoints so no point is lost.
     */
    fun setIsRoute(isRoute: Boolean) {
        val routeChanged = _planSpec.value?.route != isRoute
        _planSpec.value = _planSpec.value!!.let { spec ->

            var destination = spec.destination
            val waypoints = spec.waypoints.toMutableList()
            var route = spec.route
            if (spec.route != isRoute) {
                if (isRoute) {
                    // wandering to going
                    destination = waypoints.removeLastOrNull()
                } else {
                    // going to wandering
                    if (destination != null && (destination != spec.origin || waypoints.isNotEmpty())) {
                        waypoints.add(destination)
                    }
                    destination = spec.origin
                }
                route = isRoute
            }
            spec.copy(
                destination = destination,
                waypoints = waypoints,
                tripPoints = ArrayList(spec.tripPoints.toHashSet()),
                route = route
            )
        }
        // Read before the rebuild. It stands in when the spec's origin is null, for example a -3
        // location that was kept only in the route points.
        val origin = routePointsInput.value?.firstOrNull()?.location?.value
        // Route points are rebuilt only when the mode flips; otherwise the existing point LiveData
        // objects are kept.
        if (routeChanged) {
            val spec = _planSpec.value!!
            routePointsInput.value = (listOf(spec.origin ?: origin) + spec.waypoints + listOf(
                spec.destination
            )).map {
                RoutePointInput().apply {
                    location.value = it
                }
            }
        }
        _isRoute.value = isRoute
    }

    fun setMode(mode: ModeSelector) {
        // Writes the mode preference directly and then refreshes the toggles so they re-read the
        // preferences.
        ridePreferences.preferences.edit()
            .putString("com.cyrolix.bikeapp.MAIN_BIKE_SELECTOR", mode.name)
            .apply()
        refreshToggles()
    }

    /**
     * Replaces the first route point. When wandering, the destination follows the origin so the
     * trip ends where it starts.
     */
    fun setOriginLocation(location: TargetLocation?) {
        routePointsInput.value = routePointsInput.value?.toMutableList()?.apply {
            this[0] = RoutePointInput(MutableLiveData(location))
        }?.toList() ?: listOf(RoutePointInput(MutableLiveData(location)))
        val valueToSet = location?.takeIf { it.dbId != -3L }
        _planSpec.value = _planSpec.value!!.let { spec ->
            val origin1 = valueToSet
            val destination = if (spec.route) spec.destination else valueToSet
            spec.copy(
                origin = origin1,
                destination = destination,
                tripPoints = ArrayList(spec.tripPoints.toHashSet())
            )
        }
    }

    /**
     * Finds the point by its id and maps its index to origin, destination or waypoint. With no
     * route points the call returns at once, and an unknown id leaves the spec unchanged.
     */
    fun setWaypointLocation(id: Int, location: TargetLocation?) {
        // The size is taken before the list is replaced and is used below to tell whether the
        // matched point is the last one.
        val size = routePointsInput.value?.size ?: return
        var index = -1
        routePointsInput.value = routePointsInput.value?.toMutableList()?.apply {
            index = indexOfFirst { it.id == id }
            if (index >= 0) {
                this[index] = RoutePointInput(MutableLiveData(location))
            }
        }?.toList() ?: listOf(RoutePointInput(MutableLiveData(location)))
        val valueToSet = location?.takeIf { it.dbId != -3L }
        if (index >= 0) _planSpec.value = _planSpec.value!!.let {
            var origin = it.origin
            var destination = it.destination
            val newWaypoints = it.waypoints.toMutableList()
            var route = it.route
            when (index) {
                0 -> {
                    // first
                    origin = valueToSet
                    if (!route) destination = valueToSet
                }
                // Setting the last point means a destination is given, so the plan is switched to
                // route mode.
                size - 1 -> {
                    // last
                    route = true
                    destination = valueToSet
                }
                else -> {
                    // Waypoints leave out the origin, so route index 2 writes waypoint index 1.
                    newWaypoints[index - 1] = valueToSet
                }
            }

            it.copy(
                origin = origin,
                destination = destination,
                waypoints = newWaypoints,
                tripPoints = ArrayList(it.tripPoints.toHashSet()),
                route = route
            )
        }
    }

    /**
     * Routing options read from ride preferences. Data-class equality lets the StateFlow skip
     * models that have not changed.
     */
    data class ToggleModel(
        val avoidTraffic: TrafficSetting,
        val avoidClimbs: ClimbSetting,
        val avoidSurface: SurfaceSetting,
        val avoidStairs: Boolean,
        val avoidPavement: Boolean,
        val avoidOneWays: Boolean,
        val extraSafe: Boolean,
        val planGroup: RidePreferences.PlanGroup,
        val modeSelector: ModeSelector,
        val vehicleId: Long,
        val modeOfTransport: ModeOfTransport?,
    )
    val searchRequest = EventLiveData<Boolean>()
}
