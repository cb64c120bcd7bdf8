/*
 * Records every incoming position of a ride and drives live navigation from it. Each fix reaches
 * useLocation. When auto-pause is on, a RIDE, PAUSE and PROBABLY_RIDE state machine first runs
 * over a window of recent fixes, and while paused it lowers the fix's quality. The fix is then
 * inserted into the track table on an IO coroutine and added to the TrackProgress. If its quality
 * allows, it is matched against the navigation graph under the NavigationManager lock. The results
 * go to NavigationManager flows, UserLocationManager state and the history flow.
 */
package com.cyrolix.bikeapp.location.tracking

import com.cyrolix.bikeapp.core.data.model.toSimpleLocation
import com.cyrolix.bikeapp.api.backend.routing.plan.Manoeuvre
import com.cyrolix.bikeapp.api.backend.routing.plan.PlanType
import com.cyrolix.bikeapp.core.data.model.LocationUser
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.data.local.TrackDao
import com.cyrolix.bikeapp.data.model.track.Surface
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.dbtasks.RecordSaver
import com.cyrolix.bikeapp.location.NavigationManager
import com.cyrolix.bikeapp.location.NavigationManager.NavigationResult
import com.cyrolix.bikeapp.location.TrackProgress
import com.cyrolix.bikeapp.location.UserLocationManager
import com.cyrolix.bikeapp.location.filter.AutoPauseResolver
import com.cyrolix.bikeapp.location.model.InstructionData
import com.cyrolix.bikeapp.location.model.MarkerData
import com.cyrolix.bikeapp.location.model.NavigationEvent
import com.cyrolix.bikeapp.location.model.NavigationProgress
import com.cyrolix.bikeapp.location.model.TrackingHistory
import com.cyrolix.bikeapp.ops.analytics.AnswersType
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.utils.GeoUtils
import com.cyrolix.bikeapp.utils.distanceTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber
import kotlin.math.abs

/**
 * Holds the per-ride auto-pause state and the track progress. The navigation bookkeeping
 * (snapCounter, lastNodeOnSelected, lastInfo, waypointsReached) is read from and written to
 * navigationManager.
 */
