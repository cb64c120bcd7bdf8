/*
 * Feeds navigation-screen LiveData into a NavigationFragment, with one class serving two streams
 * chosen by the id passed in at construction. With id 0 it takes a Resource holding map layers and
 * registers them with the fragment's map layer view model. It then gives the POI finder and the
 * ttfFinder the ids of the layer data sources in their groups. With any other id it takes the
 * current InstructionData and refreshes several things: the progress adapter's remaining distance
 * and time, the next-manoeuvre distance label, the manoeuvre icon and the street line in the slide
 * binding. The instruction path does nothing unless the fragment still has a context and a
 * binding, so updates that arrive after the view is gone are dropped.
 */
package com.cyrolix.bikeapp.ui.ride

import com.cyrolix.bikeapp.core.data.model.MapLayer
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.Observer
import com.cyrolix.bikeapp.api.backend.routing.plan.Manoeuvre
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.utils.HtmlCompat
import com.cyrolix.bikeapp.core.utils.ValueAndUnit
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.databinding.SlideProfileBinding
import com.cyrolix.bikeapp.location.model.InstructionData
import com.cyrolix.bikeapp.ui.map.MapLayerDataSource
import com.cyrolix.bikeapp.ui.map.feature.TtfFinder
import com.cyrolix.bikeapp.ui.ride.progress.TrackingNavigationAdapter
import com.cyrolix.bikeapp.ui.utils.DirectionInstructionUtils
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.utils.isNotNullOrBlank
import com.cyrolix.ucdublin.R
import android.widget.ImageView
import android.widget.TextView
import kotlin.NoWhenBranchMatchedException
import timber.log.Timber
import java.util.Locale

