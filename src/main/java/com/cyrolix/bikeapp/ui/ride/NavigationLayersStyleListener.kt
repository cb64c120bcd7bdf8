/*
 * Registers the navigation screen's map content once a style has loaded, or re-applies
 * plan-specific layers to it. The private constructor stores a branch number, the fragment and one
 * argument, and each public constructor fixes the branch: 0 with an Activity, 1 with a PlanOrder.
 * Branch 0 adds the route layers, the recorded-history line, the warning icons and symbol layer,
 * and the location accuracy circle and direction arrow. Branch 1 adds the response layers for an
 * order and limits the warning symbols to its selected plan. All layers go through the fragment's
 * layerOrderManager.
 */
package com.cyrolix.bikeapp.ui.ride

import android.app.Activity
import android.graphics.BitmapFactory

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.cyrolix.bikeapp.api.backend.PlanOrder
import com.cyrolix.bikeapp.api.backend.routing.plan.WarningType
import com.cyrolix.ucdublin.R

import splitties.resources.drawable

/**
 * The when in onStyleLoaded reads classId to cast argument back to the type its constructor took,
 * so classId and argument must stay paired as the public constructors set them.
 */
class NavigationLayersStyleListener private constructor(
    val classId: Int,
    val fragment: NavigationFragment,
    val argument: Any,
) : Style.OnStyleLoaded {

    constructor(fragment: NavigationFragment, activity: Activity) : this(0, fragment, activity)

    constructor(fragment: NavigationFragment, order: PlanOrder) : this(1, fragment, order)

    override fun onStyleLoaded(style: Style) {
        // Both public constructors set classId to 0 or 1, so the else branch handles only the
        // PlanOrder case.
        when (classId) {
            0 -> {
                val activity = argument as Activity
                fragment.routeMapManager.addToMap(style, fragment.layerOrderManager)
                val historyLayer = fragment.historyLayer
                val historyOrderManager = fragment.layerOrderManager
                val context = historyLayer.context
                // The history line draws whatever is in HISTORY_SOURCE, which
                // RouteLinesStyleListener creates and fills, with a violet 6-unit width and round
                // caps and joins.
                historyOrderManager.addLayer(
                    style,
                    LineLayer("HISTORY_LAYER", "HISTORY_SOURCE").withProperties(
                        PropertyFactory.lineColor(ContextCompat.getColor(context, R.color.violet_recorded)),
                        PropertyFactory.lineCap("round"),
                        PropertyFactory.lineJoin("round"),
                        PropertyFactory.lineWidth(6.0f),
                    ),
                )
                val warningLayer = fragment.warningLayer
                val warningOrderManager = fragment.layerOrderManager
                val warningContext = warningLayer.context
                // These six images are registered on every branch-0 load, and their names must
                // match the strings returned by the match expression below.
                style.addImageAsync("ICON_WARNING_SIGN", BitmapFactory.decodeResource(warningContext.resources, R.drawable.warning_sign_36), false)
                style.addImageAsync("ICON_CROSSING", BitmapFactory.decodeResource(warningContext.resources, R.drawable.warning_crossing_36), false)
                style.addImageAsync("ICON_DISMOUNT", BitmapFactory.decodeResource(warningContext.resources, R.drawable.dismount_sign_36), false)
                style.addImageAsync("ICON_ELEVATION", BitmapFactory.decodeResource(warningContext.resources, R.drawable.elevation_sign_36), false)
                style.addImageAsync("ICON_STAIR", BitmapFactory.decodeResource(warningContext.resources, R.drawable.stair_sign_36), false)
                style.addImageAsync("ICON_CARS", BitmapFactory.decodeResource(warningContext.resources, R.drawable.warning_cars_36), false)
                // The seven feedback icons are registered only when showTtf is set; each is loaded
                // at size 24 through loadIcon, not decoded from a bitmap resource.
                if (warningLayer.showTtf) {
                    style.addImageAsync("TRAFFIC_JAM", warningLayer.loadIcon(R.drawable.feedback_traffic_jam_color, 24), false)
                    style.addImageAsync("BIKE_STAND", warningLayer.loadIcon(R.drawable.feedback_bike_stand_color, 24), false)
                    style.addImageAsync("CROWD", warningLayer.loadIcon(R.drawable.feedback_crowd_color, 24), false)
                    style.addImageAsync("POTHOLE", warningLayer.loadIcon(R.drawable.feedback_pothole_color, 24), false)
                    style.addImageAsync("ROAD_CLOSURE", warningLayer.loadIcon(R.drawable.feedback_road_closure_color, 24), false)
                    style.addImageAsync("DANGER", warningLayer.loadIcon(R.drawable.feedback_warning_color, 24), false)
                    style.addImageAsync("VANDALISM", warningLayer.loadIcon(R.drawable.feedback_vandalism_color, 24), false)
                }
                // The symbol layer is created only if the style lacks it, so loading again does
                // not add a second UMO_WARNING_LAYER.
                val symbolLayer = style.getLayerAs<SymbolLayer>("UMO_WARNING_LAYER")
                if (symbolLayer == null) {
                    // The match compares each feature's UMO_WARNING_TYPE with WarningType
                    // ordinals, so features must store the ordinal, and reordering the enum
                    // changes which icon each stored number gets. For example, a feature with the
                    // STEPS ordinal shows ICON_STAIR, and FOOTWAY and NO_ENTRY both show
                    // ICON_DISMOUNT.
                    val warningSymbolLayer = SymbolLayer("UMO_WARNING_LAYER", "UMO_WARNING_SOURCE")
                    // Picks the icon by warning type, falling back to the generic warning sign
                    warningSymbolLayer.withProperties(
                        PropertyFactory.iconImage(
                            Expression(
                                "match",
                                Expression.get("UMO_WARNING_TYPE"),
                                Expression.literal(WarningType.WARNING.ordinal), Expression.literal("ICON_WARNING_SIGN"),
                                Expression.literal(WarningType.STEPS.ordinal), Expression.literal("ICON_STAIR"),
                                Expression.literal(WarningType.HIGH_STRESS.ordinal), Expression.literal("ICON_CARS"),
                                Expression.literal(WarningType.STEEP_UPHILL.ordinal), Expression.literal("ICON_ELEVATION"),
                                Expression.literal(WarningType.FOOTWAY.ordinal), Expression.literal("ICON_DISMOUNT"),
                                Expression.literal(WarningType.CROSSING.ordinal), Expression.literal("ICON_CROSSING"),
                                Expression.literal(WarningType.NO_ENTRY.ordinal), Expression.literal("ICON_DISMOUNT"),
                                Expression.literal(WarningType.TTF_TRAFFIC_JAM.ordinal), Expression.literal("TRAFFIC_JAM"),
                                Expression.literal(WarningType.TTF_BIKE_STAND.ordinal), Expression.literal("BIKE_STAND"),
                                Expression.literal(WarningType.TTF_CROWD.ordinal), Expression.literal("CROWD"),
                                Expression.literal(WarningType.TTF_POTHOLE.ordinal), Expression.literal("POTHOLE"),
                                Expression.literal(WarningType.TTF_ROAD_CLOSURE.ordinal), Expression.literal("ROAD_CLOSURE"),
                                Expression.literal(WarningType.TTF_DANGER.ordinal), Expression.literal("DANGER"),
                                Expression.literal(WarningType.TTF_VANDALISM.ordinal), Expression.literal("VANDALISM"),
                                Expression.literal("ICON_WARNING_SIGN"),
                            ),
                        ),
                    )
                    // In call order, the warning symbols come after the route and history layers
                    // and before the accuracy circle and direction arrow.
                    warningOrderManager.addLayer(style, warningSymbolLayer)
                }
                val navigationLayer = fragment.navigationLayer
                val navigationOrderManager = fragment.layerOrderManager
                val navigationContext = navigationLayer.context
                // The arrow drawable decides the outcome of branch 0: without it, none of the
                // direction, accuracy or marker-border setup runs and the method throws.
                val directionDrawable = navigationContext.drawable(R.drawable.current_location_arrow)
                if (directionDrawable != null) {
                    style.addImageAsync("ICON_DIRECTION", directionDrawable)
                    // The accuracy circle and the direction arrow both read DIRECTION_SOURCE. The
                    // circle's radius comes from each feature's ACCURACY_VALUE, drawn at 0.15
                    // opacity in the navigation layer's accent colour.
                    val accuracyLayer = CircleLayer("ACCURACY_LAYER", "DIRECTION_SOURCE")
                    accuracyLayer.withProperties(
                        PropertyFactory.circleRadius(Expression.get("ACCURACY_VALUE")),
                        PaintPropertyValue("circle-opacity", 0.15f),
                        PropertyFactory.circleColor(navigationLayer.accent),
                    )
                    navigationOrderManager.addLayer(style, accuracyLayer)
                    // The arrow is anchored at its bottom edge and rotated by the feature's
                    // ICON_ROTATION with map alignment, so its heading follows the map's bearing.
                    // Overlap and ignore-placement make it draw even when it collides with other
                    // symbols.
                    val directionLayer = SymbolLayer("DIRECTION_LAYER", "DIRECTION_SOURCE")
                    directionLayer.withProperties(
                        PropertyFactory.iconImage("ICON_DIRECTION"),
                        LayoutPropertyValue("icon-anchor", "bottom"),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconIgnorePlacement(true),
                        PropertyFactory.iconRotate(Expression.get("ICON_ROTATION")),
                        PropertyFactory.iconRotationAlignment("map"),
                    )
                    navigationOrderManager.addLayer(style, directionLayer)
                    // The !! throws if the marker-border drawable cannot be resolved from the
                    // activity.
                    val drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_place_marker_selected_border_36)!!
                    style.addImageAsync("SELECTED_BORDER_36", drawable)
                    return
                }
                // This is reached only when current_location_arrow resolves to null.
                throw IllegalArgumentException("Incompatible resource")
            }
            else -> {
                val order = argument as PlanOrder
                // The true argument is passed to addResponseLayers unchanged.
                fragment.routeMapManager.addResponseLayers(style, order, true)
                // Read only so that an uninitialized warning layer fails here
                val warningLayer = fragment.warningLayer
                val symbolLayer = style.getLayerAs<SymbolLayer>("UMO_WARNING_LAYER")
                // The filter keeps warning features whose UMO_PLAN_ID equals order.selected().
                // PlanRoutesStyleListener tags each feature with its plan's id as a Long, so the
                // two must compare equal for the selected plan's warnings to show. If the layer is
                // missing, no filter is set.
                symbolLayer?.setFilter(Expression.eq(Expression.get("UMO_PLAN_ID"), order.selected()))
            }
        }
    }
}
