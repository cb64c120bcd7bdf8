/*
 * Serves three screens through one OnMapReadyCallback, picked by the classId the constructor sets.
 * Navigation (0) and trip detail (2) only request the map style with a listener that gets the
 * fragment and its extra object. Explore (1) treats the extra as a tapped LatLng and projects it
 * to screen pixels. It then queries the rendered features of the saved-place, bike-sharing and
 * map-data layers at that point. A tap on empty map picks a location or may show a throttled hint
 * balloon. A tap on a feature is classified, logged and then selects a saved place, opens a
 * map-layer object or shows a bike-sharing station dialog.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.skydoves.balloon.ArrowOrientation
import com.squareup.picasso.Picasso
import com.cyrolix.bikeapp.api.backend.routing.BikeSharingOperator
import com.cyrolix.bikeapp.api.backend.trip.TripDetails
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.location.model.NavigationProgress
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.pojos.ClickableMarkerType
import com.cyrolix.bikeapp.pojos.TargetLocation
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.map.MapboxLayers
import com.cyrolix.bikeapp.ui.map.feature.BikeSharingProperties
import com.cyrolix.bikeapp.ui.user.ProfileSecondaryClickListener
import com.cyrolix.bikeapp.ui.user.trips.TripDetailFragment
import com.cyrolix.bikeapp.ui.user.trips.TripStyleListener
import com.cyrolix.bikeapp.utils.FeatureDiscoveryUtils
import com.cyrolix.bikeapp.utils.ToolTipDismissListener
import com.cyrolix.ucdublin.R
import timber.log.Timber

/**
 * The type of extra depends on classId: NavigationProgress for 0, LatLng for 1, TripDetails for 2.
 * The public constructors keep this pairing, and the casts in onMapReady rely on it.
 */