class TrackingUser(
  record: TrackProgress,
  val trackDao: TrackDao,
  val recordSaver: RecordSaver,
  val navigationManager: NavigationManager,
  val userLocationManager: UserLocationManager,
  val autoPauseEnabled: Boolean,
) : LocationUser {

  /**
   * Database inserts are launched here, so useLocation never waits on the DAO.
   */
  val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Once true, useLocation returns at once and nothing more is stored or navigated. Nothing in
   * this class sets it.
   */
  var finished = false
  val progress = record
  val state = TrackingState()
  var roadSurfaceInfo: Map<Surface, Double>? = null

  /**
   * Carries the state that auto-pause has just entered: PAUSE, PROBABLY_RIDE or RIDE.
   */
  class AutoPauseEvent(val pauseState: TrackingState.Type)

  /**
   * One extra slot with DROP_OLDEST means tryEmit never fails. Without replay, a collector that
   * subscribes late misses earlier transitions.
   */
  val autoPauseEventInput = MutableSharedFlow<AutoPauseEvent>(
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )
  val autoPauseEvent = autoPauseEventInput.asSharedFlow()

  /**
   * replay = 1 gives each new collector the latest distance, duration and drawn path at once.
   */
  private val historyInput = MutableSharedFlow<TrackingHistory>(
    replay = 1,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )
  val history = historyInput.asSharedFlow()

  /**
   * Forwards the weak-signal flag unchanged as a NavigationEvent.
   */
  override fun onWeakLocation(weak: Boolean) {
    navigationManager.eventFlow.tryEmit(NavigationEvent.WeakGPS(weak))
  }

  /**
   * Runs the whole pipeline for one fix on the caller's thread: auto-pause, storage, navigation
   * matching, then publishing the results. Only the DAO insert is asynchronous.
   */
  override fun useLocation(location: TimedLocation) {
    if (finished) return
    var pauseLocation = location
    if (autoPauseEnabled) {
      var emitPauseEvent = false
      // Only fixes of quality 2 or more enter the window and can change the pause state. Weaker
      // fixes leave the state alone but are still downgraded below while paused.
      if (location.onlineQuality >= 2) {

        val lastLineLocations = state.lastLineLocations
        lastLineLocations.addLast(location)

        // The time difference is divided by 1000, so times are in milliseconds. Leading entries
        // more than 90 s older than the new fix are counted, and all but the last of them are
        // removed, keeping one baseline fix. Example: window times 0, 20, 100 and 150 s with a new
        // fix at 200 s. Three entries are older than 90 s, so two are removed, leaving 100, 150
        // and 200.
        if (lastLineLocations.isNotEmpty()) {
          // drop locations older than 90 s, keeping the newest of them
          val numberToTrim = lastLineLocations.takeWhile {
            (location.time - it.time).toInt() / 1000 > 90
          }.size
          if (numberToTrim > 1) {
            for (i in 1..(numberToTrim - 1)) lastLineLocations.removeFirst()
          }
        }

        when (state.state) {
          TrackingState.Type.RIDE -> {
            // AutoPauseResolver decides from the window and the seconds since the last manual
            // resume.
            val isPause = AutoPauseResolver.isAutopauseStart(
              state.secondsSinceManualResume,
              state.lastLineLocations,
            )
            if (isPause) {
              AnswersUtils.logEvent(
                AnswersType.BUSINESS,
                "Autopause",
                "AutopauseStart",
              )
              state.state = TrackingState.Type.PAUSE
              emitPauseEvent = true
            }
          }
          // A pause ends when the window shows movement.
          TrackingState.Type.PAUSE -> {
            val myFirstLocation = lastLineLocations.firstOrNull()
            val myLastLocation = lastLineLocations.lastOrNull()
            // Straight-line distance from the oldest to the newest fix in the window, truncated to
            // whole metres.
            val distanceInLine = if (myFirstLocation == null) 0 else {
              distanceTo(myFirstLocation, myLastLocation!!).toInt()
            }
            // If the straight-line distance is under 50 m, the summed leg lengths must reach 100 m
            // instead. Example: 40 m end to end but legs of 60 m and 50 m gives 110 m, so the ride
            // resumes.
            val isResume = if (distanceInLine < 50) {
              // Index 0 adds nothing. Each later index adds the robustDistance from the previous
              // fix.
              val consequentialDistance = lastLineLocations.foldIndexed(0.0) { i, dist, _ ->
                if (i == 0) dist else {
                  dist + GeoUtils.robustDistance(lastLineLocations[i - 1], lastLineLocations[i])
                }
              }
              consequentialDistance.toInt() >= 100
            } else true
            if (isResume) {
              AnswersUtils.logEvent(
                AnswersType.BUSINESS,
                "Autopause",
                "AutopauseResume",
              )
              // PROBABLY_RIDE measures its confirmation distance from this fix.
              state.firstLocationOfProbablyRide = location
              state.state = TrackingState.Type.PROBABLY_RIDE
              emitPauseEvent = true
            }
          }
          TrackingState.Type.PROBABLY_RIDE -> {
            // The ride is confirmed once the rider is at least 120 m from where movement resumed.
            // Until then, the same pause test as in RIDE can send the state back to PAUSE.
            if (distanceTo(state.firstLocationOfProbablyRide!!, location) >= 120.0) {
              AnswersUtils.logEvent(
                AnswersType.BUSINESS,
                "Autopause",
                "AutopauseConfirmedRide",
              )
              state.state = TrackingState.Type.RIDE
              emitPauseEvent = true
            } else {
              val isPause = AutoPauseResolver.isAutopauseStart(
                state.secondsSinceManualResume,
                state.lastLineLocations,
              )
              if (isPause) {
                AnswersUtils.logEvent(
                  AnswersType.BUSINESS,
                  "Autopause",
                  "AutopauseStart",
                )
                state.state = TrackingState.Type.PAUSE
                emitPauseEvent = true
              }
            }
          }
        }
      }
      // Events fire only on transitions. Entering PAUSE starts a new segment, so the fixes
      // recorded after it get the next segment index.
      if (emitPauseEvent) {
        if (state.state == TrackingState.Type.PAUSE) {
          progress.startSegment()
        }
        autoPauseEventInput.tryEmit(AutoPauseEvent(state.state))
      }
      // While paused, qualities 2 and 1 become -2 and -1, negative values are kept, and anything
      // else becomes 0. Paused fixes therefore fall below the thresholds of 1 and 2 used below.
      // They are stored and recorded but skip navigation and drawing.
      if (state.state == TrackingState.Type.PAUSE) {
        val quality = when (location.onlineQuality) {
          2 -> -2
          1 -> -1
          0 -> 0
          -1 -> -1
          -2 -> -2
          else -> 0
        }
        pauseLocation = location.copy(onlineQuality = quality)
      }
    }
    // The index of the last entry in recordedLocations is used as the segment number. It is read
    // before launching, so the insert keeps the value current at this fix. It would be -1 if the
    // list were empty.
    val segment = progress.recordedLocations.let { it.size - 1 }
    scope.launch {
      val trackLocation = TrackLocation(
        progress.headerId,
        pauseLocation.time,
        pauseLocation.lat,
        pauseLocation.lon,
        pauseLocation.onlineQuality,
        segment,
        pauseLocation.elevation,
        pauseLocation.speed,
        pauseLocation.bearing,
        pauseLocation.accuracy,
      )
      trackDao.insert(trackLocation)
    }
    // Progress is updated synchronously, while the matching row is written later on the IO scope.
    progress.addRecordedLocation(pauseLocation)
    // Quality 1 or more gets a result. The graph is consulted only while navigating and at quality
    // 2 or more. Otherwise the result carries just the raw marker.
    if (pauseLocation.onlineQuality >= 1) {
      // process navigation
      val navigationResult = with(navigationManager) {
        if (!isNavigating()) {
          NavigationResult(rawLocation = MarkerData(pauseLocation))
        } else if (pauseLocation.onlineQuality >= 2) {
          // Holding the NavigationManager lock keeps the graph and the shared counters consistent
          // with other code that locks the same object.
          synchronized(navigationManager) {
            val newGraph = asyncGraph
            // A finished rebuild is handed to checkRefreshedGraph asynchronously. This fix is
            // still matched against the current navigationGraph.
            if (newGraph != null && newGraph.isCompleted) {
              navigationManager.scope.launch {
                checkRefreshedGraph()
              }
            }
            val graph = navigationGraph
            if (graph != null) {
              val navigationDefinition = navigationManager.navigationDefinition.value
              if (navigationDefinition == null) {
                Timber.w("navigationDefinition is null")
                NavigationResult(rawLocation = MarkerData(pauseLocation))
              } else {
                // A negative value means unset. The first matched fix records the ridden distance,
                // so distFromOrigin below counts metres since this plan started.
                if (progressDistanceAtPlanStart < 0) {
                  progressDistanceAtPlanStart = progress.distance
                }

                val realLocation = SimpleLocation(pauseLocation.lat, pauseLocation.lon)
                val node = graph.findNearestNode(realLocation)
                val nodeDistance = distanceTo(realLocation, node.location)

                // A fix is snapped only after three fixes in a row lie within 16 m of their
                // nearest node, and any farther fix resets the count. Example: distances of 10,
                // 12, 30 and 9 m give counts 1, 2, 0 and 1, so the fix is not snapped.
                if (nodeDistance <= 16) {
                  snapCounter++
                } else {
                  snapCounter = 0
                }
                val snapped = snapCounter >= 3
                val snappedLocation = if (snapped) {
                  node.location
                } else {
                  realLocation
                }
                var snappedData = MarkerData(
                  snappedLocation.lat,
                  snappedLocation.lon,
                  pauseLocation.bearing?.toDouble(),
                  pauseLocation.accuracy?.toDouble(),
                  pauseLocation.speed,
                )
                var instructionData: InstructionData? = null
                var destinationReached: NavigationEvent.DestinationReached? = null
                var waypointReached: NavigationEvent.WaypointReached? = null
                // Beyond 50 m (walking) or 80 m (other plans) from the graph, a replan is
                // requested. This fix then produces no instruction, arrival or waypoint check.
                // After the destination is reached, no replans are requested.
                if (!navigationManager.destinationReached &&
                  nodeDistance > if (graph.planType == PlanType.WALK) 50 else 80
                ) {
                  requestReplan(pauseLocation, realLocation, node)
                } else {
                  // The last plan in display order that has info at this node, or -1 if none has.
                  val newId = navigationDefinition.planOrder.order.findLast {
                    node.infos.get(it).isNotEmpty()
                  } ?: -1
                  if (newId == navigationDefinition.planOrder.selected()) {
                    // Just confirm we are still on selected plan, that's all
                    lastNodeOnSelected = node
                  } else {
                    // If the rider was never confirmed on the selected plan, the switch needs the
                    // node to be near and the selected plan to have no info within the threshold.
                    // Otherwise it waits until the rider is at least the threshold away from the
                    // last confirmed node.
                    val thresholdDistance = if (graph.planType == PlanType.WALK) {
                      40.0
                    } else {
                      100.0
                    }
                    if (lastNodeOnSelected == null && nodeDistance < thresholdDistance &&
                      !graph.hasAnyInfoOnPlanCloserThan(
                        realLocation,
                        navigationDefinition.planOrder.selected(),
                        thresholdDistance,
                      )
                    ) {
                      requestPlanSwitch(node, newId)
                    } else {
                      lastNodeOnSelected?.let {
                        if (distanceTo(it.location, realLocation) >= thresholdDistance) {
                          requestPlanSwitch(node, newId)
                        }
                      }
                    }
                  }
                  // A node can carry several infos for one plan, for example where the route
                  // passes twice. The one whose distanceFromOrigin best matches the ridden
                  // distance is chosen.
                  val infos = node.infos.get(navigationDefinition.planOrder.selected())
                  if (infos.isNotEmpty()) {
                    val distFromOrigin =
                      progress.distance - progressDistanceAtPlanStart
                    var nodeInfo =
                      infos.minByOrNull { abs(it.distanceFromOrigin - distFromOrigin) }
                        ?: infos.first()
                    // if there is big divergence in distanceFromOrigin, search nodes within 100 m
                    // and choose the best match among them
                    if (distFromOrigin * 5 + nodeInfo.distanceToDestination * 4 < nodeInfo.distanceFromOrigin) { // let's tolerate some inaccuracy
                      var diff = Double.MAX_VALUE
                      val alternatives =
                        graph.findAllCloserThan(realLocation, 100.0)
                            .flatMap { nodeWithId ->
                              nodeWithId.infos.get(navigationDefinition.planOrder.selected())
                            }
                      alternatives.forEach { info ->
                        val thisDiff = abs(info.distanceFromOrigin - distFromOrigin)
                        if (thisDiff < diff) {
                          diff = thisDiff
                          nodeInfo = info
                        }
                      }
                    }
                    // Only when snapped is the bearing taken along the plan: from the node to the
                    // next plan index, or from the previous index at the plan's end. Otherwise the
                    // GPS bearing stays.
                    val bearing = if (snapped) {
                      // if we are snapped to route, calculate bearing based on node's neighbors
                      val nextNode = graph.findNodeByIndex(
                        navigationDefinition.planOrder.selected(),
                        nodeInfo.index + 1,
                      )
                      if (nextNode != null) {
                        GeoUtils.bearing(node.location, nextNode.location)
                      } else {
                        graph.findNodeByIndex(
                          navigationDefinition.planOrder.selected(),
                          nodeInfo.index - 1,
                        )
                          ?.let {
                            // calculate bearing based on previous node if next node is not available
                            GeoUtils.bearing(it.location, node.location)
                          }
                      }
                    } else {
                      null
                    }
                    bearing?.let {
                      snappedData = snappedData.copy(bearing = it.toDouble())
                    }

                    // if manoeuvre is origin, the instruction uses the actual distance from the plan
                    var distanceToLandmark = nodeInfo.distanceToLandmark
                    var distanceToDestination = nodeInfo.distanceToDestination
                    // Example: a fix 25 m from the origin node with 1200 m to go shows 25 m to the
                    // landmark and 1225 m to the destination.
                    if (nodeInfo.manoeuvre == Manoeuvre.ORIGIN && distanceToLandmark == 0) {
                      distanceToLandmark = distanceTo(realLocation, node.location).toInt()
                      distanceToDestination += distanceToLandmark
                    }
                    // Between 35 m and the replan threshold, the instruction becomes
                    // RETURN_TO_PLAN, except at the origin.
                    val manoeuvre = if (nodeDistance > 35 && nodeInfo.manoeuvre != Manoeuvre.ORIGIN) Manoeuvre.RETURN_TO_PLAN else nodeInfo.manoeuvre

                    val instructionDataCopy = InstructionData(
                      nodeInfo.durationToDestination.toInt(),
                      distanceToDestination.toDouble(),
                      distanceToLandmark.toDouble(),
                      nodeInfo.nextLandmarkId,
                      manoeuvre,
                      nodeInfo.currentStreet,
                      nodeInfo.streetAfterManoeuvre,
                    )
                    instructionData = instructionDataCopy

                    // The notifier compares the new instruction with the previous one. lastInfo is
                    // updated afterwards, so the next fix sees this one as the previous.
                    notifier.onMovement(
                      instructionDataCopy,
                      lastInfo,
                      graph.planType,
                    )

                    lastInfo = instructionDataCopy
                  }

                  // only report the destination once more than 1 km has been ridden
                  if (distanceTo(realLocation, graph.destination) < 30 &&
                    !navigationManager.destinationReached && progress.distance > 1000
                  ) {
                    // The flag stays set, so arrival is reported once and later replans are
                    // suppressed.
                    navigationManager.destinationReached = true
                    destinationReached = NavigationEvent.DestinationReached
                  }

                  val previous = progress.previous
                  // Waypoints are checked only when the previous fix's speed is unknown or below
                  // 3.6. Every waypoint within 30 m that is not yet reached is marked, but a
                  // single event is emitted however many match.
                  if (graph.waypoints.isNotEmpty() && previous != null &&
                    previous.speed.let { it == null || it < 3.6 }
                  ) {
                    graph.waypoints.forEach {
                      if (distanceTo(realLocation, it) < 30 && it !in waypointsReached) {
                        waypointsReached.add(it)
                        waypointReached = NavigationEvent.WaypointReached
                      }
                    }
                  }
                }
                NavigationResult(
                  rawLocation = MarkerData(pauseLocation),
                  snappedLocation = if (snapped) snappedData else null,
                  instructionData = instructionData,
                  waypointReached = waypointReached,
                  destinationReached = destinationReached,
                )
              }
            } else {
              Timber.d("No graph ready yet")
              NavigationResult(rawLocation = MarkerData(pauseLocation))
            }
          }
        } else {
          NavigationResult(rawLocation = MarkerData(pauseLocation))
        }
      }

      // Events and instructions go to NavigationManager flows. Bearing and speed update the
      // bearing manager, and the camera and marker follow the snapped position when there is one.
      with(navigationResult) {
        navigationResult.waypointReached?.let { navigationManager.eventFlow.tryEmit(it) }
        navigationResult.destinationReached?.let { navigationManager.eventFlow.tryEmit(it) }
        navigationResult.instructionData?.let { navigationManager.instructionFlow.tryEmit(it) }

        with(userLocationManager) {
          rawLocation.bearing?.let {
            bearingManager.gpsBearing.value = it
            bearingManager.state.value = bearingManager.checkState()
          }
          rawLocation.speed?.let {
            speed.value = it
            bearingManager.speed.value = it
            bearingManager.state.value = bearingManager.checkState()
          }

          val moveToLocation = snappedLocation ?: rawLocation
          cameraLocation.value = moveToLocation
          markerLocation.value = moveToLocation
        }
      }

      // Only fixes of quality 2 or more extend the drawn path, set the plan bearing and emit a
      // history snapshot.
      if (pauseLocation.onlineQuality >= 2) {
        progress.addDrawableLocation(
          (navigationResult.snappedLocation ?: navigationResult.rawLocation).toSimpleLocation(),
        )
        navigationResult.snappedLocation?.let {
          val bearingManager = userLocationManager.bearingManager
          bearingManager.planBearing.value = it.bearing
          bearingManager.state.value = bearingManager.checkState()
        }
        val history = TrackingHistory(
          NavigationProgress(
            progress.distance,
            progress.duration,
            progress.drawableLocations,
          ),
        )
        historyInput.tryEmit(history)
      } else {
        navigationResult.snappedLocation?.bearing?.let {
          val bearingManager = userLocationManager.bearingManager
          bearingManager.planBearing.value = it
          bearingManager.state.value = bearingManager.checkState()
        }
      }
    }
  }
}
