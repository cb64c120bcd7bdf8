/*
 * Turns the routing plans of a navigation definition into a NavigationGraph. First, each plan's
 * steps become nodes keyed by location and edges in builderData, and via points split a step into
 * sub-edges. Then each plan is walked backwards from its destination, filling every instruction
 * with its distances, its duration and its next landmark. Finally the nodes become InfoNodes,
 * indexed in a KD-tree and ordered per plan by instruction index, and a second KD-tree is built
 * over the selected plan's landmarks. The backward walk depends on the previous edges and infos
 * that the build pass adds, so it must run after it.
 */
package com.cyrolix.bikeapp.location

import androidx.collection.ArrayMap
import androidx.collection.valueIterator
import com.google.firebase.perf.FirebasePerformance
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.api.backend.routing.plan.Manoeuvre
import com.cyrolix.bikeapp.api.backend.routing.plan.PlanType
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.model.toSimpleLocation
import com.cyrolix.bikeapp.location.graph.GraphBuildNode
import com.cyrolix.bikeapp.location.graph.InfoNode
import com.cyrolix.bikeapp.location.graph.InfoNodeDimensionExtractor
import com.cyrolix.bikeapp.location.graph.NavigationGraph
import com.cyrolix.bikeapp.location.graph.NavigationGraphBuilder
import com.cyrolix.bikeapp.location.graph.PlanInfo
import com.cyrolix.bikeapp.location.model.NavigationDefinition
import com.cyrolix.bikeapp.location.tools.KDTree
import com.cyrolix.bikeapp.ui.utils.GeoUtils
import java.util.HashSet
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import timber.log.Timber