class MergedMapReadyCallback private constructor(
    private val classId: Int,
    private val target: Any,
    private val extra: Any?
) : OnMapReadyCallback {
    constructor(fragment: NavigationFragment, progress: NavigationProgress) : this(
        0,
        fragment,
        progress
    )

    constructor(fragment: ExploreFragment, lng: LatLng) : this(
        1,
        fragment,
        lng
    )

    constructor(tripDetailFragment: TripDetailFragment, details: TripDetails) : this(
        2,
        tripDetailFragment,
        details
    )

    override fun onMapReady(mapboxMap: MapboxMap) {
        // Ids other than 0 and 1 fall through to the trip-detail branch.
        when (this.classId) {
            0 -> mapboxMap.getStyle(
                RouteLinesStyleListener(
                    target as NavigationFragment, this.extra as NavigationProgress
                )
            )
            1 -> {
                val locationType: ClickableMarkerType?
                val clickedLocation: SimpleLocation?
                val fragment = this.target as ExploreFragment
                val latLng = this.extra as LatLng
                // The feature query works on screen coordinates, so the tapped LatLng is projected
                // to a pixel point first.
                val screenPoint = mapboxMap.projection.toScreenLocation(latLng)
                // All three groups of layer ids go into one query, and only the first returned
                // feature is used below.
                val mapFeatures = MapboxLayers.queryRenderedFeatures(
                    mapboxMap, screenPoint, fragment.savedPlacesLayer.layerIds,
                    arrayOf("BIKE_SHARING_LAYER"),
                    fragment.mapDataLayer.layerIds
                )
                if (mapFeatures.isEmpty()) {
                    // While a place is already selected, a tap on empty map sets a new location
                    // through pickLocation, and no hint is shown.
                    if (fragment.selectedPlaceViewModel.selectedPlace.value != null) {
                        fragment.pickLocation(latLng.latitude, latLng.longitude)
                    } else {
                        val repository = fragment.featureDiscoveryRepository
                        // The map click hint is shown at most 20 times and at most once an hour
                        if (repository.preferences.preferences.getInt("DECENT_MAP_DISCOVERY_COUNT", 0) < 20 &&
                            System.currentTimeMillis() - repository.preferences.preferences.getLong(
                                "DECENT_MAP_DISCOVERY_TIMESTAMP",
                                0L
                            ) > 3600000L
                        ) {
                            val context = fragment.requireContext()
                            val helper = fragment.binding!!.viewMapDiscoveryHelper
                            // The helper view is moved to the tap by setting its top and left
                            // margins to the tap's pixels, so the balloon aligned to it points at
                            // the tap. A tap at (312.7, 840.2) gives margins 312 and 840. If the
                            // params are not ConstraintLayout params, the safe cast yields null
                            // and the helper stays where it is.
                            val x = screenPoint.x.toInt()
                            val y = screenPoint.y.toInt()
                            val viewLifecycleOwner = fragment.viewLifecycleOwner
                            val balloon = FeatureDiscoveryUtils.createBalloon(
                                context, R.string.map_click_hint, viewLifecycleOwner,
                                ArrowOrientation.TOP
                            )
                            helper.visibility = View.VISIBLE
                            val layoutParams = helper.layoutParams
                            (layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(x, y, 0, 0)
                            helper.layoutParams = layoutParams
                            balloon.showAlignTop(helper)
                            balloon.setOnBalloonDismissListener(ToolTipDismissListener(helper))
                            val preferences = repository.preferences
                            // The count and the time are stored only after the balloon shows. With
                            // the count at 19 and the last hint 7,200,000 ms ago (more than
                            // 3,600,000), the hint shows and the count becomes 20, so it never
                            // shows again.
                            val count = preferences.preferences.getInt("DECENT_MAP_DISCOVERY_COUNT", 0) + 1
                            preferences.preferences.edit().putInt("DECENT_MAP_DISCOVERY_COUNT", count).apply()
                            repository.preferences.preferences.edit()
                                .putLong("DECENT_MAP_DISCOVERY_TIMESTAMP", System.currentTimeMillis()).apply()
                        }
                    }
                } else {
                    val size = arrayOf<Any?>()
                    Timber.d("tttt onFeatureClick", *size)
                    val feature = mapFeatures[0]
                    val context = fragment.context
                    // Each property read checks hasProperty first, so a missing key gives null
                    // instead of a failed lookup.
                    val providerId =
                        if (feature.hasProperty("providerId")) feature.getStringProperty(
                            "providerId"
                        ) else null
                    val poiId =
                        if (feature.hasProperty("id")) feature.getStringProperty("id") else null
                    val markerSymbol =
                        if (feature.hasProperty("markerSymbol")) feature.getStringProperty("markerSymbol") else null
                    val poiLogoUrl =
                        if (feature.hasProperty("markerUrl")) feature.getStringProperty("markerUrl") else null
                    val markerName =
                        if (feature.hasProperty("markerName")) feature.getStringProperty("markerName") else null
                    val poiLayerId =
                        if (feature.hasProperty("layerId")) feature.getStringProperty("layerId") else null
                    val mapLayerObjectName =
                        if (feature.hasProperty("poiName")) feature.getStringProperty("poiName") else null
                    // Only Point geometries give a clicked location. Any other geometry leaves it
                    // null, so no saved place is selected and openMapLayerObject receives null.
                    when (feature.geometry()) {
                        is Point -> clickedLocation = SimpleLocation(
                            (feature.geometry() as Point).latitude(),
                            (feature.geometry() as Point).longitude()
                        )
                        else -> clickedLocation = null
                    }
                    when {
                        // The order of checks decides the type. A providerId makes the feature
                        // bike-sharing even if it also has layerId and id. A map-layer object
                        // needs both layerId and id. A markerName alone means a saved place. With
                        // none of these the type is null: the click is still logged as
                        // "TypeIsNull", but nothing opens.
                        providerId != null -> locationType = ClickableMarkerType.BS
                        poiLayerId != null && poiId != null -> locationType = ClickableMarkerType.MAP_LAYER
                        markerName != null -> locationType = ClickableMarkerType.SAVED_PLACE
                        else -> locationType = null
                    }
                    AnswersUtils.logEvent(
                        "Explore",
                        "MarkerClick",
                        (locationType?.name ?: "TypeIsNull")
                    )
                    Timber.d(
                        "FEATURECLICK %s: %s %s %s %s %s",
                        locationType,
                        providerId,
                        poiId,
                        markerSymbol,
                        markerName,
                        poiLogoUrl
                    )
                    val activity = fragment.activity
                    // When the fragment has no activity, or the feature type is unknown, the click
                    // leads to no action.
                    if (locationType != null && activity != null) {
                        when (locationType) {
                            ClickableMarkerType.SAVED_PLACE -> {
                                val markerId = feature.getNumberProperty("markerId").toLong()
                                // The selection and state 1 are set only when the feature has a
                                // point location.
                                clickedLocation?.let {
                                    fragment.selectedPlaceViewModel.setSelectedPlace(
                                        TargetLocation(
                                            it,
                                            markerId
                                        )
                                    )
                                    fragment.selectedPlaceViewModel.setSelectedState(1)
                                }
                                return
                            }
                            // poiId!! holds here because MAP_LAYER is chosen only when poiId is
                            // non-null.
                            ClickableMarkerType.MAP_LAYER -> fragment.openMapLayerObject(
                                poiId!!,
                                mapLayerObjectName,
                                clickedLocation
                            )
                            ClickableMarkerType.BS -> {
                                // Builds a lookup from operatorId to operator over the zones that
                                // support bike sharing. When two operators share an id,
                                // associateBy keeps the last one.
                                val operators: Map<String, BikeSharingOperator> =
                                    fragment.zonesChecker.getDirectionZones().filter { it.isBikeSharingSupported() }
                                        .flatMap { it.bikeSharingProviders }.associateBy(
                                            BikeSharingOperator::operatorId
                                        )
                                val freeBikes = BikeSharingProperties.getString(feature, "freeBikes")
                                val emptySlots = BikeSharingProperties.getString(feature, "emptySlots")
                                val stationName = BikeSharingProperties.getString(feature, "name")
                                // The range is truncated to an Int, so 12.8 displays as "12 km".
                                val rangeInKm =
                                    if (feature.hasNonNullValueForProperty("rangeInKM")) feature.getNumberProperty(
                                        "rangeInKM"
                                    ).toInt() else null
                                // isBike is false unless the property is present, non-null and
                                // true.
                                val isBike = feature.hasNonNullValueForProperty("isBike")
                                    && feature.getBooleanProperty("isBike")
                                val providerName = BikeSharingProperties.getString(feature, "providerName")
                                val providerLogoUrl = BikeSharingProperties.getString(feature, "providerLogoURL")
                                // webUrl is null when the station's providerId matches no operator
                                // in the supported zones.
                                val webUrl =
                                    operators[BikeSharingProperties.getString(
                                        feature,
                                        "providerId"
                                    )]?.operatorWebURL
                                val view =
                                    activity.layoutInflater.inflate(
                                        R.layout.dialog_bike_sharing, null, false
                                    )
                                // Each required view is looked up in turn, and the first missing
                                // one throws a NullPointerException that names its resource id.
                                val bikeRangeView = view.findViewById<TextView>(R.id.bike_range)
                                    ?: throw NullPointerException(
                                        "Missing required view with ID: " + view.resources.getResourceName(R.id.bike_range)
                                    )
                                val emptySlotsView = view.findViewById<TextView>(R.id.empty_slots)
                                    ?: throw NullPointerException(
                                        "Missing required view with ID: " + view.resources.getResourceName(R.id.empty_slots)
                                    )
                                val freeBikesView = view.findViewById<TextView>(R.id.free_bikes)
                                    ?: throw NullPointerException(
                                        "Missing required view with ID: " + view.resources.getResourceName(R.id.free_bikes)
                                    )
                                val logoView = view.findViewById<ImageView>(R.id.logo)
                                    ?: throw NullPointerException(
                                        "Missing required view with ID: " + view.resources.getResourceName(R.id.logo)
                                    )
                                val nameView = view.findViewById<TextView>(R.id.name)
                                    ?: throw NullPointerException(
                                        "Missing required view with ID: " + view.resources.getResourceName(R.id.name)
                                    )
                                val providerView = view.findViewById<TextView>(R.id.provider)
                                    ?: throw NullPointerException(
                                        "Missing required view with ID: " + view.resources.getResourceName(R.id.provider)
                                    )
                                // The dialog layout's root view is cast to LinearLayout and used
                                // as the dialog content.
                                val layout = view as LinearLayout
                                when {
                                    // In each block below, a null value hides its row, and a
                                    // present value is shown as the row label, ": " and the value.
                                    providerName != null -> providerView.text = providerName
                                    else -> providerView.visibility = View.GONE
                                }
                                when {
                                    stationName != null -> {
                                        // For a bike, the name is prefixed with the bike label as
                                        // "<label>: <name>". Otherwise the plain station name is
                                        // shown.
                                        nameView.text =
                                            if (isBike) String.format(
                                                "%s: %s",
                                                activity.getString(R.string.bike),
                                                stationName
                                            ) else stationName
                                    }
                                    else -> nameView.visibility = View.GONE
                                }
                                when {
                                    freeBikes != null -> freeBikesView.text =
                                        context!!.getString(R.string.bike_sharing_free_bikes) + ": " + freeBikes
                                    else -> freeBikesView.visibility = View.GONE
                                }
                                when {
                                    emptySlots != null -> emptySlotsView.text =
                                        context!!.getString(R.string.bike_sharing_empty_slots) + ": " + emptySlots
                                    else -> emptySlotsView.visibility = View.GONE
                                }
                                when {
                                    rangeInKm != null -> bikeRangeView.text =
                                        context!!.getString(R.string.bike_sharing_battery_range) + ": " + rangeInKm + " km"
                                    else -> bikeRangeView.visibility = View.GONE
                                }
                                when {
                                    providerLogoUrl != null -> {
                                        Picasso.with(context).load(providerLogoUrl).into(
                                            logoView, null
                                        )
                                        // The logo is clickable only when the operator's web URL
                                        // is known. providerId!! holds because BS is chosen only
                                        // when providerId is non-null.
                                        if (webUrl != null) {
                                            logoView.setOnClickListener(
                                                ProfileSecondaryClickListener(fragment, providerId!!, webUrl)
                                            )
                                        }
                                    }
                                    else -> logoView.visibility = View.GONE
                                }
                                // The dialog is shown only when the fragment has a context.
                                // Otherwise the inflated view is dropped.
                                context?.let {
                                    MaterialAlertDialogBuilder(it).setView(layout).show()
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val tripDetailFragment = this.target as TripDetailFragment
                val tripDetails = this.extra as TripDetails
                // The trip-detail branch passes the map and the trip details to TripStyleListener
                // through the style request.
                mapboxMap.getStyle(
                    TripStyleListener(tripDetailFragment, mapboxMap, tripDetails)
                )
            }
        }
    }
}
