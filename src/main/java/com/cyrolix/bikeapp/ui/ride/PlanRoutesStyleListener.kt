/*
 * Fills map sources with route-plan data once a style has loaded, or restyles the plans on the
 * route-choice screen. The constructors fix a branch number together with a fragment and an
 * argument of matching type. Branch 0 gives the plans to the navigation fragment's
 * RouteMapManager. It then gathers every supported warning location from each plan into
 * UMO_WARNING_SOURCE, each tagged with its plan id. Branch 1 switches the colour mode and sets the
 * peek style for the route-choice fragment's order.
 */
package com.cyrolix.bikeapp.ui.ride

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.api.backend.WrappedPlans
import com.cyrolix.bikeapp.api.backend.routing.plan.Leg
import com.cyrolix.bikeapp.api.backend.routing.plan.Plan
import com.cyrolix.bikeapp.api.backend.routing.plan.PlannedLocation
import com.cyrolix.bikeapp.api.backend.routing.plan.Step
import com.cyrolix.bikeapp.ui.map.feature.RouteMapManager
import com.cyrolix.bikeapp.ui.map.feature.WarningLayer

import java.util.ArrayList
import java.util.Collections

class PlanRoutesStyleListener private constructor(
    val classId: Int,
    val fragment: Any,
    val argument: Any,
) : Style.OnStyleLoaded {

    constructor(fragment: NavigationFragment, plans: WrappedPlans) : this(0, fragment, plans)

    constructor(fragment: RouteChoiceFragment, order: PlanOrder) : this(1, fragment, order)

    override fun onStyleLoaded(style: Style) {
        when (classId) {
            0 -> {
                val navigationFragment = fragment as NavigationFragment
                val plans = argument as WrappedPlans
                val routeMapManager: RouteMapManager = navigationFragment.routeMapManager
                routeMapManager.addResponseSource(style, plans)
                val warningLayer: WarningLayer = navigationFragment.warningLayer
                // Reusing an existing source means each load replaces its data; otherwise a new
                // source is added before setGeoJson is called.
                var source = style.getSourceAs<GeoJsonSource>("UMO_WARNING_SOURCE")
                if (source == null) {
                    source = GeoJsonSource("UMO_WARNING_SOURCE")
                    style.addSource(source)
                }
                val warningFeatures = ArrayList<Feature?>()
                // Per leg, the warnings come from each step's start, then that step's via points,
                // then only the last step's end. For a leg of two steps, that is step 1 start,
                // step 1 vias, step 2 start, step 2 vias and step 2 end.
                for (plan: Plan in plans.plans) {
                    val planFeatures = ArrayList<Feature?>()
                    for (leg: Leg in plan.legs) {
                        for (step: Step in leg.steps) {
                            val start: PlannedLocation? = step.start
                            if (start != null && start.hasSupportedWarning()) {
                                // The plan id is widened to Long here, and that value is what the
                                // UMO_PLAN_ID filter compares against.
                                planFeatures.add(warningLayer.makeWarning(plan.id.toLong(), start))
                            }
                            for (location: PlannedLocation in step.via) {
                                if (location.hasSupportedWarning()) {
                                    planFeatures.add(warningLayer.makeWarning(plan.id.toLong(), location))
                                }
                            }
                        }
                        val end: PlannedLocation? = leg.lastStep?.end
                        if (end != null && end.hasSupportedWarning()) {
                            planFeatures.add(warningLayer.makeWarning(plan.id.toLong(), end))
                        }
                    }
                    // This drops any null entries from makeWarning, so only real features reach
                    // the collection.
                    planFeatures.removeAll(Collections.singleton(null))
                    warningFeatures.addAll(planFeatures)
                }
                // If no plan has a supported warning, the source is set to an empty collection,
                // which clears any earlier warnings.
                source.setGeoJson(FeatureCollection.fromFeatures(warningFeatures))
            }
            else -> {
                val routeChoiceFragment = fragment as RouteChoiceFragment
                val order = argument as PlanOrder
                // switchColorMode runs before setPeekStyle, with null and false passed through
                // unchanged.
                routeChoiceFragment.routeMapManager.switchColorMode(style, order, null)
                routeChoiceFragment.routeMapManager.setPeekStyle(style, order, false)
            }
        }
    }
}
