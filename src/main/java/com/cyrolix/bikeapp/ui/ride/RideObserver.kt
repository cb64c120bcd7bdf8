/*
 * Routes values from observed data streams to more than a dozen screens through one `Observer`
 * class. Each public constructor stores an integer tag in `classId` and the screen, dialog,
 * binding or data source in `target`. `onChanged` switches on that tag, casts both the incoming
 * value and `target` to the matching types, and either calls a private handler or runs inline
 * code. The ride-details branch is by far the largest: it fills the toolbar, stats cards, charts,
 * game points, images and stress and surface summaries from one loaded record. It uses the private
 * `manageElevationProfile` helper when the record has no stored profile.
 */
package com.cyrolix.bikeapp.ui.ride

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyrolix.bikeapp.ui.map.MapLayerData
import com.cyrolix.bikeapp.ui.map.MapLayerDataSource
import com.cyrolix.bikeapp.ui.history.details.MenuItemClickListener
import com.cyrolix.bikeapp.api.backend.routing.plan.Manoeuvre
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.bikeapp.core.data.repository.common.Error as ResourceError
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setInvisible
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.data.model.CountryWithAreas
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.data.model.TripLocation
import com.cyrolix.bikeapp.data.model.track.Stress
import com.cyrolix.bikeapp.data.model.track.Surface
import com.cyrolix.bikeapp.databinding.Row1AvatarBinding
import com.cyrolix.bikeapp.location.model.InstructionData
import com.cyrolix.bikeapp.persistence.model.Place
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.chart.createLineEntriesFromElevationProfile
import com.cyrolix.bikeapp.ui.chart.setDefaultListFormat
import com.cyrolix.bikeapp.ui.chart.HorizontalChartValue
import com.cyrolix.bikeapp.ui.chart.setValues
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment
import com.cyrolix.bikeapp.ui.history.RideFeedbackDialog
import com.cyrolix.bikeapp.ui.history.details.RecordView
import com.cyrolix.bikeapp.ui.history.details.RideDetailsFragment
import com.cyrolix.bikeapp.ui.history.tools.RideHistoryTools
import com.cyrolix.bikeapp.ui.intro.IntroFragment
import com.cyrolix.bikeapp.ui.intro.slides.VehicleSlideCheckedListener
import com.cyrolix.bikeapp.ui.main.explore.actions.TripPickerFragment
import com.cyrolix.bikeapp.ui.places.PlaceChooserActivity
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment
import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView
import com.cyrolix.bikeapp.ui.ride.dimming.BatterySaverFragment
import com.cyrolix.bikeapp.ui.user.ProfileClickListener
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils
import com.cyrolix.bikeapp.ui.user.profile.AreaChooserDialog
import com.cyrolix.bikeapp.ui.user.vehicle.HolderOnClickListener1
import com.cyrolix.bikeapp.ui.utils.BadgeUtils
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.DirectionInstructionUtils
import com.cyrolix.bikeapp.ui.utils.GeoUtils
import com.cyrolix.bikeapp.utils.getDrawable
import com.cyrolix.bikeapp.views.LoadingErrorView
import com.cyrolix.ucdublin.R
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Holds no state besides the tag and target, so one instance serves one target for its lifetime.
 * The tag alone decides how `onChanged` casts `target`, so each constructor must pass the tag
 * whose branch expects its argument type.
 */
