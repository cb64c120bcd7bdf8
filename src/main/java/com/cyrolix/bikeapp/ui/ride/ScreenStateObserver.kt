/*
 * Drives many screens from LiveData through one Observer class. Each public constructor pairs a
 * fixed classId with one kind of target, and onChanged switches on classId to cast that target and
 * the emitted value before updating views. Most branches turn a Resource or state value into
 * views, progress bars and snackbars, and several also arm a reload listener for when the network
 * returns. classId 9 hands a Plan to onRouteDetailsPlan, which rebuilds the whole route details
 * screen. The casts rely on that pairing and on the LiveData emitting the matching type, so a
 * mismatch throws on the first change.
 */
package com.cyrolix.bikeapp.ui.ride

import android.content.Context
import android.view.View
import com.mapbox.mapboxsdk.geometry.LatLng
import com.cyrolix.bikeapp.ui.utils.IntentUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.api.backend.BoundingBox
import com.cyrolix.bikeapp.api.backend.routing.plan.BikeSharingDetails
import com.cyrolix.bikeapp.api.backend.routing.plan.CycleEdge
import com.cyrolix.bikeapp.api.backend.routing.plan.Leg
import com.cyrolix.bikeapp.api.backend.routing.plan.PTDetails
import com.cyrolix.bikeapp.api.backend.routing.plan.Plan
import com.cyrolix.bikeapp.api.backend.routing.plan.PlanType
import com.cyrolix.bikeapp.api.backend.routing.plan.PlannedLocation
import com.cyrolix.bikeapp.api.backend.routing.plan.TransportMode
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.core.data.repository.common.Loading
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.core.utils.ConnectionUtils
import com.cyrolix.bikeapp.core.utils.ValueAndUnit
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.data.model.MapObject
import com.cyrolix.bikeapp.data.repository.GameRepository
import com.cyrolix.bikeapp.geojson.FeatureCollection
import com.cyrolix.bikeapp.ui.chart.createLineEntriesFromElevationProfile
import com.cyrolix.bikeapp.ui.chart.setDefaultListFormat
import com.cyrolix.bikeapp.ui.chart.HorizontalChartValue
import com.cyrolix.bikeapp.ui.chart.setValues
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.games.challenges.detail.ChallengeDetailFragment
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplinesFragment
import com.cyrolix.bikeapp.ui.games.disciplines.ReloadOnNetworkAvailableListener
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragment
import com.cyrolix.bikeapp.ui.games.ranking.detail.NetworkAvailableListener
import com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardViewModel
import com.cyrolix.bikeapp.ui.history.RideDetailFragment
import com.cyrolix.bikeapp.ui.history.details.ViewType
import com.cyrolix.bikeapp.ui.main.HomeFragmentOnClickListener
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.home.PopupDialog
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda0`
import com.cyrolix.bikeapp.ui.map.feature.LineColoring
import com.cyrolix.bikeapp.ui.places.LatLngMapReadyCallback
import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView
import com.cyrolix.bikeapp.ui.ride.coloring.ColoringLegendItem
import com.cyrolix.bikeapp.ui.ride.convert.PlanStatsConverter
import com.cyrolix.bikeapp.ui.ride.convert.StressDistanceAdder
import com.cyrolix.bikeapp.ui.ride.convert.SurfaceDistanceAdder
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda12
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda9
import com.cyrolix.bikeapp.ui.user.ProfileClickListener
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.DirectionInstructionUtils
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.EnergyFormatter
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.bikeapp.utils.distanceTo
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import androidx.viewbinding.ViewBindings
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import timber.log.Timber

/**
 * Only the public constructors below can create instances, so classId and target always arrive as
 * one of the ten fixed pairs and the casts in onChanged match the target.
 */
class ScreenStateObserver private constructor(
    // Selects which of the observer bodies below handles a change
    val classId: Int,
    val target: Any
) : Observer<Any?> {

    /**
     * With classId 0 the observed value must be a non-null Boolean tracking flag, and the
     * binding's avatar view must be a FloatingActionButton.
     */
    constructor(binding: com.cyrolix.bikeapp.databinding.Row1AvatarBinding) : this(0, binding)

    /**
     * With classId 1 the value is a Resource whose data is a Challenge: it may be null while
     * loading and must be present on success.
     */
    constructor(fragment: ChallengeDetailFragment) : this(1, fragment)

    /**
     * With classId 2 the value is a Resource whose data is GameRepository.GamesData, with the same
     * loading and success rules as classId 1.
     */
    constructor(fragment: DisciplinesFragment) : this(2, fragment)

    /**
     * With classId 3 the value is a nullable LeaderboardViewModel.State.
     */
    constructor(fragment: LeaderboardDetailFragment) : this(3, fragment)

    /**
     * With classId 4 the value is a non-null ViewType.
     */
    constructor(fragment: RideDetailFragment) : this(4, fragment)

    /**
     * With classId 5 the value is a Resource whose data, if present, is a MapObject.
     */
    constructor(fragment: ExploreFragment) : this(5, fragment)

    /**
     * With classId 6 the value is ignored, and every change shows the same toast.
     */
    constructor(dialog: PopupDialog) : this(6, dialog)

    /**
     * With classId 7 the value is a nullable NavigationViewModel.CameraMode.
     */
    constructor(fragment: NavigationFragment) : this(7, fragment)

    /**
     * With classId 8 the value is a Resource whose data, if present, is the list of map layers.
     */
    constructor(fragment: RouteChoiceFragment) : this(8, fragment)

    /**
     * classId 9 is served by the else branch of onChanged, so the value must be a Plan or null.
     */
    constructor(fragment: RouteDetailsFragment) : this(9, fragment)

    /**
     * Fills the route details screen from one plan in a fixed order: colours and title, click
     * listeners, headline metrics, nearest departures, one row per leg, stress and surface charts,
     * then the elevation chart. A null plan changes nothing. Views are hidden with 8 (View.GONE)
     * and shown with 0 (View.VISIBLE). Several views hidden for one kind of plan are not made
     * visible again by this method.
     */
    private fun onRouteDetailsPlan(plan: Plan?) {
        val fragment = target as RouteDetailsFragment
        // The five stress levels are held as locals for the bucketing of edge stress and for the
        // rows of the stress chart further down.
        val l5: PlanStatsConverter.Stress = PlanStatsConverter.Stress.L5
        val l4: PlanStatsConverter.Stress = PlanStatsConverter.Stress.L4
        val l3: PlanStatsConverter.Stress = PlanStatsConverter.Stress.L3
        val l2: PlanStatsConverter.Stress = PlanStatsConverter.Stress.L2
        val l1: PlanStatsConverter.Stress = PlanStatsConverter.Stress.L1
        if (plan != null) {
            // The status bar takes the dark colour for the plan's type and label, and the toolbar
            // below takes the regular one. Both helpers return colour resource ids that
            // ContextCompat resolves.
            fragment.requireActivity().window.statusBarColor =
                ContextCompat.getColor(
                    fragment.requireContext(),
                    getRouteLabelDarkColor(plan.type, plan.getLabel())
                )
            fragment.binding.toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    getRouteLabelColor(plan.type, plan.getLabel())
                )
            )
            val planIcon: AppCompatImageView = fragment.binding.planIcon
            val type: PlanType = plan.type
            val legs: List<Leg> = plan.legs
            // Plan types with a single mode map straight to that mode for the icon. Every other
            // type yields null here and is resolved from the legs.
            var modeForIcon: TransportMode? = when (type) {
                PlanType.BIKE -> TransportMode.BIKE
                PlanType.SHARED_BIKE -> TransportMode.SHARED_BIKE
                PlanType.WALK -> TransportMode.WALK
                else -> null
            }
            if (modeForIcon == null) {
                // Mixed plans show the first public transport leg, else the first leg
                val leg: Leg? = legs.firstOrNull { it.mode.isPt }
                modeForIcon = leg?.mode
                if (modeForIcon == null) {
                    // This is reached only when no leg is public transport. legs must then hold at
                    // least one leg, or legs[0] throws IndexOutOfBoundsException.
                    modeForIcon = legs[0].mode
                }
            }
            planIcon.setImageResource(DirectionInstructionUtils.getModeDrawableRes(modeForIcon))
            // The title caption is built from the plan type, its label and its localName.
            fragment.binding.planTitle.text = getRouteLabelCaption(
                fragment.requireContext(), plan.type,
                plan.getLabel(), plan.localName
            )
            // The click listeners are set again for every plan. setOnClickListener replaces the
            // previous listener, so repeated plans do not stack handlers.
            fragment.binding.share.setOnClickListener(`MeFragment$$ExternalSyntheticLambda0`(fragment))
            fragment.binding.planSave.setOnClickListener(RouteDetailsViewClickListener(fragment, 0))
            fragment.binding.planCollapse.setOnClickListener(ProfileActivityExternalSyntheticLambda12(fragment))
            fragment.binding.toolbar.setOnClickListener(GamesFragmentExternalSyntheticLambda3(fragment))
            fragment.binding.content.setOnClickListener(RideActivityClickListener(28, fragment))
            val share: ImageButton = fragment.binding.share
            // 0 is View.VISIBLE, so share and save are shown for every non-null plan.
            share.setVisibility(0)
            fragment.binding.planSave.setVisibility(0)
            // Plans containing public transport swap the ride metrics for transfers and departure
            // time. Friendliness, distance and elevation gain are hidden, although distance is
            // still given a value further down.
            if (plan.type.containsPt()) {
                fragment.binding.friendliness.visibility = 8
                fragment.binding.distance.visibility = 8
                fragment.binding.elevationGain.visibility = 8
                // Transfers and departure get their values only on this path.
                fragment.binding.transfers.setValue(plan.ptTransfers())
                fragment.binding.departure.setValue(plan.departureTime())
                // The distance covered in active modes goes to the walked field for WALK_PT and to
                // the cycled field for every other public transport type. The unused field is
                // hidden.
                val activeModesDistance: Int = plan.getActiveModesDistance()
                if (plan.type == PlanType.WALK_PT) {
                    fragment.binding.walked.setValueAndUnit(
                        fragment.distanceFormatter.distanceAndUnitRounded(activeModesDistance)
                    )
                    fragment.binding.cycled.visibility = 8
                } else {
                    fragment.binding.walked.setVisibility(8)
                    fragment.binding.cycled.setValueAndUnit(
                        fragment.distanceFormatter.distanceAndUnitRounded(activeModesDistance)
                    )
                }
            } else {
                // Plans without public transport hide departure and transfers, and show
                // friendliness and elevation gain instead of walked and cycled.
                fragment.binding.departure.setVisibility(8)
                fragment.binding.transfers.setVisibility(8)
                // Only the label depends on walking versus cycling. The value is
                // getAppropriateSustainability either way.
                if (plan.isWalk) {
                    fragment.binding.friendliness.setLabel(R.string.route_choice_walk_friendliness_label)
                } else {
                    fragment.binding.friendliness.setLabel(R.string.route_choice_bike_friendliness_label)
                }
                fragment.binding.friendliness.setValue(plan.getAppropriateSustainability())
                fragment.binding.elevationGain.setValueAndUnit(
                    fragment.distanceFormatter.elevationDistanceAndUnit(plan.stats.elevationGainMeters)
                )
                fragment.binding.walked.setVisibility(8)
                fragment.binding.cycled.setVisibility(8)
            }
            // durationSeconds is widened to Long for formatRideDuration.
            fragment.binding.time.setValueAndUnit(
                fragment.durationFormatter.formatRideDuration(plan.stats.durationSeconds.toLong())
            )
            // Distance is set for every plan, including public transport plans, where the view was
            // hidden above.
            fragment.binding.distance.setValueAndUnit(
                fragment.distanceFormatter.distanceAndUnitRounded(plan.stats.distanceMeters)
            )
            val energy: PlanMetricView = fragment.binding.energy
            val energyFormatter: EnergyFormatter = fragment.energyFormatter
            val physicalEffortKj: Int = plan.stats.physicalEffortKj
            // The unit is chosen by the ordinal of the preferred energy unit. Ordinal 0 shows
            // kilojoules unchanged, and 1 converts: for example 1000 kJ / 4.186 = 238.9, which
            // toInt truncates to 238 kcal. Any further ordinal throws
            // NoWhenBranchMatchedException, so a new unit needs its own branch here.
            val energyAndUnit: ValueAndUnit = when (energyFormatter.preferences.energyUnit.ordinal) {
                0 -> ValueAndUnit(
                    physicalEffortKj.toString(),
                    energyFormatter.context.getString(R.string.kj)
                )
                // 4.186 kJ per kcal
                1 -> ValueAndUnit(
                    (physicalEffortKj / 4.186).toInt().toString(),
                    energyFormatter.context.getString(R.string.kcal)
                )
                else -> throw NoWhenBranchMatchedException()
            }
            energy.setValueAndUnit(energyAndUnit)
            // 192 per kilometre of active travel
            fragment.binding.savedEmissions.setValue((plan.getActiveModesDistance() * 192.0 / 1000.0).toInt())
            // The short ride notice embeds the minimum games distance as distanceFormatter formats
            // it.
            fragment.binding.shortRideWarningText.text = fragment.getString(
                R.string.short_ride_info,
                fragment.distanceFormatter.gamesMinDistance()
            )
            // Strings for which DateTimeUtils.parseIso returns null are dropped. i counts only the
            // appended times, so a comma goes only between shown entries. For example, three
            // strings where the middle one fails give two times separated by one comma. If none
            // parse, the text is empty while the caption stays visible.
            if (!plan.nearestDepartures.isEmpty()) {
                val ptNearestDepartures: TextView = fragment.binding.ptNearestDepartures
                val nearestDepartures: List<String> = plan.nearestDepartures
                val sb: StringBuilder = StringBuilder()
                var i: Int = 0
                for (timeString in nearestDepartures) {
                    val date: Date? = DateTimeUtils.parseIso(timeString)
                    if (date != null) {
                        if (i > 0) {
                            sb.append(", ")
                        }
                        // Each parsed Date is passed to DateTimeUtils.toTime as epoch
                        // milliseconds, and the times keep their list order.
                        sb.append(DateTimeUtils.toTime(date.time))
                        i++
                    }
                }
                ptNearestDepartures.text = sb.toString()
            } else {
                // An empty departures list hides the text together with its caption and separator.
                fragment.binding.ptNearestDepartures.setVisibility(8)
                fragment.binding.ptNearestDeparturesCaption.setVisibility(8)
                fragment.binding.ptNearestDeparturesSeparator.setVisibility(8)
            }
            // The leg panel appears only for plans with public transport or shared bikes. When
            // both apply, the caption reads bike sharing.
            if (!plan.type.containsPt() && !plan.type.containsSharedBike()) {
                fragment.binding.ptDetailsPanel.visibility = 8
            } else {
                fragment.binding.legDetailsCaption.setText(
                    if (plan.type.containsSharedBike()) R.string.bike_sharing else R.string.connection_details
                )
                // Old rows are removed first, so a new plan rebuilds the list instead of appending
                // to it.
                fragment.binding.ptDetailsLegs.removeAllViews()
                for (leg in plan.legs) {
                    // Walk legs of 1 metre or less get no row, so a 1 m walk is skipped and a 2 m
                    // walk is shown. Every other mode gets a row whatever its distance.
                    if (leg.mode != TransportMode.WALK || leg.stats.distanceMeters > 1) {
                        // The row is inflated without a parent and attached only by addView at the
                        // end, so a row that fails the checks below is never added.
                        val inflate: View = fragment.getLayoutInflater().inflate(
                            R.layout.leg_details_row, null,
                            false
                        )
                        // Each child view is looked up in order, and the first one not found sets
                        // missingId. The row then falls through to the NullPointerException naming
                        // that resource, so leg_details_row must contain every id checked here.
                        val missingId: Int
                        val bsDetailsPanel: LinearLayout? =
                            ViewBindings.findChildViewById(inflate, R.id.bs_details_panel)
                        if (bsDetailsPanel != null) {
                            val blDetailsFrom: TextView? =
                                ViewBindings.findChildViewById(inflate, R.id.bs_from)
                            if (blDetailsFrom != null) {
                                val blDetailsFreeBikesVal: TextView? =
                                    ViewBindings.findChildViewById(inflate, R.id.bs_from_free_bikes)
                                if (blDetailsFreeBikesVal != null) {
                                    val blDetailsFreeBikesPanel: LinearLayout? =
                                        ViewBindings.findChildViewById(inflate, R.id.bs_from_free_bikes_panel)
                                    if (blDetailsFreeBikesPanel != null) {
                                        val blDetailsFromLabel: TextView? =
                                            ViewBindings.findChildViewById(inflate, R.id.bs_from_label)
                                        if (blDetailsFromLabel != null) {
                                            val blDetailsLogo: ImageView? =
                                                ViewBindings.findChildViewById(inflate, R.id.bs_provider_logo)
                                            if (blDetailsLogo != null) {
                                                val blDetailsTo: TextView? =
                                                    ViewBindings.findChildViewById(inflate, R.id.bs_to)
                                                if (blDetailsTo != null) {
                                                    val blDetailsEmptySlots: TextView? =
                                                        ViewBindings.findChildViewById(inflate, R.id.bs_to_empty_slots)
                                                    if (blDetailsEmptySlots != null) {
                                                        val blDetailsEmptySlotsPanel: LinearLayout? =
                                                            ViewBindings.findChildViewById(inflate, R.id.bs_to_empty_slots_panel)
                                                        if (blDetailsEmptySlotsPanel != null) {
                                                            val blDetailsToLabel: TextView? =
                                                                ViewBindings.findChildViewById(inflate, R.id.bs_to_label)
                                                            if (blDetailsToLabel != null) {
                                                                val labelDistance: TextView? =
                                                                    ViewBindings.findChildViewById(inflate, R.id.duration_stops)
                                                                if (labelDistance != null) {
                                                                    val callBtn: AppCompatImageButton? =
                                                                        ViewBindings.findChildViewById(inflate, R.id.leg_phone)
                                                                    if (callBtn != null) {
                                                                        val warnBtn: AppCompatImageButton? =
                                                                            ViewBindings.findChildViewById(inflate, R.id.leg_warning)
                                                                        if (warnBtn != null) {
                                                                            val webBtn: AppCompatImageButton? =
                                                                                ViewBindings.findChildViewById(inflate, R.id.leg_web)
                                                                            if (webBtn != null) {
                                                                                val ptAgency: TextView? =
                                                                                    ViewBindings.findChildViewById(inflate, R.id.pt_agency)
                                                                                if (ptAgency != null) {
                                                                                    val ptFare: TextView? =
                                                                                        ViewBindings.findChildViewById(inflate, R.id.pt_fare)
                                                                                    if (ptFare != null) {
                                                                                        val ptFreq: TextView? =
                                                                                            ViewBindings.findChildViewById(inflate, R.id.pt_freq)
                                                                                        if (ptFreq != null) {
                                                                                            val fromPt: TextView? =
                                                                                                ViewBindings.findChildViewById(inflate, R.id.pt_from)
                                                                                            if (fromPt != null) {
                                                                                                val lineName: TextView? =
                                                                                                    ViewBindings.findChildViewById(inflate, R.id.pt_line)
                                                                                                if (lineName != null) {
                                                                                                    val toPt: TextView? =
                                                                                                        ViewBindings.findChildViewById(inflate, R.id.pt_to)
                                                                                                    if (toPt != null) {
                                                                                                        val centerDiagram: AppCompatImageView? =
                                                                                                            ViewBindings.findChildViewById(inflate, R.id.pt_type_icon)
                                                                                                        if (centerDiagram != null) {
                                                                                                            val ptDetails: LinearLayout? =
                                                                                                                ViewBindings.findChildViewById(inflate, R.id.stops_panel)
                                                                                                            if (ptDetails != null) {
                                                                                                                // The row's root view must be a LinearLayout, or
                                                                                                                // this cast throws ClassCastException.
                                                                                                                val row: LinearLayout = inflate as LinearLayout
                                                                                                                // The type icon comes from the leg's mode for
                                                                                                                // transit and non-transit legs alike.
                                                                                                                centerDiagram.setImageResource(
                                                                                                                    DirectionInstructionUtils.getModeDrawableRes(leg.mode)
                                                                                                                )
                                                                                                                // The bike sharing panel and the web, warning and
                                                                                                                // call buttons start hidden. The branches below show
                                                                                                                // each one only when the leg carries the data it
                                                                                                                // needs.
                                                                                                                bsDetailsPanel.setVisibility(8)
                                                                                                                webBtn.setVisibility(8)
                                                                                                                warnBtn.setVisibility(8)
                                                                                                                callBtn.setVisibility(8)
                                                                                                                // Legs with ptDetails get line, stops and frequency.
                                                                                                                // Other legs fall through to the
                                                                                                                // duration-and-distance layout, with bike sharing
                                                                                                                // details where present.
                                                                                                                if (leg.ptDetails != null) {
                                                                                                                    val ptd: PTDetails = leg.ptDetails!!
                                                                                                                    // The line text is the pt_line format filled with
                                                                                                                    // the localized mode name and the line name.
                                                                                                                    lineName.text =
                                                                                                                        fragment.requireContext().getString(
                                                                                                                            R.string.pt_line,
                                                                                                                            fragment.requireContext().getString(
                                                                                                                                DirectionInstructionUtils.getModeNameRes(leg.mode)
                                                                                                                            ),
                                                                                                                            ptd.lineName
                                                                                                                        )
                                                                                                                    // The label shows the formatted duration and unit,
                                                                                                                    // then the stop count and its plural word in
                                                                                                                    // parentheses. For 5 stops that is value, unit, then
                                                                                                                    // 5 followed by the number_of_stops quantity string
                                                                                                                    // for 5.
                                                                                                                    val it: ValueAndUnit =
                                                                                                                        DirectionInstructionUtils.getDurationStringWithUnitUpToMinutes(
                                                                                                                            leg.stats.durationSeconds
                                                                                                                        )
                                                                                                                    val stops: Int = leg.numberOfPtStops()
                                                                                                                    val units: String =
                                                                                                                        fragment.requireContext()
                                                                                                                            .getResources()
                                                                                                                            .getQuantityString(R.plurals.number_of_stops, stops)
                                                                                                                    // Locale.getDefault() formats the %d stop count in
                                                                                                                    // the device locale.
                                                                                                                    labelDistance.text =
                                                                                                                        String.format(
                                                                                                                            Locale.getDefault(),
                                                                                                                            "%s %s (%d %s)",
                                                                                                                            it.value,
                                                                                                                            it.unit,
                                                                                                                            stops,
                                                                                                                            units
                                                                                                                        )
                                                                                                                    fromPt.text = leg.ptStartStopString()
                                                                                                                    toPt.text = leg.ptEndStopString()
                                                                                                                    // Frequency is shown only when frequencyMinutes is
                                                                                                                    // non-null and above zero. Null, 0 or a negative
                                                                                                                    // value hides the field.
                                                                                                                    if (ptd.frequencyMinutes != null && ptd.frequencyMinutes!!.toInt() > 0) {
                                                                                                                        ptFreq.text =
                                                                                                                            fragment.requireContext().getString(
                                                                                                                                R.string.pt_freq,
                                                                                                                                ptd.frequencyMinutes
                                                                                                                            )
                                                                                                                    } else {
                                                                                                                        ptFreq.visibility = 8
                                                                                                                    }
                                                                                                                    // The web button opens the agency URL in a custom
                                                                                                                    // tab and is shown only when
                                                                                                                    // ProfileUtils.isValidString accepts the URL. The
                                                                                                                    // lambda captures ptd, so it uses the URL present
                                                                                                                    // when the row was built.
                                                                                                                    if (ProfileUtils.isValidString(ptd.agencyURL)) {
                                                                                                                        webBtn.setOnClickListener(
                                                                                                                            View.OnClickListener { IntentUtils.openCustomTabs(fragment.requireContext(), ptd.agencyURL!!) }
                                                                                                                        )
                                                                                                                        webBtn.setVisibility(0)
                                                                                                                    }
                                                                                                                    // Both corners are fixed coordinates, and
                                                                                                                    // BoundingBox.inside decides whether plan.start
                                                                                                                    // falls within them.
                                                                                                                    val sw = SimpleLocation(50.307, 14.005)
                                                                                                                    val ne = SimpleLocation(49.816, 14.907)
                                                                                                                    val bb: BoundingBox = BoundingBox(sw, ne)
                                                                                                                    // The warning button appears only for TRAM legs of
                                                                                                                    // plans whose start is inside that box. Other legs
                                                                                                                    // keep it hidden.
                                                                                                                    if (TransportMode.TRAM == leg.mode && bb.inside(plan.start)) {
                                                                                                                        warnBtn.setVisibility(0)
                                                                                                                        warnBtn.setOnClickListener(
                                                                                                                            GamesFragmentExternalSyntheticLambda3(fragment)
                                                                                                                        )
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    // Legs without ptDetails hide the frequency and the
                                                                                                                    // stops panel, and show duration with distance
                                                                                                                    // instead.
                                                                                                                    ptFreq.setVisibility(8)
                                                                                                                    ptDetails.setVisibility(8)
                                                                                                                    // The duration is raised to at least 60 seconds: a
                                                                                                                    // 30 second leg is shown as if it took 60 seconds,
                                                                                                                    // and longer legs are unchanged.
                                                                                                                    val it: ValueAndUnit =
                                                                                                                        DirectionInstructionUtils.getDurationStringWithUnitUpToMinutes(
                                                                                                                            Math.max(leg.stats.durationSeconds, 60)
                                                                                                                        )
                                                                                                                    // This label puts the distance, formatted by
                                                                                                                    // distanceRounded, in the parentheses where transit
                                                                                                                    // legs show the stop count.
                                                                                                                    labelDistance.text =
                                                                                                                        String.format(
                                                                                                                            "%s %s (%s)",
                                                                                                                            it.value,
                                                                                                                            it.unit,
                                                                                                                            fragment.distanceFormatter
                                                                                                                                .distanceRounded(leg.stats.distanceMeters)
                                                                                                                        )
                                                                                                                    // The mode's name is the default line text, and a
                                                                                                                    // bike sharing leg overwrites it with the provider
                                                                                                                    // name just below.
                                                                                                                    lineName.setText(
                                                                                                                        DirectionInstructionUtils.getModeNameRes(leg.mode)
                                                                                                                    )
                                                                                                                    // Bike sharing legs fill the provider panel, which
                                                                                                                    // is made visible only at the end of this block.
                                                                                                                    if (leg.bsDetails != null) {
                                                                                                                        val bsd: BikeSharingDetails = leg.bsDetails!!
                                                                                                                        lineName.text = bsd.providerName
                                                                                                                        if (ProfileUtils.isValidString(bsd.providerLogoURL)) {
                                                                                                                            // Picasso loads the logo asynchronously with no
                                                                                                                            // callback. A URL that isValidString rejects hides
                                                                                                                            // the logo view instead.
                                                                                                                            Picasso.with(fragment.requireContext())
                                                                                                                                .load(bsd.providerLogoURL)
                                                                                                                                .into(blDetailsLogo, null)
                                                                                                                        } else {
                                                                                                                            blDetailsLogo.setVisibility(8)
                                                                                                                        }
                                                                                                                        // A named bike replaces the station layout: the from
                                                                                                                        // label shows the bike name, and the free bikes,
                                                                                                                        // return station and empty slots views are hidden.
                                                                                                                        // Without a bike name, the take and return stations
                                                                                                                        // are shown, and each count panel is hidden when its
                                                                                                                        // count is null.
                                                                                                                        if (ProfileUtils.isValidString(bsd.bikeName)) {
                                                                                                                            blDetailsFromLabel.setText(R.string.bike_sharing_bike_name)
                                                                                                                            blDetailsFrom.text = bsd.bikeName
                                                                                                                            blDetailsFreeBikesPanel.setVisibility(8)
                                                                                                                            blDetailsToLabel.setVisibility(8)
                                                                                                                            blDetailsTo.setVisibility(8)
                                                                                                                            blDetailsEmptySlotsPanel.setVisibility(8)
                                                                                                                        } else {
                                                                                                                            blDetailsFrom.text = bsd.takeStationName
                                                                                                                            if (bsd.freeBikes != null) {
                                                                                                                                blDetailsFreeBikesVal.text = bsd.freeBikes.toString()
                                                                                                                            } else {
                                                                                                                                blDetailsFreeBikesPanel.setVisibility(8)
                                                                                                                            }
                                                                                                                            blDetailsTo.text = bsd.returnStationName
                                                                                                                            if (bsd.emptySlots != null) {
                                                                                                                                blDetailsEmptySlots.text = bsd.emptySlots.toString()
                                                                                                                            } else {
                                                                                                                                blDetailsEmptySlotsPanel.setVisibility(8)
                                                                                                                            }
                                                                                                                        }
                                                                                                                        // The web button here uses the provider web URL
                                                                                                                        // through ProfileClickListener, built from the
                                                                                                                        // fragment and the bike sharing details.
                                                                                                                        if (ProfileUtils.isValidString(bsd.providerWebURL)) {
                                                                                                                            webBtn.setOnClickListener(
                                                                                                                                ProfileClickListener(fragment, bsd)
                                                                                                                            )
                                                                                                                            webBtn.setVisibility(0)
                                                                                                                        }
                                                                                                                        // The call button needs a non-null phone number of
                                                                                                                        // at least one character.
                                                                                                                        if (bsd.providerPhone != null && bsd.providerPhone!!.length > 0) {
                                                                                                                            callBtn.setOnClickListener(
                                                                                                                                ProfileActivityLambda9(bsd)
                                                                                                                            )
                                                                                                                            callBtn.setVisibility(0)
                                                                                                                        }
                                                                                                                        bsDetailsPanel.setVisibility(0)
                                                                                                                    }
                                                                                                                }
                                                                                                                // Only a fully resolved row reaches addView, and
                                                                                                                // continue skips the exception below.
                                                                                                                fragment.binding.ptDetailsLegs.addView(row)
                                                                                                                continue
                                                                                                            } else {
                                                                                                                missingId = R.id.stops_panel
                                                                                                            }
                                                                                                        } else {
                                                                                                            missingId = R.id.pt_type_icon
                                                                                                        }
                                                                                                    } else {
                                                                                                        missingId = R.id.pt_to
                                                                                                    }
                                                                                                } else {
                                                                                                    missingId = R.id.pt_line
                                                                                                }
                                                                                            } else {
                                                                                                missingId = R.id.pt_from
                                                                                            }
                                                                                        } else {
                                                                                            missingId = R.id.pt_freq
                                                                                        }
                                                                                    } else {
                                                                                        missingId = R.id.pt_fare
                                                                                    }
                                                                                } else {
                                                                                    missingId = R.id.pt_agency
                                                                                }
                                                                            } else {
                                                                                missingId = R.id.leg_web
                                                                            }
                                                                        } else {
                                                                            missingId = R.id.leg_warning
                                                                        }
                                                                    } else {
                                                                        missingId = R.id.leg_phone
                                                                    }
                                                                } else {
                                                                    missingId = R.id.duration_stops
                                                                }
                                                            } else {
                                                                missingId = R.id.bs_to_label
                                                            }
                                                        } else {
                                                            missingId = R.id.bs_to_empty_slots_panel
                                                        }
                                                    } else {
                                                        missingId = R.id.bs_to_empty_slots
                                                    }
                                                } else {
                                                    missingId = R.id.bs_to
                                                }
                                            } else {
                                                missingId = R.id.bs_provider_logo
                                            }
                                        } else {
                                            missingId = R.id.bs_from_label
                                        }
                                    } else {
                                        missingId = R.id.bs_from_free_bikes_panel
                                    }
                                } else {
                                    missingId = R.id.bs_from_free_bikes
                                }
                            } else {
                                missingId = R.id.bs_from
                            }
                        } else {
                            missingId = R.id.bs_details_panel
                        }
                        // getResourceName turns the missing id into its resource name for the
                        // message. A layout that drops one of these views therefore fails on the
                        // first leg row built.
                        throw NullPointerException(
                            "Missing required view with ID: " + inflate.getResources().getResourceName(missingId)
                        )
                    }
                }
                // The panel is shown only after all rows are built.
                fragment.binding.ptDetailsPanel.visibility = 0
            }
            // Without a GeoJSON geometry the surface and stress charts are hidden, and the safety
            // layout is not touched.
            val geoJson: FeatureCollection<CycleEdge>? = plan.geoJson
            if (geoJson != null) {
                // Distance per stress level
                val map: MutableMap<PlanStatsConverter.Stress, Double> =
                    LinkedHashMap<PlanStatsConverter.Stress, Double>()
                // Every stress level is seeded with 0.0 first. The !! lookups below therefore
                // never meet null, and the chart always gets all five bars, zero-length where no
                // edge falls.
                for (stressLevel: PlanStatsConverter.Stress in PlanStatsConverter.Stress.values()) {
                    map.put(stressLevel, 0.0)
                }
                for (feature: CycleEdge in geoJson.features) {
                    // A missing edge distance counts as 0.0, so that edge adds nothing to its
                    // bucket.
                    val edgeDistance: Double? = feature.properties.distance
                    val distance: Double = edgeDistance ?: 0.0
                    val stress: Double = feature.properties.stress
                    // Stress is bucketed by upper bounds: 2.5 lands in L3, exactly 2.0 in L2 and
                    // 4.1 in L5. Any value at or below 1.0, including 0 or a negative, lands in
                    // L1.
                    val key: PlanStatsConverter.Stress =
                        if (stress <= 1.0) l1
                        else if (stress <= 2.0) l2
                        else if (stress <= 3.0) l3
                        else if (stress <= 4.0) l4
                        else l5
                    (map as MutableMap<Any, Any>).merge(key, distance, StressDistanceAdder)
                }
                // Distance per surface type
                val map2: MutableMap<CycleEdge.Surface, Double> = LinkedHashMap<CycleEdge.Surface, Double>()
                // Every surface value is seeded with 0.0 in the same way, so each charted surface
                // has an entry for its !! lookup.
                for (surface: CycleEdge.Surface in CycleEdge.Surface.values()) {
                    map2.put(surface, 0.0)
                }
                for (feature2: CycleEdge in geoJson.features) {
                    val edgeDistance2: Double? = feature2.properties.distance
                    val distance2: Double = edgeDistance2 ?: 0.0
                    // Edges with no surfaceSmoothness are counted under UNKNOWN, which the last
                    // chart row shows.
                    var key2: CycleEdge.Surface? = feature2.properties.surfaceSmoothness
                    if (key2 == null) {
                        key2 = CycleEdge.Surface.UNKNOWN
                    }
                    (map2 as MutableMap<Any, Any>).merge(key2, distance2, SurfaceDistanceAdder)
                }
                val surfaceChart: HorizontalBarChart = fragment.binding.surfaceChart
                // The rows follow a fixed order. PAVED_EXCELLENT and PAVED_GOOD share the asphalt
                // label and colour, and UNPAVED_HORRIBLE and UNPAVED_IMPASSABLE share the bumpy
                // unpaved label and colour.
                surfaceChart.setValues(
                    Arrays.asList(
                        HorizontalChartValue(
                            fragment.getString(R.string.surface_type_asphalt),
                            map2[CycleEdge.Surface.PAVED_EXCELLENT]!!.toFloat(),
                            R.color.surface_asphalt
                        ),
                        HorizontalChartValue(
                            fragment.getString(R.string.surface_type_asphalt),
                            map2[CycleEdge.Surface.PAVED_GOOD]!!.toFloat(),
                            R.color.surface_asphalt
                        ),
                        HorizontalChartValue(
                            fragment.getString(R.string.surface_type_paved),
                            map2[CycleEdge.Surface.PAVED_INTERMEDIATE]!!.toFloat(),
                            R.color.surface_paved
                        ),
                        HorizontalChartValue(
                            fragment.getString(R.string.surface_type_cobblestone),
                            map2[CycleEdge.Surface.PAVED_BAD]!!.toFloat(),
                            R.color.surface_cobblestone
                        ),
                        HorizontalChartValue(
                            fragment.getString(R.string.surface_type_smooth_unpaved),
                            map2[CycleEdge.Surface.UNPAVED_INTERMEDIATE]!!.toFloat(),
                            R.color.surface_smooth_unpaved
                        ),
                        HorizontalChartValue(
                            fragment.getString(R.string.surface_type_unpaved),
                            map2[CycleEdge.Surface.UNPAVED_BAD]!!.toFloat(),
                            R.color.surface_unpaved
                        ),
                        HorizontalChartValue(
                            fragment.getString(R.string.surface_type_bumpy_unpaved),
                            map2[CycleEdge.Surface.UNPAVED_HORRIBLE]!!.toFloat(),
                            R.color.surface_bumpy_unpaved
                        ),
                        HorizontalChartValue(
                            fragment.getString(R.string.surface_type_bumpy_unpaved),
                            map2[CycleEdge.Surface.UNPAVED_IMPASSABLE]!!.toFloat(),
                            R.color.surface_bumpy_unpaved
                        ),
                        HorizontalChartValue(
                            fragment.getString(R.string.surface_unknown),
                            map2[CycleEdge.Surface.UNKNOWN]!!.toFloat(),
                            R.color.surface_unknown
                        )
                    )
                )
                fragment.binding.surfaceLayout.visibility = 0
                val stressChart: HorizontalBarChart = fragment.binding.stressChart
                // The stress chart labels L1 to L5 as "1" to "5", each with its own colour.
                stressChart.setValues(
                    Arrays.asList(
                        HorizontalChartValue("1", map[l1]!!.toFloat(), R.color.plan_stress_1),
                        HorizontalChartValue("2", map[l2]!!.toFloat(), R.color.plan_stress_2),
                        HorizontalChartValue("3", map[l3]!!.toFloat(), R.color.plan_stress_3),
                        HorizontalChartValue("4", map[l4]!!.toFloat(), R.color.plan_stress_4),
                        HorizontalChartValue("5", map[l5]!!.toFloat(), R.color.plan_stress_5)
                    )
                )
                fragment.binding.stressLayout.visibility = 0
                // Math.round on the Double gives a Long, so 3.5 shows as 4 and 3.49 as 3.
                val safetyScore: Double = plan.stats.safetyScore
                fragment.binding.tvSafetyScore.text = fragment.getString(
                    R.string.stress_score,
                    Math.round(safetyScore)
                )
                // The safety layout is shown only on this path, so it needs geoJson even though
                // the score comes from plan.stats.
                fragment.binding.safetyLayout.visibility = 0
            } else {
                fragment.binding.surfaceLayout.visibility = 8
                fragment.binding.stressLayout.visibility = 8
            }
            // The elevation line takes the same dark label colour as the status bar.
            val colorStringId: Int = getRouteLabelDarkColor(plan.type, plan.getLabel())
            val distanceFormatter: DistanceFormatter = fragment.distanceFormatter
            val elevationChart: LineChart = fragment.binding.elevationChart
            // Elevation profile per leg as [distance from start, elevation] pairs
            val elevations = ArrayList<List<List<Int>>>(plan.legs.size)
            // distance3 is the running distance over the whole plan and is not reset per leg. Each
            // leg's points therefore continue along the x axis from where the previous leg ended.
            var distance3: Double = 0.0
            for (leg in plan.legs) {
                val elevationLegs = ArrayList<List<Int>>()
                for (step in leg.steps) {
                    // A step with no via points adds its start elevation, if known, at the current
                    // distance, then advances by the step's own distanceMeters.
                    if (step.via.isEmpty()) {
                        val elevationMeters: Number? = step.start.elevationMeters
                        if (elevationMeters != null) {
                            // toInt truncates both values, so 12.9 becomes 12.
                            elevationLegs.add(listOf(distance3.toInt(), elevationMeters.toInt()))
                        }
                        distance3 += step.distanceMeters.toDouble()
                        continue
                    }
                    // With via points, the sequence start, via points, end is walked in
                    // overlapping pairs. Each pair records the first point's elevation and
                    // advances by distanceTo between the two points. For start, v1, end this
                    // records start, then v1 after distanceTo(start, v1), then adds distanceTo(v1,
                    // end). The end point's elevation is not recorded within this step.
                    for (window in (listOf(step.start) + step.via + listOf(step.end)).windowed(2, 1, false)) {
                        val location: PlannedLocation = window[0]
                        val elevationMeters: Number? = location.elevationMeters
                        if (elevationMeters != null) {
                            elevationLegs.add(listOf(distance3.toInt(), elevationMeters.toInt()))
                        }
                        distance3 += location.distanceTo(window[1])
                    }
                }
                // Each leg adds one list, even an empty one.
                elevations.add(elevationLegs)
            }
            // setDefaultListFormat draws the per-leg profiles in the label colour using
            // distanceFormatter.
            setDefaultListFormat(
                distanceFormatter, elevationChart,
                createLineEntriesFromElevationProfile(elevations),
                ContextCompat.getColor(fragment.requireContext(), colorStringId)
            )
            // The elevation section stays visible only when the chart has at least one entry, so a
            // plan whose locations have no elevation hides it.
            if (fragment.binding.elevationChart.lineData.entryCount > 0) {
                fragment.binding.elevationLayout.visibility = 0
            } else {
                fragment.binding.elevationLayout.visibility = 8
            }
            // The report and warning buttons get their listeners, but the warning button and its
            // separator are then hidden for every plan.
            fragment.binding.reportPlanButton.setOnClickListener(RideActivityClickListener(fragment))
            fragment.binding.warningButton.setOnClickListener(HomeFragmentOnClickListener(fragment))
            fragment.binding.warningButton.visibility = 8
            fragment.binding.separatorWarnings.visibility = 8
        }
    }

    /**
     * Each branch casts both target and value for its own classId, and the else branch serves
     * classId 9.
     */
    override fun onChanged(t: Any?) {
        when (classId) {
            0 -> {
                val binding = target as com.cyrolix.bikeapp.databinding.Row1AvatarBinding
                // A null value throws here, because the cast is to a non-null Boolean. true shows
                // the pause icon and false the start tracking icon.
                val tracking = t as Boolean
                val actionFab: FloatingActionButton = binding.avatar as FloatingActionButton
                actionFab.setImageResource(if (tracking) R.drawable.ic_pause else R.drawable.ic_start_tracking)
            }
            1 -> {
                val fragment = target as ChallengeDetailFragment
                val resource = t as Resource<*>
                // While loading, any cached challenge is shown at once under the loading bar, and
                // success replaces it with the final data.
                if (resource is Loading) {
                    val challenge: Challenge? = resource.data as Challenge?
                    if (challenge != null) {
                        fragment.submitChallenge(challenge)
                    }
                    // The challenge layout may hold no loading bar; then nothing is shown.
                    val indicator: ContentLoadingProgressBar? = fragment.binding.root.findViewById(R.id.pb_loading)
                    indicator?.visibility = 0
                } else if (resource is Success) {
                    // The success data is cast as non-null, so a null Challenge throws.
                    fragment.submitChallenge(resource.data as Challenge)
                    val indicator: ContentLoadingProgressBar? = fragment.binding.root.findViewById(R.id.pb_loading)
                    indicator?.setGone()
                } else if (resource is com.cyrolix.bikeapp.core.data.repository.common.Error) {
                    val errorCode: Resource.ErrorCode = resource.errorCode
                    // Every error shows the general message except NO_NETWORK, which shows the
                    // connection message.
                    var snackbar: Int = R.string.error_general
                    when (errorCode) {
                        Resource.ErrorCode.NO_NETWORK -> snackbar = R.string.no_connection
                        else -> {}
                    }
                    ColoredSnackbar.make(fragment.binding.root, snackbar, 0).show()
                    // After any error type, an offline device gets a single reload action.
                    // clearListeners runs first, so repeated errors do not queue several reloads.
                    if (!ConnectionUtils.isConnected(fragment.context)) {
                        fragment.networkStateReceiver.clearListeners()
                        fragment.networkStateReceiver.addOnAvailableAction(ReloadOnNetworkAvailableListener(fragment))
                    }
                    val indicator2: ContentLoadingProgressBar? = fragment.binding.root.findViewById(R.id.pb_loading)
                    indicator2?.setGone()
                }
            }
            2 -> {
                val fragment = target as DisciplinesFragment
                val resource = t as Resource<*>
                if (resource is Loading) {
                    val gamesData: GameRepository.GamesData? = resource.data as GameRepository.GamesData?
                    if (gamesData != null) {
                        // The second argument of applyData is false for data that arrives while
                        // loading and true for success data.
                        fragment.applyData(gamesData, false)
                    }
                    // The loading bar is binding.avatarButton cast to ContentLoadingProgressBar,
                    // so a different view type there throws ClassCastException.
                    val indicator3: ContentLoadingProgressBar = fragment.binding.avatarButton as ContentLoadingProgressBar
                    indicator3.visibility = 0
                } else if (resource is Success) {
                    fragment.applyData(resource.data as GameRepository.GamesData, true)
                    val indicator4: ContentLoadingProgressBar = fragment.binding.avatarButton as ContentLoadingProgressBar
                    indicator4.setGone()
                } else if (resource is com.cyrolix.bikeapp.core.data.repository.common.Error) {
                    // Unlike the challenge branch, this one arms the reload action only for
                    // NO_NETWORK errors, and only while the device is offline at that moment.
                    val errorCode: Resource.ErrorCode = resource.errorCode
                    when (errorCode) {
                        Resource.ErrorCode.NO_NETWORK -> {
                            fragment.setSnackbar(R.string.no_connection)
                            if (!ConnectionUtils.isConnected(fragment.context)) {
                                fragment.networkStateReceiver.clearListeners()
                                fragment.networkStateReceiver.addOnAvailableAction(
                                    ReloadOnNetworkAvailableListener(fragment)
                                )
                            }
                        }
                        else -> fragment.setSnackbar(R.string.error_general)
                    }
                    val indicator5: ContentLoadingProgressBar = fragment.binding.avatarButton as ContentLoadingProgressBar
                    indicator5.setGone()
                }
            }
            3 -> {
                val fragment = target as LeaderboardDetailFragment
                // Only the two error states act, and null or any other state is ignored.
                val state = t as LeaderboardViewModel.State?
                when (state) {
                    LeaderboardViewModel.State.ERROR_GENERAL -> fragment.setSnackbar(R.string.error_general)
                    LeaderboardViewModel.State.ERROR_NO_CONNECTION -> {
                        fragment.setSnackbar(R.string.no_connection)
                        if (!ConnectionUtils.isConnected(fragment.context)) {
                            fragment.networkStateReceiver.clearListeners()
                            fragment.networkStateReceiver.addOnAvailableAction(
                                NetworkAvailableListener(fragment)
                            )
                        }
                    }
                    else -> {}
                }
            }
            4 -> {
                val fragment = target as RideDetailFragment
                val viewType: ViewType = t as ViewType
                Timber.Forest.v("onViewType %s", viewType)
                // _binding!! throws if the view was destroyed before the value arrives.
                val ivSelectedStyle: AppCompatImageButton = fragment._binding!!.ivSelectedStyle
                // The icon and the toggle are picked by ordinals 0 to 4. A ViewType with a higher
                // ordinal throws NoWhenBranchMatchedException in both whens.
                val selectedType: Int = viewType.ordinal
                ivSelectedStyle.setImageResource(
                    when (selectedType) {
                        0 -> R.drawable.layers_24
                        1 -> R.drawable.speedometer
                        2 -> R.drawable.plan_traffic
                        3 -> R.drawable.plan_surface
                        4 -> R.drawable.plan_elevation
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
                // planViewToggles may be null, and then no toggle is checked while the icon and
                // legend still update.
                fragment.planViewToggles?.check(
                    when (viewType.ordinal) {
                        0 -> fragment._binding!!.ivSwitchDefault
                        1 -> fragment._binding!!.ivSwitchSpeed
                        2 -> fragment._binding!!.ivSwitchTraffic
                        3 -> fragment._binding!!.ivSwitchSurface
                        4 -> fragment._binding!!.ivSwitchSteepness
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
                val viewType2: Int = viewType.ordinal
                // Ordinal 1 gets five fixed speed colours with no labels, ordinals 2 to 4 get
                // their legends from LineColoring, and 0 gets an empty legend.
                val legendItems: List<ColoringLegendItem> = if (viewType2 == 1) {
                    val context: Context = fragment.requireContext()
                    listOf(
                        ColoringLegendItem(ContextCompat.getColor(context, R.color.speed_0), null),
                        ColoringLegendItem(ContextCompat.getColor(context, R.color.speed_20), null),
                        ColoringLegendItem(ContextCompat.getColor(context, R.color.speed_40), null),
                        ColoringLegendItem(ContextCompat.getColor(context, R.color.speed_60), null),
                        ColoringLegendItem(ContextCompat.getColor(context, R.color.speed_80), null)
                    )
                } else if (viewType2 == 2) {
                    LineColoring.getStressLegend(fragment.requireContext())
                } else if (viewType2 == 3) {
                    LineColoring.getSurfaceLegend(fragment.requireContext())
                } else if (viewType2 == 4) {
                    LineColoring.getSlopeLegend(fragment.requireContext())
                } else {
                    emptyList()
                }
                fragment.coloringLegendAdapter.submitData(legendItems)
            }
            5 -> {
                val fragment = target as ExploreFragment
                val resource = t as Resource<*>
                // data is read before the type check. Only a Success carrying a MapObject goes on,
                // so loading and error values are ignored.
                val item: MapObject? = resource.data as MapObject?
                if (resource is Success && item != null) {
                    val simpleLocation: SimpleLocation? = item.pointLocation
                    val binding = fragment.binding
                    // A null binding, or a MapObject without a pointLocation, skips the map call.
                    if (binding != null && simpleLocation != null) {
                        // The map callback gets the point as a LatLng of its lat and lon.
                        binding.mapView.getMapAsync(LatLngMapReadyCallback(LatLng(simpleLocation.lat, simpleLocation.lon)))
                    }
                }
            }
            6 -> {
                val popupDialog: PopupDialog = target as PopupDialog
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(popupDialog.context, R.string.poll_recorded, 1).show()
            }
            7 -> {
                val fragment = target as NavigationFragment
                val cameraMode = t as NavigationViewModel.CameraMode?
                // The re-centre button shows only while the camera moves freely.
                when (cameraMode) {
                    NavigationViewModel.CameraMode.FOLLOWING -> fragment._binding!!.advanced.setGone()
                    NavigationViewModel.CameraMode.FREE -> fragment._binding!!.advanced.visibility = 0
                    // A null camera mode leaves the button as it is.
                    null -> {}
                }
            }
            8 -> {
                val fragment = target as RouteChoiceFragment
                val resource = t as Resource<*>
                Timber.Forest.d("tttt observing mapLayers")
                @Suppress("UNCHECKED_CAST")
                val mapLayers = resource.data as List<Nothing>?
                if (mapLayers != null) {
                    // Null data does nothing. Otherwise the layers are observed against the map
                    // view's lifecycle owner and shown through the fragment's
                    // showMapLayerObserver.
                    fragment.mapLayerViewModel.observeMapLayers(
                        mapLayers, fragment.mapViewLifecycleOwner,
                        fragment.showMapLayerObserver
                    )
                }
            }
            else -> onRouteDetailsPlan(t as Plan?)
        }
    }
}