@Suppress("ComplexMethod", "LongMethod")
fun createNavigationGraph(plans: WrappedPlans, navigationDefinition: NavigationDefinition): NavigationGraph {
    val order = navigationDefinition.planOrder
    val createNavigationGraphTrace = FirebasePerformance.startTrace("create_graph")
    // The selected plan must be present in plans, or the !! throws before any graph work.
    val selected = plans.getPlanByPlanId(order.selected())!!
    Timber.d("NAVCHECK create nav graph: selected %d (%s), plan type %s", order.selected(), selected.getLabel(), selected.type)
    val builder = NavigationGraphBuilder
    // bike and walk graphs contain all single-mode plans of the order, other types only the selected plan
    val reducedPlan = when (selected.type) {
        PlanType.BIKE, PlanType.WALK -> {
            // Set of every plan id the order yields, used only for membership. A plan outside the
            // order, or one that is neither bike-only nor walk-only, is left out of the graph.
            val orderedPlanIds = order.SelectedFirstIterator(null).toSet()
            plans.plans.filter { plan -> plan.id in orderedPlanIds && (plan.isBikeOnly() || plan.isWalkOnly()) }
        }

        else -> plans.getPlanByPlanId(order.selected())?.let { listOf(it) } ?: emptyList()
    }
    // Keeps the original responseId so the propagation warning can name the response.
    val finalPlan = WrappedPlans(reducedPlan, plans.responseId)
    // Build nodes and edges of all plans
    val builderData = ArrayMap<SimpleLocation, GraphBuildNode>()
    finalPlan.plans.forEach { plan ->
        val graphEdgeIndex = AtomicInteger(0)
        for (leg in plan.legs) {
            for (step in leg.steps) {
                // Both step ends are added up front. With via points, the start is the origin of
                // the first sub-edge and the end is the target of the last.
                var currentOrigin = builder.addNodeToGraph(builderData, step.start)
                val lastDestination = builder.addNodeToGraph(builderData, step.end)
                var graphEdgeId = graphEdgeIndex.getAndIncrement()
                val manoeuvre = step.instruction.manoeuvre
                // combine the street name with the bicycle route name when both are present
                var streetName = step.instruction.streetName
                val bicycleRouteName = step.instruction.bicycleRouteName
                if (streetName != null) {
                    if (bicycleRouteName != null) streetName = String.format("%s (%s)", streetName, bicycleRouteName)
                } else { // streetName is null
                    streetName = bicycleRouteName
                }
                // The step's instruction is a landmark, and its nextLandmarkId is set later by the
                // backward walk.
                val planInfo =
                    PlanInfo(
                        graphEdgeId,
                        nextLandmarkId = 0,
                        manoeuvre = manoeuvre,
                        streetAfterManoeuvre = streetName,
                        isLandmark = true,
                    )
                // Without via points the whole step is one edge carrying the instruction, with the
                // step's distance and duration as given.
                if (step.via.isEmpty()) {
                    builder.addEdge(
                        builderData,
                        graphEdgeIndex,
                        plan.id,
                        currentOrigin,
                        lastDestination,
                        step.distanceMeters,
                        step.durationSeconds.toFloat(),
                        leg.mode,
                        planInfo,
                    )
                    continue
                }
                // this manual iteration is to calculate distances on artificial edges
                val dist = ArrayList<Float>(step.via.size + 1)
                var prev = step.start
                var totalApproxDistance = 0f
                for (node in step.via) {
                    val distanceMeters = GeoUtils.robustDistance(prev, node).toFloat()
                    dist.add(distanceMeters)
                    totalApproxDistance += distanceMeters
                    prev = node
                }
                val distanceMeters = GeoUtils.robustDistance(prev, step.end).toFloat()
                dist.add(distanceMeters)
                totalApproxDistance += distanceMeters
                // Scales the geometric lengths so that their sum matches the step's reported
                // distance.
                val scale = step.distanceMeters / totalApproxDistance
                val viaEdgeDistances = ArrayList<Int>(dist.size)
                var sum = 0
                for (d in dist) {
                    val itd = (d * scale).roundToInt()
                    sum += itd
                    viaEdgeDistances.add(itd)
                }
                // Rounding can leave the integer parts slightly off, so the remainder goes onto
                // the last segment and the parts sum exactly to step.distanceMeters. Example: 100
                // m over three equal segments rounds to 33+33+33=99, so the last becomes 34.
                // Approximations of 30 and 80 m give scale 100/110, which yields 27 and 73.
                val idx = viaEdgeDistances.lastIndex
                viaEdgeDistances[idx] += step.distanceMeters - sum
                for ((i, node) in step.via.withIndex()) {
                    val newOrigin = builder.addNodeToGraph(builderData, node)
                    val distance = viaEdgeDistances[i]
                    // Duration is split in proportion to distance: 27 of 100 m on a 40 s step
                    // gives 10.8 s.
                    val duration = distance.toFloat() / step.distanceMeters.toFloat() * step.durationSeconds
                    builder.addEdge(
                        builderData,
                        graphEdgeIndex,
                        plan.id,
                        currentOrigin,
                        newOrigin,
                        distance,
                        duration,
                        leg.mode,
                        if (i == 0) {
                            // Only the first sub-edge carries the step's landmark instruction. The
                            // following ones get plain infos with fresh indices.
                            planInfo
                        } else {
                            graphEdgeId = graphEdgeIndex.getAndIncrement()
                            PlanInfo(graphEdgeId)
                        },
                    )
                    currentOrigin = newOrigin
                }
                // The final segment, from the last via point to the step end, uses the last scaled
                // distance, which includes the rounding remainder.
                val dur = viaEdgeDistances.last().toFloat() / step.distanceMeters.toFloat() * step.durationSeconds
                graphEdgeId = graphEdgeIndex.getAndIncrement()
                builder.addEdge(
                    builderData,
                    graphEdgeIndex,
                    plan.id,
                    currentOrigin,
                    lastDestination,
                    viaEdgeDistances.last(),
                    dur,
                    leg.mode,
                    PlanInfo(graphEdgeId),
                )
            }
        }
        // Destination node
        val graphEdgeId = graphEdgeIndex.getAndIncrement()
        // The destination instruction takes the next index after all the plan's edges. It is
        // therefore the plan's highest index, and the backward walk starts from it.
        val instruction = PlanInfo(
            graphEdgeId,
            nextLandmarkId = 0,
            manoeuvre = Manoeuvre.DESTINATION,
            isLandmark = true,
        )
        // Each plan needs at least one leg, and its last leg's end must already be a node added by
        // a step; otherwise last() or getValue throws.
        val lastLeg = plan.legs.last()
        builderData.getValue(lastLeg.end.toSimpleLocation()).infos[plan.id].add(instruction)
    }
    // For each plan, the walk takes the unvisited info with the highest index at the current node
    // and carries the latest landmark's manoeuvre and street onto non-landmark infos. It writes
    // the accumulated totals, then moves along the highest-index unvisited incoming edge. It stops
    // when a node has no unvisited info or no unvisited incoming edge.
    for (plan in finalPlan.plans) {
        val searched = HashSet<Int>()
        val planId = plan.id
        // Propagation for each plan individually, walking back from the destination
        var currentLocation = builderData.getValue(plan.legs.last().end.toSimpleLocation())
        val planDistance = plan.stats.distanceMeters
        // The destination instruction was the last one added to this node's list, so last() picks
        // it.
        val destinationInfo = currentLocation.infos[planId].last()
        var manoeuvre = destinationInfo.manoeuvre
        var streetAfterManoeuvre = destinationInfo.streetAfterManoeuvre
        // A landmark id is the hashCode of its node, and the destination is its own next landmark.
        destinationInfo.nextLandmarkId = currentLocation.hashCode()
        var nextLandmarkId = destinationInfo.nextLandmarkId
        var distToLandmark = 0
        var durationToDestination = 0f
        var distToDestination = 0
        while (true) {
            // A node that the plan passes more than once holds several infos. Taking the highest
            // unvisited index picks the one for the current place in the reverse walk.
            val currentr = currentLocation.infos[planId]
                .filter { it.index !in searched }
                .maxByOrNull { it.index } ?: break
            // Mark as visited
            searched.add(currentr.index)
            // Check if current node is a landmark, update propagation if it is
            if (currentr.isLandmark) {
                manoeuvre = currentr.manoeuvre
                streetAfterManoeuvre = currentr.streetAfterManoeuvre
                nextLandmarkId = currentLocation.hashCode()
                distToLandmark = 0
            } else {
                currentr.manoeuvre = manoeuvre
                currentr.streetAfterManoeuvre = streetAfterManoeuvre
            }
            // Propagate
            currentr.distanceToDestination = distToDestination
            // Example: a 5000 m plan with 1200 m still to go gives 3800 m from the origin.
            currentr.distanceFromOrigin = planDistance - distToDestination
            currentr.durationToDestination = durationToDestination
            currentr.distanceToLandmark = distToLandmark
            currentr.nextLandmarkId = nextLandmarkId
            // Incoming edges are filtered against the same set of visited indices as the infos.
            val prev = currentLocation.previous[planId]
                .filter { it.index !in searched }
                .maxByOrNull { it.index } ?: break
            currentLocation = prev.start
            // Totals grow only after they are written, so each info holds the distance and time
            // from its own node onward, and the destination gets zeros.
            durationToDestination += prev.duration
            distToDestination += prev.distance
            distToLandmark += prev.distance
        }
        // Warns when fewer than 90% of the plan's indices were visited. For example, 170 visited
        // against a destination index of 200 is below 180 and is logged; the graph is still
        // returned either way.
        if (searched.size < destinationInfo.index * 0.9) { // report only major propagation failures
            val ex = NavigationGraphBuilder.InstructionPropagationException(
                "Propagated only ${searched.size}/${destinationInfo.index} instructions on ${finalPlan.responseId} plan ${plan.id}",
            )
            Timber.w(ex)
        }
    }
    // The flag is true only when next.store has more than one entry and the outgoing edges span
    // more than one distinct start/end location pair.
    val graph = builderData.map {
        it.key to InfoNode(
            it.value.location,
            it.value.next.store.size() > 1 &&
                it.value.next
                    .store
                    .valueIterator()
                    .asSequence()
                    .flatMap { edges -> edges.map { k -> Pair(k.start.location, k.end.location) } }
                    .toSet().size > 1,
            it.value.infos,
        )
    }.toMap()
    // Spatial tree over every node, used for nearest-node lookups.
    val graphTree = KDTree(graph.values, InfoNodeDimensionExtractor)

    // locations of every plan ordered by instruction index
    val nodeOrder = ArrayMap<Int, MutableMap<Int, SimpleLocation>>()
    // A TreeMap per plan keeps locations sorted by index, so planNodeOrder lists each plan's
    // locations in route order. A location the plan passes twice appears twice.
    for ((location, node) in graph) {
        for (entry in node.infos) {
            val order = nodeOrder.computeIfAbsent(entry.planId) { TreeMap() }
            for (info in entry.infos) {
                order[info.index] = location
            }
        }
    }
    val planNodeOrder = nodeOrder.map { it.key to it.value.values.toList() }.toMap()
    // The destination is the end of the selected plan's last leg, even when other plans are
    // included.
    val finalLandmarkDest = graph.getValue(selected.legs.last().end.toSimpleLocation())
    val selectedPlanId = order.selected()
    // The second tree holds only nodes with a landmark info on the selected plan.
    // requestPlanSwitch rebuilds only this tree when the selection changes.
    val graphOpt =
        NavigationGraph(
            graph,
            graphTree,
            planNodeOrder,
            KDTree(
                graph.values.filter { node -> node.infos[selectedPlanId].any { it.isLandmark } },
                InfoNodeDimensionExtractor,
            ),
            finalLandmarkDest.location,
            selected.type,
            selected.getWaypoints(),
        )
    // The trace covers the whole build, from plan filtering to the trees.
    createNavigationGraphTrace.stop()
    return graphOpt
}