class RideObserver private constructor(
    val classId: Int,
    val target: Any
) : Observer<Any?> {

    constructor(fragment: TripPickerFragment) : this(6, fragment)
    /**
     * Rebuilds the trip chip row from scratch on every emission, so the chips always mirror the
     * latest list and nothing is left over from earlier lists.
     */
    private fun onTripsChanged(
        data: List<TripLocation>
    ) {
        val fragment = target as TripPickerFragment
        // With no trips, the chip group is emptied and the `actionFab` view is shown. With trips,
        // it is made invisible, which keeps its layout space, rather than gone.
        if (data.isEmpty()) {
            (fragment._binding!!.rootView as ChipGroup).removeAllViews()
            (fragment._binding!!.actionFab as TextView).visibility = View.VISIBLE
        } else {
            (fragment._binding!!.actionFab as TextView).visibility = View.INVISIBLE
            (fragment._binding!!.rootView as ChipGroup).removeAllViews()
            // Each chip is inflated with `attachToRoot` false and added by hand, so the inflated
            // view is the `Chip` itself and can be cast directly.
            for (i in data) {
                val chip = LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.visit_chip, fragment._binding!!.rootView as ChipGroup, false) as Chip
                chip.text = i.name
                // The close-icon listener receives both the fragment and this specific trip, so
                // each chip acts on its own entry.
                chip.setOnCloseIconClickListener(HolderOnClickListener1(fragment, i))
                (fragment._binding!!.rootView as ChipGroup).addView(chip)
            }
        }
    }

    constructor(source: MapLayerDataSource) : this(7, source)
    /**
     * Wraps the raw layer value with the source's current `layer` and a `true` flag, then pushes
     * the result back into the source through `setValue`. A null input is passed through as the
     * data.
     */
    private fun onMapLayerChanged(
        data: String?
    ) {
        val source = target as MapLayerDataSource
        source.setValue(MapLayerData(source.layer, data, true))
    }

    /**
     * Returns the chosen place to the caller as the activity result and closes the chooser. It
     * runs for every emitted value, so the first emission ends the activity.
     */
    private fun onPlaceChosen(
        place: Place?
    ) {
        val activity = target as PlaceChooserActivity
        val intent = Intent()
        // A null place still produces an explicit extra, cast to `Parcelable?` so the right
        // `putExtra` overload is picked, and the result is still `RESULT_OK`.
        if (place == null) {
            intent.putExtra(EXTRA_CHOSEN_PLACE, null as Parcelable?)
        } else if (place.placeType == PLACE_TYPE_USER_LOCATION) {
            intent.putExtra(EXTRA_CHOSEN_PLACE, TargetLocation.USER_LOCATION)
        } else {
            // An id of 0 is sent as null, so only places with a nonzero id carry an id in the
            // result. For example, id 0L becomes null while 42L stays 42.
            val targetLocation = TargetLocation(place.location, place.id.takeIf { it != 0L })
            intent.putExtra(EXTRA_CHOSEN_PLACE, targetLocation)
        }
        val waypointId = activity.waypointId
        // Only a non-negative `waypointId` is added to the result, so callers can tell a plain
        // pick from a waypoint edit by whether the extra is present.
        if (waypointId >= 0) {
            intent.putExtra(EXTRA_WAYPOINT_ID, waypointId)
        }
        // The result must be set before `finish()`, since the result is delivered when the
        // activity finishes.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    constructor(activity: PlaceChooserActivity) : this(8, activity)
    /**
     * Hands the list, which may be null, to the history adapter's `submitList`, which does the
     * diffing and display.
     */
    private fun onPlacesChanged(data: List<Place>?) {
        val fragment = target as PlaceChooserFragment
        fragment.historyAdapter.submitList(data)
    }

    constructor(fragment: PlaceChooserFragment) : this(9, fragment)
    /**
     * Replaces the route map manager's whole set of locked plan numbers with the emitted set.
     * Nothing is merged with the previous set.
     */
    private fun onLockedPlansChanged(data: Set<Int>) {
        val fragment = target as RouteChoiceFragment
        fragment.routeMapManager.lockedPlans = data
    }

    constructor(fragment: RouteChoiceFragment) : this(10, fragment)
    /**
     * Fills the dimmed-screen turn instruction: an icon chosen by manoeuvre, a formatted distance
     * split into value and unit, and a text line used only for returning to the route.
     */
    private fun onBatteryInstructionChanged(
        data: InstructionData?
    ) {
        val fragment = target as BatterySaverFragment
        // The dark screen's instruction views are found by id; a layout without them shows no
        // instruction.
        val root = fragment.binding.root
        // Each view is looked up as nullable and every later use goes through `?.`, so a missing
        // view is skipped instead of failing.
        val icon = root.findViewById<ImageView?>(R.id.oled_instruction_icon)
        val distanceValue = root.findViewById<TextView?>(R.id.oled_instruction_distance)
        val distanceUnit = root.findViewById<TextView?>(R.id.oled_instruction_unit)
        val instructionText = root.findViewById<TextView?>(R.id.oled_instruction_text)
        // A null instruction clears the icon, both distance texts and the text line, then returns
        // early without changing visibility.
        if (data == null) {
            icon?.setImageDrawable(null)
            distanceValue?.text = null
            distanceUnit?.text = null
            instructionText?.text = null
            return
        }
        // Turn manoeuvres get the screen-specific instruction drawables. Stops, public transport,
        // bike mounting and shared-bike steps get the 72dp icons. Any other manoeuvre, including
        // `RETURN_TO_PLAN`, gets `R.drawable.empty`.
        icon?.setImageResource(
            when (data.manoeuvre) {
                Manoeuvre.CONTINUE -> R.drawable.instruction_straight_oled
                Manoeuvre.LEFT -> R.drawable.instruction_turn_left_oled
                Manoeuvre.RIGHT -> R.drawable.instruction_turn_right_oled
                Manoeuvre.SLIGHTLY_LEFT -> R.drawable.instruction_go_left_oled
                Manoeuvre.SLIGHTLY_RIGHT -> R.drawable.instruction_go_right_oled
                Manoeuvre.U_TURN -> R.drawable.instruction_u_turn_oled

                Manoeuvre.DESTINATION -> R.drawable.ic_location_destination_72dp
                Manoeuvre.ORIGIN -> R.drawable.ic_location_origin_72dp
                Manoeuvre.WAYPOINT -> R.drawable.ic_location_general_72dp

                Manoeuvre.BOARD_PT,
                Manoeuvre.LEAVE_PT -> R.drawable.bike_pt_72
                Manoeuvre.MOUNT_BIKE -> R.drawable.biker_72
                Manoeuvre.DISMOUNT_BIKE -> R.drawable.dismount_72
                Manoeuvre.TAKE_SHARED_BIKE -> R.drawable.take_bike_72
                Manoeuvre.RETURN_SHARED_BIKE -> R.drawable.return_bike_72

                else -> R.drawable.empty
            }
        )
        // The distance is truncated to whole metres with `toInt()` before
        // `getInstructionDistanceMetric`, and the formatter returns a pair of value and unit texts
        // shown in separate views.
        val distanceText = fragment.distanceFormatter.distanceAndUnit(
            DirectionInstructionUtils.getInstructionDistanceMetric(
                data.distanceToLandmark.toInt()
            )
        )
        distanceValue?.text = distanceText.value
        distanceUnit?.text = distanceText.unit

        // Returning to the route shows only the text line: the icon and both distance views become
        // gone, even though their contents were set just above.
        if (data.manoeuvre == Manoeuvre.RETURN_TO_PLAN) {
            instructionText?.setText(R.string.return_to_route)
            icon?.setGone()
            distanceValue?.setGone()
            distanceUnit?.setGone()
        } else {
            instructionText?.text = null
            icon?.setVisible()
            // A negative distance marks an instruction with no distance to show. The distance
            // views become invisible, not gone, so the icon keeps its position.
            if (data.distanceToLandmark < 0.0) {
                distanceValue?.setInvisible()
                distanceUnit?.setInvisible()
            } else {
                distanceValue?.setVisible()
                distanceUnit?.setVisible()
            }
        }
    }

    constructor(fragment: BatterySaverFragment) : this(11, fragment)
    /**
     * Lists each country as a clickable row in the area chooser, replacing any rows from an
     * earlier emission.
     */
    private fun onAreasChanged(
        newAreas: List<CountryWithAreas>?
    ) {
        val dialog = target as AreaChooserDialog
        // Does nothing while the dialog has no binding, so values arriving before the view exists
        // or after it is gone are dropped.
        if (dialog.binding != null) {
            val context = dialog.requireActivity()
            dialog.setCountryVisible()
            dialog.binding!!.countriesItems.removeAllViews()
            // The list is dereferenced with `!!`, so this handler expects a non-null list whenever
            // the binding exists.
            for (country in newAreas!!) {
                // Rows are inflated with a null parent, so the row layout's root layout params are
                // not applied and `addView` gives the row default params.
                val countryIcon = LayoutInflater.from(context).inflate(
                    R.layout.row_1_icon_right,
                    null
                ) as LinearLayout
                countryIcon.findViewById<TextView>(
                    R.id.primary_text
                ).setText(country.country.name)
                countryIcon.findViewById<ImageView>(
                    R.id.icon
                ).setImageResource(
                    R.drawable.chevron_right_24
                )
                // Each row's listener captures its own `CountryWithAreas`, so a tap acts on that
                // country.
                countryIcon.setOnClickListener(HolderOnClickListener1(dialog, country))
                dialog.binding!!.countriesItems.addView(countryIcon)
            }
        }
    }

    // Averages elevations into 20 m buckets along the ride and interpolates empty buckets
    private fun manageElevationProfile(locations: List<TimedLocation>): List<List<Entry>> {
        // Returns a single-series list for the line chart, or an empty list when there are no
        // locations. A ride shorter than 20 m yields one empty series.
        val size = locations.size
        if (size == 0) {
            return emptyList()
        }
        // `distances[i]` is the cumulative whole-metre distance from the first location to
        // location `i`. It never decreases, which the bucket walk below relies on.
        val distances = IntArray(size)
        val elevations = IntArray(size)
        var previous = locations[0]
        // A missing elevation counts as 0, which the gap filling below then treats as an empty
        // bucket.
        elevations[0] = previous.elevation ?: 0
        distances[0] = 0
        var totalDistance = 0
        for (index in 1 until size) {
            val location = locations[index]
            elevations[index] = location.elevation ?: 0
            // Each leg is truncated to whole metres before it is added, so many short legs under 1
            // m add nothing. For example, legs of 0.6 m and 12.9 m add 0 and 12.
            totalDistance += GeoUtils.robustDistance(previous, location).toInt()
            distances[index] = totalDistance
            previous = location
        }
        // Remembered separately because the bucket loop can stop before reaching the final
        // location.
        val lastElevation = locations[locations.size - 1].elevation ?: 0
        val totalMeters = totalDistance.toDouble()
        // For example, 50 m gives ceil(2.5) = 3 buckets and exactly 60 m also gives 3, while 0 m
        // gives 0 and skips charting.
        val bucketCount = ceil(totalMeters / 20.0).toInt()
        val points: List<Entry>
        if (bucketCount == 0) {
            points = emptyList()
        } else {
            val buckets = IntArray(bucketCount)
            var locationIndex = 0
            var bucketIndex = 0
            var bucketEnd = 20.0
            // Fills only buckets whose end is within the total, so with 50 m the buckets ending at
            // 20 and 40 m are filled and the third keeps 0. With 60 m all three are filled.
            while (bucketEnd <= totalMeters) {
                var elevationSum = 0
                var count = 0
                // Each location is consumed once, in order, by the first bucket whose end is at or
                // beyond its distance. Because distances never decrease, one forward index is
                // enough.
                while (locationIndex < size && distances[locationIndex] <= bucketEnd) {
                    elevationSum += elevations[locationIndex]
                    count++
                    locationIndex++
                }
                // A bucket with no locations divides 0.0 by 0, giving NaN, and `toInt()` turns NaN
                // into 0. Empty buckets therefore end up as 0 and become gaps.
                buckets[bucketIndex] = (elevationSum.toDouble() / count).toInt()
                bucketIndex++
                bucketEnd += 20.0
            }
            // An unfilled or zero final bucket takes the last location's elevation, so
            // interpolation has a right-hand anchor.
            val last = bucketCount - 1
            if (buckets[last] == 0) {
                buckets[last] = lastElevation
            }
            // Any bucket holding 0 is a gap. Each pass finds the last non-zero bucket before a run
            // of zeros, then fills the run linearly up to the next non-zero bucket.
            var gapStart = 0
            while (gapStart < last) {
                // Moves `gapStart` forward while the next bucket is non-zero. It stops at the
                // bucket just before a zero, or at `last`.
                while (gapStart < last) {
                    if (buckets[gapStart + 1] == 0) {
                        break
                    }
                    gapStart++
                }
                var gapEnd = gapStart
                // Moves `gapEnd` to the last zero of the run.
                while (gapEnd < last) {
                    if (buckets[gapEnd + 1] != 0) {
                        break
                    }
                    gapEnd++
                }
                // `endIndex` is the first non-zero bucket after the run. When the run reaches
                // `last`, it is `last` itself.
                val endIndex = if (gapEnd < last) gapEnd + 1 else gapEnd
                val steps = endIndex - gapStart
                // For example, buckets [100, 0, 0, 130] give gapStart 0, endIndex 3, steps 3 and
                // slope 10, so the run becomes 110 and 120 and bucket 3 stays 130. When there is
                // no gap, steps is 0 and the fill loop does not run.
                val slope = (buckets[endIndex] - buckets[gapStart]).toFloat() / steps
                for (step in 1..steps) {
                    buckets[gapStart + step] = (step * slope + buckets[gapStart]).toInt()
                }
                // Resuming at `gapEnd` lets the outer loop end once `gapStart` reaches `last`.
                gapStart = gapEnd
            }
            // The x value of each point is the bucket's start distance in metres, for example 0,
            // 20, 40.
            val entries = ArrayList<Entry>(bucketCount)
            for (index in 0 until bucketCount) {
                entries.add(Entry((index * 20.0).toFloat(), buckets[index].toFloat()))
            }
            points = entries
        }
        // Wrapped in a list because the chart formatter takes a list of series.
        return listOf(points)
    }

    constructor(dialog: AreaChooserDialog) : this(12, dialog)
    /**
     * The value is cast without checks according to `classId`, so each data stream must emit the
     * type its tag's branch expects.
     */
    override fun onChanged(o: Any?) {
        when (classId) {
            12 -> onAreasChanged(o as List<CountryWithAreas>?)
            11 -> onBatteryInstructionChanged(o as InstructionData?)
            10 -> onLockedPlansChanged(o as Set<Int>)
            9 -> onPlacesChanged(o as List<Place>?)
            8 -> onPlaceChosen(o as Place?)
            7 -> onMapLayerChanged(o as String?)
            6 -> onTripsChanged(o as List<TripLocation>)
            // Forwards to the fragment's static handler. The value is only a signal of type
            // `Void?`.
            5 -> IntroFragment.handleIntroResult(target as IntroFragment, o as Void?)
            4 -> {
                // Fills the whole ride details screen from one record. It runs again on each
                // emission, so every view it touches is reset or overwritten, not appended to.
                val fragment = target as RideDetailsFragment
                val recordView = o as RecordView
                // Only a loaded `Success` record fills the screen. Loading and error states leave
                // the screen as it is.
                val hasMenu = recordView.record is Success<*>
                if (hasMenu) {
                    val record = (recordView.record as Success<*>).data as FullRecord
                    val viewType = recordView.viewType
                    val isWalk = record.isWalk
                    val toolbar = fragment._binding!!.recyclerPlans as Toolbar
                    // The menu is cleared before inflating, so repeated emissions do not stack
                    // duplicate items. Walks and rides get different menus.
                    toolbar.menu.clear()
                    toolbar.inflateMenu(
                        if (isWalk) R.menu.menu_walk else R.menu.menu_ride
                    )
                    toolbar.menu.findItem(R.id.action_add_photos)?.isVisible = true
                    // Starts as -1, which matches no item, unless debugging is enabled, in which
                    // case it holds the generated id of the added replay item. The listener
                    // receives this reference so it can recognize that item.
                    val replayId = Ref.IntRef()
                    replayId.element = -1
                    if (fragment.userPreferences.hasDebug()) {
                        replayId.element = toolbar.menu.add(
                            0,
                            View.generateViewId(),
                            0,
                            "Replay record"
                        ).itemId
                    }
                    toolbar.setOnMenuItemClickListener(
                        MenuItemClickListener(
                            fragment,
                            isWalk,
                            replayId
                        )
                    )
                    val statsPart = fragment.rideDetailsAdapter.statsViewHolder
                    // The title combines the record name and destination. The start date and the
                    // start and end times go into separate header views.
                    val tripInfo = RideHistoryTools.buildRideTitle(
                        fragment.requireContext(),
                        record.name,
                        record.destination
                    )
                    toolbar.title = tripInfo
                    fragment._binding!!.tvEmptyView.text = DateTimeUtils.toDate(record.startTimestamp)
                    (fragment._binding!!.tvHintSecondLineHead as TextView).text = DateTimeUtils.toTime(
                        record.startTimestamp
                    )
                    (fragment._binding!!.tvHintFirstLine as TextView).text = DateTimeUtils.toTime(record.endTimestamp)
                    // The map-matched view prefers the matched distance and falls back to the
                    // recorded distance when no matched data exists. The other view always uses
                    // the recorded distance.
                    val distance =
                        if (viewType.isMapMatched) record.matchedData?.distanceInMeters
                            ?.let { mmDistance ->
                            fragment.distanceFormatter.distanceAndUnit(
                                mmDistance
                            )
                        }
                            ?: fragment.distanceFormatter.distanceAndUnit(record.distance.toInt())
                        else {
                            fragment.distanceFormatter.distanceAndUnit(record.distance.toInt())
                        }
                    (statsPart.binding.guidelineStart as PlanMetricView).setValueAndUnit(distance)
                    (statsPart.binding.tvTitle as PlanMetricView).setValueAndUnit(
                        fragment.durationFormatter.formatRideDuration((record.duration / 1000.0).toLong())
                    )
                    // Average speed follows the same map-matched rule. Otherwise the stored
                    // average speed is used, and only when it is null is the speed worked out from
                    // duration and recorded distance.
                    val speed = record.averageSpeed
                    val avgSpeed = if (viewType.isMapMatched) record.matchedData?.distanceInMeters
                        ?.let { mmDistance ->
                            fragment.distanceFormatter.averageSpeedAndUnit(
                                record.duration,
                                mmDistance.toDouble()
                            )
                        }
                        ?: if (speed != null) fragment.distanceFormatter.speedAndUnit(
                            speed.toFloat()
                        ) else fragment.distanceFormatter.averageSpeedAndUnit(
                            record.duration,
                            record.distance
                        )
                    else {
                        // the average speed may be missing; then it is calculated from duration and distance
                        if (speed != null) fragment.distanceFormatter.speedAndUnit(speed.toFloat()) else fragment.distanceFormatter.averageSpeedAndUnit(
                            record.duration,
                            record.distance
                        )
                    }
                    (statsPart.binding.coordinatorLayout as PlanMetricView).setValueAndUnit(avgSpeed)
                    (statsPart.binding.ivChallengesEmpty as PlanMetricView).setValueAndUnit(
                        fragment.energyFormatter.energyAndUnitRounded(record.duration)
                    )
                    (statsPart.binding.recyclerDisciplines as PlanMetricView).setValue(
                        (record.distance.toInt() * 192.0 / 1000.0).toInt()
                    )
                    // Elevation gain and max speed are only made visible when present. Neither is
                    // hidden when absent, so they keep whatever visibility the layout or an
                    // earlier emission left.
                    val elevation = record.elevationGain
                    if (elevation != null) {
                        (statsPart.binding.ivAvatar as PlanMetricView).setValueAndUnit(
                            fragment.distanceFormatter.distanceAndUnitRounded(
                                elevation.toInt()
                            )
                        )
                        (statsPart.binding.ivAvatar as PlanMetricView).visibility = View.VISIBLE
                    }
                    val chart = statsPart.binding.groupStreak as LineChart
                    val elevationProfile = record.elevationProfile
                    // A stored elevation profile is charted directly. Otherwise a profile is built
                    // from the recorded locations with `onlineQuality` of at least 2, bucketed by
                    // `manageElevationProfile`.
                    if (elevationProfile != null) {
                        val entries = createLineEntriesFromElevationProfile(elevationProfile)
                        setDefaultListFormat(
                            fragment.distanceFormatter,
                            chart,
                            entries,
                            ContextCompat.getColor(fragment.requireContext(), R.color.violet_recorded)
                        )
                    } else {
                        val elevation600 = record
                            .record
                            .flattenedLocations
                            .filter { tl -> tl.onlineQuality >= 2 }
                        val entries = manageElevationProfile(elevation600)
                        setDefaultListFormat(
                            fragment.distanceFormatter,
                            chart,
                            entries,
                            ContextCompat.getColor(fragment.requireContext(), R.color.violet_recorded)
                        )
                    }
                    val maxSpeed = record.maxSpeed
                    if (maxSpeed != null) {
                        (statsPart.binding.recyclerCompetitions as PlanMetricView)
                            .setValueAndUnit(
                                fragment.distanceFormatter.speedAndUnit(
                                    maxSpeed.toFloat()
                                )
                            )
                        (statsPart.binding.recyclerCompetitions as PlanMetricView).setVisibility(View.VISIBLE)
                    }
                    // With no game points, a notice is shown only if the track label rules out
                    // points or the ride is too short. The label reason wins when both apply.
                    val gamePoints = record.gamePoints
                    if (gamePoints.isNullOrEmpty()) {
                        val noPoints = BadgeUtils.trackLabelWithoutGamepoints(
                            record.trackLabel
                        )
                        val shortTrack = BadgeUtils.trackTooShortForGamepoints(
                            record.distance
                        )
                        // Both point containers are hidden when there are no points, and shown
                        // again and rebuilt when points exist.
                        statsPart.binding.tvCompetitionsEmpty.visibility =
                            if (noPoints || shortTrack) View.VISIBLE else View.GONE
                        (statsPart.binding.challengesEmptyView as LinearLayout).visibility = View.GONE
                        (statsPart.binding.pbLoading as LinearLayout).visibility = View.GONE
                        if (noPoints) {
                            statsPart.binding.tvCompetitionsEmpty.setText(
                                if (record.isWalk) R.string.other_track_label_info_generic else R.string.other_track_label_info
                            )
                        } else if (shortTrack) {
                            val warningText = statsPart.binding.tvCompetitionsEmpty
                            warningText.text = warningText.context.getString(
                                if (record.isWalk) R.string.short_ride_info_generic else R.string.short_ride_info,
                                fragment.distanceFormatter.gamesMinDistance()
                            )
                        }
                    } else {
                        statsPart.binding.tvCompetitionsEmpty.visibility = View.GONE
                        (statsPart.binding.challengesEmptyView as LinearLayout).visibility = View.VISIBLE
                        (statsPart.binding.pbLoading as LinearLayout).visibility = View.VISIBLE
                        (statsPart.binding.appbar as LinearLayout).removeAllViews()
                        // The container was emptied just above, so each emission shows exactly the
                        // current points.
                        for (point in gamePoints) {
                            val pointView =
                                BadgeUtils.createGamePointsView(
                                    fragment.context,
                                    statsPart.binding.appbar as LinearLayout,
                                    point
                                )
                            (statsPart.binding.appbar as LinearLayout).addView(pointView)
                        }
                    }
                    // Starts loading social data for this track. Its result arrives through other
                    // observers.
                    fragment.socialViewModel.loadTrack(record.remoteAuthTrackId)
                    val recycler = statsPart.binding.recyclerChallenges
                    recycler.adapter = fragment.imageLibraryAdapter
                    val adapter = fragment.imageLibraryAdapter
                    adapter.submitData(record.imageUrls ?: emptyList())
                    // The image list and its surrounding view are shown only when there is at
                    // least one image URL. A null list counts as empty.
                    recycler.visibility = if (record.imageUrls.orEmpty()
                            .isNotEmpty()
                    ) View.VISIBLE else View.GONE
                    (statsPart.binding.scrollView as View).visibility = if (record.imageUrls.orEmpty()
                            .isNotEmpty()
                    ) View.VISIBLE else View.GONE
                    (statsPart.binding.tvStreakLabel as SwitchMaterial).visibility =
                        if (record.matchedData != null) View.VISIBLE else View.GONE
                    (statsPart.binding.tvStreakLabel as SwitchMaterial).isChecked = viewType.isMapMatched
                    (statsPart.binding.tvStreakLabel as SwitchMaterial)
                        .setOnCheckedChangeListener(VehicleSlideCheckedListener(fragment))
                    // This label is always hidden here, although its text is still chosen by
                    // whether the record is still being processed.
                    statsPart.binding.tvChallengesLabel.visibility = View.GONE
                    statsPart.binding.tvChallengesLabel.setText(
                        if (record.processing) R.string.map_matching_data_in_progress else R.string.map_matching_data_failed
                    )
                    // The surface chart appears only when map-matched surface data exists.
                    val surfaceData = record.matchedData?.surface
                    (statsPart.binding.tvStreak as LinearLayout).visibility =
                        if (surfaceData != null) View.VISIBLE else View.GONE
                    if (surfaceData != null) {
                        val groupBarChart = statsPart.binding.tvDisciplinesLabel as HorizontalBarChart
                        // Bars are always shown in this fixed order with all nine surfaces, so a
                        // surface missing from the data still gets a bar of value 0.
                        val surfaceValues = listOf<Surface>(
                            Surface.PAVED_EXCELLENT,
                            Surface.PAVED_GOOD,
                            Surface.PAVED_INTERMEDIATE,
                            Surface.PAVED_BAD,
                            Surface.UNPAVED_INTERMEDIATE,
                            Surface.UNPAVED_BAD,
                            Surface.UNPAVED_HORRIBLE,
                            Surface.UNPAVED_IMPASSABLE,
                            Surface.UNKNOWN
                        )
                        val surfaceChartValues = surfaceValues.map { surface ->
                            val text = fragment.getString(
                                when (surface) {
                                    Surface.PAVED_EXCELLENT, Surface.PAVED_GOOD -> R.string.surface_type_asphalt
                                    Surface.PAVED_INTERMEDIATE -> R.string.surface_type_paved
                                    Surface.PAVED_BAD -> R.string.surface_type_cobblestone
                                    Surface.UNPAVED_INTERMEDIATE -> R.string.surface_type_smooth_unpaved
                                    Surface.UNPAVED_BAD -> R.string.surface_type_unpaved
                                    Surface.UNPAVED_HORRIBLE, Surface.UNPAVED_IMPASSABLE -> R.string.surface_type_bumpy_unpaved
                                    Surface.UNKNOWN -> R.string.surface_unknown
                                }
                            )
                            // Several surfaces share a label and color, for example both paved
                            // excellent and paved good show as asphalt.
                            val value = (surfaceData[surface] ?: 0.0).toFloat()
                            val color = when (surface) {
                                Surface.PAVED_EXCELLENT, Surface.PAVED_GOOD -> R.color.surface_asphalt
                                Surface.PAVED_INTERMEDIATE -> R.color.surface_paved
                                Surface.PAVED_BAD -> R.color.surface_cobblestone
                                Surface.UNPAVED_INTERMEDIATE -> R.color.surface_smooth_unpaved
                                Surface.UNPAVED_BAD -> R.color.surface_unpaved
                                Surface.UNPAVED_HORRIBLE, Surface.UNPAVED_IMPASSABLE -> R.color.surface_bumpy_unpaved
                                Surface.UNKNOWN -> R.color.surface_unknown
                            }
                            HorizontalChartValue(text, value, color)
                        }
                        groupBarChart.setValues(surfaceChartValues)
                    }
                    // The score needs both stress and surface data, and non-zero totals for each.
                    // Otherwise it is 0 and its views are hidden only when either data set is
                    // missing.
                    val stress = record.matchedData?.stress
                    if (stress != null && surfaceData != null) {
                        val stressSum = stress.values.sumOf { it ?: 0.0 }
                        val surfaceSum = surfaceData.values.sumOf { it ?: 0.0 }
                        val score = if (!(stressSum <= 0.0) && !(surfaceSum <= 0.0)) {
                            // Each part is a share-weighted average in the range 0 to 1. Stress
                            // weights fall by 0.25 per level from 1 to 0, and surface weights fall
                            // in equal steps from 1 to 0, with unknown at 0.5.
                            val stressWeight = stress.entries.map { entry ->
                                val weight = when (entry.key) {
                                    Stress.L1 -> 1.0
                                    Stress.L2 -> 0.75
                                    Stress.L3 -> 0.5
                                    Stress.L4 -> 0.25
                                    Stress.L5 -> 0.0
                                }
                                (entry.value ?: 0.0) * weight
                            }.sum() / stressSum
                            val surfaceWeight = surfaceData.entries.map { entry ->
                                val weight = when (entry.key) {
                                    Surface.PAVED_EXCELLENT -> 1.0
                                    Surface.PAVED_GOOD -> 0.8571428571428571
                                    Surface.PAVED_INTERMEDIATE -> 0.7142857142857143
                                    Surface.PAVED_BAD -> 0.5714285714285714
                                    Surface.UNPAVED_INTERMEDIATE -> 0.42857142857142855
                                    Surface.UNPAVED_BAD -> 0.2857142857142857
                                    Surface.UNPAVED_HORRIBLE -> 0.14285714285714285
                                    Surface.UNPAVED_IMPASSABLE -> 0.0
                                    Surface.UNKNOWN -> 0.5
                                }
                                (entry.value ?: 0.0) * weight
                            }.sum() / surfaceSum
                            // For example, a ride fully at stress L1 on fully paved-good surface
                            // gives 1.0 × 0.857 × 100 ≈ 85.7, which rounds to 86.
                            surfaceWeight * stressWeight * 100
                        } else {
                            0.0
                        }
                        val stressScore = score.roundToInt()
                        statsPart.binding.tvCompetitionsShowAll.text = fragment.getString(
                            R.string.stress_score,
                            stressScore
                        )
                        (statsPart.binding.tvUserLevel as LinearLayout).setVisible()
                        statsPart.binding.tvDetailedRanking.setVisible()
                        statsPart.binding.tvCompetitionsShowAll.setVisible()
                    } else {
                        (statsPart.binding.tvUserLevel as LinearLayout).setGone()
                        statsPart.binding.tvDetailedRanking.setGone()
                        statsPart.binding.tvCompetitionsShowAll.setGone()
                    }
                    (statsPart.binding.toolbar as LinearLayout).visibility =
                        if (stress != null) View.VISIBLE else View.GONE
                    if (stress != null) {
                        val stressBarChart =
                            statsPart.binding.swipeRefresh as HorizontalBarChart
                        val stressValues = listOf<Stress>(
                            Stress.L1,
                            Stress.L2,
                            Stress.L3,
                            Stress.L4,
                            Stress.L5
                        )
                        val stressChartValues = stressValues.map { level ->
                            val text = fragment.getString(
                                when (level) {
                                    Stress.L1 -> R.string.stress_1_label
                                    Stress.L2 -> R.string.stress_2_label
                                    Stress.L3 -> R.string.stress_3_label
                                    Stress.L4 -> R.string.stress_4_label
                                    Stress.L5 -> R.string.stress_5_label
                                }
                            )
                            val value = (stress[level] ?: 0.0).toFloat()
                            val color = when (level) {
                                Stress.L1 -> R.color.plan_stress_1
                                Stress.L2 -> R.color.plan_stress_2
                                Stress.L3 -> R.color.plan_stress_3
                                Stress.L4 -> R.color.plan_stress_4
                                Stress.L5 -> R.color.plan_stress_5
                            }
                            HorizontalChartValue(text, value, color)
                        }
                        stressBarChart.setValues(stressChartValues)
                    }
                    // The share of the ride at the two highest stress levels. For example, L4 of
                    // 10 and L5 of 15 out of a total of 100 give 0.25.
                    val level45Ratio = if (stress != null) {
                        ((stress[Stress.L4] ?: 0.0) + (stress[Stress.L5] ?: 0.0)) / stress.values.sumOf { it ?: 0.0 }
                    } else {
                        0.0
                    }
                    // At 0.2 or more the safer-route text is shown with the share as a whole
                    // percent. The button shows either in that case or when there is no stress
                    // data.
                    val showSaferRoute = level45Ratio >= 0.2
                    (statsPart.binding.mainLayout as MaterialButton)
                        .visibility = if (stress == null || showSaferRoute) View.VISIBLE else View.GONE
                    statsPart.binding.tvChallengesShowAll.visibility = if (showSaferRoute) View.VISIBLE else View.GONE
                    statsPart.binding.tvChallengesShowAll.text = fragment.getString(
                        R.string.safer_route_label_template,
                        String.format("%.0f", level45Ratio * 100)
                    )
                    (statsPart.binding.mainLayout as MaterialButton).setOnClickListener(
                        ProfileClickListener(
                            record,
                            fragment
                        )
                    )
                    (statsPart.binding.ivCompetitionsEmpty as LinearLayout).visibility =
                        if (record.funFacts.orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
                    // Only the first fun fact is shown. The text keeps its previous value when
                    // there are no facts or the first fact has none.
                    val firstFact = record.funFacts?.firstOrNull()
                    firstFact?.fact?.let { t ->
                        statsPart.binding.tvChallengesEmptyDescription.text = t
                    }
                    // The last steps show the stats section and hide the loading view, so the
                    // screen appears only after all fields above are set.
                    statsPart.binding.tvChallengesEmpty.setText(BikeUtils.getModeOfTransportName(record.record.bikeType, R.string.unknown_bike))
                    fragment.rideDetailsAdapter.socialViewHolder.binding.tvEmptyView.text = record.description
                    fragment.rideDetailsAdapter.socialViewHolder.binding.tvEmptyView.visibility = if (!record.description
                            .isNullOrEmpty()
                    ) View.VISIBLE else View.GONE
                    (fragment.rideDetailsAdapter.statsViewHolder.binding.guidelineEnd as LinearLayout).visibility = View.VISIBLE
                    (fragment._binding!!.emptyView as LoadingErrorView).hide()
                }
            }
            // Shows the chosen transport mode's name in the feedback input and its icon as the
            // field's start icon.
            3 -> {
                val dialog = target as RideFeedbackDialog
                val transportType = o as ModeOfTransport
                dialog._binding!!.bikeTypeInput.setText(
                    BikeUtils.getModeOfTransportName(
                        transportType,
                        R.string.unknown_bike
                    )
                )
                dialog._binding!!.bikeTypeLayout.startIconDrawable = dialog.getDrawable(
                    BikeUtils.getModeOfTransportIcon(
                        transportType
                    )
                )
            }
            // Every resource state passes its data, which may be null or stale, to the fragment,
            // so cached data still shows while loading or after an error.
            2 -> {
                val fragment = target as LeaderboardDetailFragment
                val leaderboardResource = o as Resource<Leaderboard?>
                if (leaderboardResource is Loading<*>) {
                    fragment.setData((leaderboardResource as Loading<Leaderboard?>).data)
                } else if (leaderboardResource is Success<*>) {
                    fragment.setData((leaderboardResource as Success<Leaderboard?>).data)
                } else if (leaderboardResource is ResourceError<*>) {
                    val errorResource = leaderboardResource as ResourceError<Leaderboard?>
                    fragment.setData(errorResource.data)
                    // A network error gets the no-connection message and any other error the
                    // general one.
                    val error = if (errorResource.errorCode == Resource.ErrorCode.NO_NETWORK) R.string.no_connection
                    else R.string.error_general
                    fragment.setSnackbar(error)
                }
            }
            0 -> {
                val binding = target as Row1AvatarBinding
                // The pair holds a current position and a total. The slider's upper bound is kept
                // at least 1 so a total of 0 does not give an empty range.
                val pair = o as Pair<Int, Int>
                val min = pair.first
                val max = pair.second
                (binding.userLevel as Slider).valueTo = Math.max(1.0f, max.toFloat())
                (binding.userLevel as Slider).value = min.toFloat()
                (binding.text as TextView).text = "Location $min/$max"
            }
        }
    }

    /**
     * These constructors bind each screen type to the tag that `onChanged` checks for it.
     */
    constructor(binding: Row1AvatarBinding) : this(0, binding)
    constructor(fragment: LeaderboardDetailFragment) : this(2, fragment)
    constructor(dialog: RideFeedbackDialog) : this(3, dialog)
    constructor(fragment: RideDetailsFragment) : this(4, fragment)
    constructor(fragment: IntroFragment) : this(5, fragment)

    /**
     * Keys for the place chooser's result extras and the place type that marks the user's own
     * location.
     */
    private companion object {
        const val EXTRA_CHOSEN_PLACE = "chosenPlace"
        const val EXTRA_WAYPOINT_ID = "WAYPOINT_ID"
        const val PLACE_TYPE_USER_LOCATION = -10
    }
}