class NavigationFragmentObserver15(fragment: NavigationFragment, i: Int) :
    Observer<Any?> {
    /**
     * Picks the branch in onChanged: 0 handles map layer resources, and every other value is
     * treated as instruction data. The incoming value is cast to match, so pairing an id with the
     * wrong LiveData fails with a ClassCastException.
     */
    val classId: Int
    /**
     * Fragment whose view model, finders, adapter and binding are written by each update this
     * observer receives.
     */
    val fragment: NavigationFragment

    init {
        this.classId = i
        this.fragment = fragment
    }

    override fun onChanged(o: Any?) {
        val i: Int = this.classId
        val navigationFragment: NavigationFragment = this.fragment
        when (i) {
            0 -> {
                val resource: Resource<*> = o as Resource<*>
                Timber.Forest.d("tttt observing mapLayers")
                // A Resource whose data is null leaves the view model and both finder layer lists
                // as they were.
                val list: List<*>? = resource.data as List<*>?
                if (list != null) {
                    // Passes the map view's lifecycle owner and the fragment's
                    // showMapLayerObserver. The finder lists below are read from layerDataSources
                    // only after this call returns.
                    @Suppress("UNCHECKED_CAST")
                    navigationFragment.mapLayerViewModel.observeMapLayers(
                        list as List<MapLayer>,
                        navigationFragment.mapViewLifecycleOwner,
                        navigationFragment.showMapLayerObserver
                    )
                    // Keeps only data sources whose layer group equals "pois" exactly, and hands
                    // their layer ids to the POI finder in iteration order. The new array replaces
                    // the finder's previous one, and an empty array results if no source matches.
                    val poiFinder: TtfFinder = navigationFragment.poiFinder
                    val collection: Collection<MapLayerDataSource> = navigationFragment.mapLayerViewModel
                        .layerDataSources.values
                    val arrayList: ArrayList<MapLayerDataSource> = ArrayList()
                    val it: Iterator<MapLayerDataSource> = collection.iterator()
                    while (it.hasNext()) {
                        val next: MapLayerDataSource = it.next()
                        if (next.layer.groupId == "pois") {
                            arrayList.add(next)
                        }
                    }
                    val arrayList2: ArrayList<String> = ArrayList(arrayList.size)
                    val it2: Iterator<MapLayerDataSource> = arrayList.iterator()
                    while (it2.hasNext()) {
                        arrayList2.add(it2.next().layer.id)
                    }
                    poiFinder.layers = arrayList2.toTypedArray()
                    // Same filter for the "warnings" group, feeding the ttfFinder. Because a layer
                    // has one groupId, no source lands in both lists.
                    val ttfFinder: TtfFinder = navigationFragment.ttfFinder
                    val collection2: Collection<MapLayerDataSource> = navigationFragment.mapLayerViewModel
                        .layerDataSources.values
                    val arrayList3: ArrayList<MapLayerDataSource> = ArrayList()
                    val it3: Iterator<MapLayerDataSource> = collection2.iterator()
                    while (it3.hasNext()) {
                        val next2: MapLayerDataSource = it3.next()
                        if (next2.layer.groupId == "warnings") {
                            arrayList3.add(next2)
                        }
                    }
                    val arrayList4: ArrayList<String> = ArrayList(arrayList3.size)
                    val it4: Iterator<MapLayerDataSource> = arrayList3.iterator()
                    while (it4.hasNext()) {
                        arrayList4.add(it4.next().layer.id)
                    }
                    ttfFinder.layers = arrayList4.toTypedArray()
                }
                return
            }
            else -> {
                val instructionData: InstructionData? = o as InstructionData?
                if ((instructionData != null) && navigationFragment.context != null && navigationFragment._binding != null) {
                    val distanceAndUnitRounded: ValueAndUnit =
                        navigationFragment.distanceFormatter
                            .distanceAndUnitRounded(instructionData.distance.toInt())
                    val trackingNavigationAdapter: TrackingNavigationAdapter =
                        navigationFragment.progressAdapter
                    val value: String = distanceAndUnitRounded.value
                    val value2: String = distanceAndUnitRounded.unit
                    trackingNavigationAdapter.remainingDistanceValue = value
                    trackingNavigationAdapter.remainingDistanceUnit = value2
                    // The remaining-distance row is at position 0 while navigating and at position
                    // 1 otherwise, so only that one item is rebound.
                    trackingNavigationAdapter.notifyItemChanged(
                        if (!trackingNavigationAdapter.navigating) 1 else 0
                    )
                    // Remaining time is split into value and unit the same way and notified at the
                    // same position.
                    val durationStringWithUnitUpToMinutes: ValueAndUnit =
                        DirectionInstructionUtils.getDurationStringWithUnitUpToMinutes(
                            instructionData.duration
                        )
                    val trackingNavigationAdapter2: TrackingNavigationAdapter =
                        navigationFragment.progressAdapter
                    val value3: String = durationStringWithUnitUpToMinutes.value
                    val value4: String = durationStringWithUnitUpToMinutes.unit
                    trackingNavigationAdapter2.remainingTimeValue = value3
                    trackingNavigationAdapter2.remainingTimeUnit = value4
                    trackingNavigationAdapter2.notifyItemChanged(
                        if (!trackingNavigationAdapter2.navigating) 1 else 0
                    )
                    val slideProfileBinding: SlideProfileBinding = navigationFragment._binding!!
                    val textView: TextView = slideProfileBinding.beginnerLabel as TextView
                    val distanceFormatter: DistanceFormatter =
                        navigationFragment.distanceFormatter
                    // Distance to the next landmark is truncated to whole units. The helper's
                    // result is wrapped in bold and followed by a fixed unit, so a result X
                    // renders as "<b>X</b> m".
                    val intValue: Int = instructionData.distanceToLandmark.toInt()
                    // Formatting uses the first locale of the adjusted default locale list.
                    val locale: Locale? = LocaleListCompat.getAdjustedDefault()[0]
                    val ordinal: Int =
                        distanceFormatter.preferences.distanceUnit.ordinal
                    val format: String
                    if (ordinal == 0) {
                        format = String.format(
                            locale,
                            "<b>%s</b> %s",
                            DirectionInstructionUtils.getInstructionDistanceMetric(
                                intValue
                            ),
                            "m"
                        )
                    } else {
                        if (ordinal != 1) {
                            throw NoWhenBranchMatchedException()
                        }
                        format = String.format(
                            locale,
                            "<b>%s</b> %s",
                            DirectionInstructionUtils.getInstructionDistanceImperial(
                                intValue
                            ),
                            "ft"
                        )
                    }
                    textView.setText(HtmlCompat.fromHtml(format))
                    val slideProfileBinding2: SlideProfileBinding = navigationFragment._binding!!
                    val imageView: ImageView = slideProfileBinding2.intermediateLabel as ImageView
                    // Both public-transport manoeuvres share one drawable. Any manoeuvre not
                    // listed, RETURN_TO_PLAN included, gets the empty drawable.
                    val iconRes: Int = when (instructionData.manoeuvre) {
                        Manoeuvre.CONTINUE -> R.drawable.instruction_straight
                        Manoeuvre.LEFT -> R.drawable.instruction_turn_left
                        Manoeuvre.RIGHT -> R.drawable.instruction_turn_right
                        Manoeuvre.SLIGHTLY_LEFT -> R.drawable.instruction_go_left
                        Manoeuvre.SLIGHTLY_RIGHT -> R.drawable.instruction_go_right
                        Manoeuvre.U_TURN -> R.drawable.instruction_u_turn
                        Manoeuvre.DESTINATION -> R.drawable.ic_location_destination_72dp
                        Manoeuvre.ORIGIN -> R.drawable.ic_location_origin_72dp
                        Manoeuvre.WAYPOINT -> R.drawable.ic_location_general_72dp
                        Manoeuvre.BOARD_PT, Manoeuvre.LEAVE_PT -> R.drawable.bike_pt_72
                        Manoeuvre.MOUNT_BIKE -> R.drawable.biker_72
                        Manoeuvre.DISMOUNT_BIKE -> R.drawable.dismount_72
                        Manoeuvre.TAKE_SHARED_BIKE -> R.drawable.take_bike_72
                        Manoeuvre.RETURN_SHARED_BIKE -> R.drawable.return_bike_72
                        else -> R.drawable.empty
                    }
                    imageView.setImageResource(iconRes)
                    // Returning to the route shows only the return_to_route text and hides the
                    // icon, the distance label and the street line.
                    if (instructionData.manoeuvre == Manoeuvre.RETURN_TO_PLAN) {
                        (navigationFragment._binding!!.advancedLabel as TextView).setText(R.string.return_to_route)
                        (navigationFragment._binding!!.advancedLabel as TextView).setVisibility(0)
                        (navigationFragment._binding!!.intermediateLabel as ImageView).setGone()
                        (navigationFragment._binding!!.beginnerLabel as TextView).setGone()
                        (navigationFragment._binding!!.description as TextView).setGone()
                    } else {
                        (navigationFragment._binding!!.advancedLabel as TextView).setText(null)
                        (navigationFragment._binding!!.advancedLabel as TextView).setGone()
                        (navigationFragment._binding!!.intermediateLabel as ImageView).setVisibility(0)
                        // Otherwise the text label is cleared and hidden and the icon is shown.
                        // The street name appears only when it is not blank and the landmark is at
                        // most 80 away: 80.0 shows it, 80.1 hides it.
                        if (instructionData.streetAfterManoeuvre.isNotNullOrBlank()) {
                            if (instructionData.distanceToLandmark <= 80.0) {
                                (navigationFragment._binding!!.description as TextView).setVisibility(0)
                                (navigationFragment._binding!!.description as TextView).setText(
                                    instructionData.streetAfterManoeuvre
                                )
                            } else {
                                (navigationFragment._binding!!.description as TextView).setGone()
                            }
                        } else {
                            (navigationFragment._binding!!.description as TextView).setGone()
                        }
                        // A negative distance makes the distance label INVISIBLE (4) rather than
                        // gone, so it keeps its space in the layout. A distance of zero or more
                        // shows it (0).
                        if (instructionData.distanceToLandmark < 0.0) {
                            (navigationFragment._binding!!.beginnerLabel as TextView).setVisibility(4)
                        } else {
                            (navigationFragment._binding!!.beginnerLabel as TextView).setVisibility(0)
                        }
                    }
                }
                return
            }
        }
    }
}
