/*
 * Holds the state of one navigation session and exposes it as flows. Plans and the navigation
 * definition are state flows, instructions replay the latest item, and reroute, route-changed and
 * event notifications are shared flows. startNavigation builds a graph. On a plan switch,
 * requestPlanSwitch rebuilds the landmark tree in a coroutine, and checkRefreshedGraph later
 * stores the result in navigationGraph. requestReplan throttles reroute requests with a growing
 * interval, and cancelNavigation resets the per-ride fields.
 */
package com.cyrolix.bikeapp.location

import android.content.Context
import com.google.firebase.perf.FirebasePerformance
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.location.graph.InfoNode
import com.cyrolix.bikeapp.location.graph.InfoNodeDimensionExtractor
import com.cyrolix.bikeapp.location.graph.NavigationGraph
import com.cyrolix.bikeapp.location.model.InstructionData
import com.cyrolix.bikeapp.location.model.MarkerData
import com.cyrolix.bikeapp.location.model.NavigationData
import com.cyrolix.bikeapp.location.model.NavigationDefinition
import com.cyrolix.bikeapp.location.model.NavigationEvent
import com.cyrolix.bikeapp.location.notification.NotificationSpeechManager
import com.cyrolix.bikeapp.location.tools.KDTree
import com.cyrolix.bikeapp.preferences.RidePreferences
import com.cyrolix.bikeapp.utils.distanceTo
import com.cyrolix.ucdublin.R
import timber.log.Timber
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancelIfActive
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@Suppress("EXPERIMENTAL_API_USAGE")
class NavigationManager(
    val notifier: NavigationNotifier,
    val scope: CoroutineScope,
) {
    /**
     * Latest plans. navigationData stays null until both this and a definition are set.
     */
    val plans = MutableStateFlow<WrappedPlans?>(null)

    val navigationDefinitionInput = MutableStateFlow<NavigationDefinition?>(null)
    /**
     * Read-only view whose writes go through navigationDefinitionInput. A non-null value means
     * navigation is active.
     */
    val navigationDefinition: StateFlow<NavigationDefinition?> = navigationDefinitionInput.asStateFlow()

    /**
     * Minimum time in milliseconds between accepted reroute requests; requestReplan doubles it.
     */
    var minReplanInterval = 5000

    var lastNodeOnSelected: InfoNode? = null
    var snapCounter = 0
    var destinationReached = false
    /**
     * Set view over a ConcurrentHashMap, so it allows concurrent access. cancelNavigation clears
     * it.
     */
    val waypointsReached = Collections.newSetFromMap(ConcurrentHashMap<SimpleLocation, Boolean>())

    var lastInfo: InstructionData? = null
    var navigationGraph: NavigationGraph? = null
    /**
     * Pending rebuild started by requestPlanSwitch. It becomes navigationGraph only through
     * checkRefreshedGraph.
     */
    var asyncGraph: Deferred<NavigationGraph>? = null

    /**
     * Holds one pending request, and a newer one replaces it. tryEmit therefore never fails, and
     * only the latest location is kept.
     */
    private val rerouteRequestFlow =
        MutableSharedFlow<RerouteRequest>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    val rerouteRequest = rerouteRequestFlow.asSharedFlow()

    /**
     * With the default overflow, tryEmit returns false and drops the signal while the single
     * buffered one has not yet been taken by subscribers.
     */
    private val routeChangedFlow = MutableSharedFlow<RouteChanged>(extraBufferCapacity = 1)
    val routeChanged = routeChangedFlow.asSharedFlow()

    /**
     * The fixes' events are sent with tryEmit, which without a buffer fails whenever a screen
     * subscribes; a few buffered slots hold them until it takes them.
     */
    val eventFlow = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 8)
    val events = eventFlow.asSharedFlow()

    /**
     * A replay of one gives a new collector the current instruction at once, and DROP_OLDEST keeps
     * only the newest when collectors lag.
     */
    val instructionFlow = MutableSharedFlow<InstructionData>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val instructions = instructionFlow.asSharedFlow()

    val navigationData = combine(plans, navigationDefinition) { plans, def ->
        if (plans != null && def != null) NavigationData(plans, def) else null
    }

    fun isNavigating() = navigationDefinition.value != null

    /**
     * Only builds and returns the graph; it sets neither navigationGraph nor the definition.
     */
    fun startNavigation(plans: WrappedPlans, navigationDefinition: NavigationDefinition): NavigationGraph =
        createNavigationGraph(plans, navigationDefinition)

    /**
     * Resets per-ride state and clears the instruction replay, so a later collector gets no stale
     * instruction. plans and the replan throttle are kept.
     */
    fun cancelNavigation() {
        asyncGraph?.cancelIfActive()
        asyncGraph = null
        navigationDefinitionInput.value = null
        lastNodeOnSelected = null
        snapCounter = 0
        destinationReached = false
        waypointsReached.clear()
        lastInfo = null
        navigationGraph = null
        instructionFlow.resetReplayCache()
    }

    /**
     * The requested plan is moved to the end and the others are prepended, which reverses their
     * order: plans 1, 2, 3 with newPlanId 2 give 3, 1, 2. If newPlanId is not among the plans it
     * is left out, and with no plans the order is empty.
     */
    fun requestPlanSwitch(
        oldPlanId: InfoNode? = null,
        newPlanId: Int,
    ) {
        val currentNavigationDefinition = navigationDefinition.value ?: return
        val currentPlans = plans.value
        // the other plans are prepended, the requested plan goes last
        val newPlanOrder = if (currentPlans == null) {
            PlanOrder(IntArray(0))
        } else {
            val order = LinkedList<Int>()
            var containsNewPlan = false
            for (plan in currentPlans.plans) {
                if (plan.id != newPlanId) {
                    order.addFirst(plan.id)
                } else {
                    containsNewPlan = true
                }
            }
            if (containsNewPlan) {
                order.addLast(newPlanId)
            }
            PlanOrder(order)
        }
        val newDef = currentNavigationDefinition.copy(
            planOrder = newPlanOrder,
        )
        // The definition is updated even when no graph exists yet. In that case the method stops
        // at the next line, without a rebuild or a route-change signal.
        navigationDefinitionInput.value = newDef
        lastNodeOnSelected = oldPlanId
        val oldGraph = navigationGraph ?: return

        // Cancels an earlier rebuild, so an older selection cannot be awaited after a newer one.
        asyncGraph?.cancelIfActive()
        asyncGraph = scope.async {
            val trace = FirebasePerformance.startTrace("update_graph")
            val selectedPlanId = newDef.planOrder.selected()
            // Only the landmark tree depends on the selection. The node map, node tree, plan
            // order, destination, type and waypoints are reused from the old graph.
            val landmarksTree = KDTree(
                oldGraph.graphNodeMap.values.filter { node -> node.infos[selectedPlanId].any { it.isLandmark } },
                InfoNodeDimensionExtractor,
            )
            Timber.d("NAVCHECK create updated graph %s", oldGraph.planType)
            val graph = NavigationGraph(
                graphNodeMap = oldGraph.graphNodeMap,
                graphNodesTree = oldGraph.graphNodesTree,
                planNodeOrder = oldGraph.planNodeOrder,
                landmarkTree = landmarksTree,
                destination = oldGraph.destination,
                planType = oldGraph.planType,
                waypoints = oldGraph.waypoints,
            )
            trace.stop()
            graph
        }

        // The route change is signalled only when the newly selected plan exists in the current
        // plans.
        if (plans.value?.getPlanByPlanId(newDef.planOrder.selected()) != null) {
            routeChangedFlow.tryEmit(RouteChanged)
        }
    }

    /**
     * The assignment happens after await inside a launched coroutine, so navigationGraph changes
     * later, not when this returns. asyncGraph is kept, so a further call awaits the same result
     * again.
     */
    fun checkRefreshedGraph() {
        asyncGraph?.let {
            scope.launch { navigationGraph = it.await() }
        }
    }

    data class NavigationResult(
        val rawLocation: MarkerData,
        val snappedLocation: MarkerData? = null,
        val instructionData: InstructionData? = null,
        val waypointReached: NavigationEvent.WaypointReached? = null,
        val destinationReached: NavigationEvent.DestinationReached? = null,
    )

    data class RerouteRequest(
        val location: TimedLocation,
        val navigationDefinition: NavigationDefinition,
    )

    object RouteChanged

    /**
     * Starting at 0 means the first request always passes the interval check.
     */
    var replanRequestTimestamp = 0L
    var progressDistanceAtPlanStart = -1.0

    /**
     * A request within minReplanInterval of the last accepted one does nothing. An accepted one
     * stores the time and doubles the interval while it is below 10 s, so the default 5 s becomes
     * 10 s and stays there. The timestamp and interval change even when no definition exists or it
     * is locked and nothing is emitted.
     */
    fun requestReplan(location: TimedLocation, rawLocation: SimpleLocation, nodeOnSelected: InfoNode) {
        val timestamp = System.currentTimeMillis()
        val sinceLastReplan = timestamp - replanRequestTimestamp

        // Times are logged in whole seconds through integer division.
        Timber.d("REPLAN needed: %f > REPLAN_DIST && time from last replan %d s, min replan interval %d s",
            distanceTo(rawLocation, nodeOnSelected.location), sinceLastReplan / 1000, minReplanInterval / 1000)

        if (sinceLastReplan >= minReplanInterval) {
            replanRequestTimestamp = timestamp
            if (minReplanInterval < 10000) {
                minReplanInterval *= 2
            }
            val navDef = navigationDefinition.value
            if (navDef != null && !navDef.locked) {
                rerouteRequestFlow.tryEmit(RerouteRequest(location, navDef))
                // announce replanning only when automatic replanning is enabled
                val ridePreferences = notifier.ridePreferences as RidePreferences
                if (ridePreferences.preferences.getBoolean(
                        ridePreferences.context.getString(R.string.auto_replan_key),
                        true,
                    )
                ) {
                    val speechManager = notifier.speechManager as NotificationSpeechManager
                    speechManager.speak((notifier.context as Context).getString(R.string.speech_notify_replanning))
                }
            }
        }
    }
}
