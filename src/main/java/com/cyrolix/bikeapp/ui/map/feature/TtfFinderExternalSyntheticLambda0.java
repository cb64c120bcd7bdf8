/*
 * A single OnMapReadyCallback whose constructor picks a callbackId and stores two captured values;
 * onMapReady then dispatches on that id. Id 0 repeats TtfFinder's nearest-place search, and ids 1
 * and 2 hand a style listener to MapboxMap.getStyle. Id 3, through the default branch, handles a
 * tap on the route choice map by querying the route and map data features drawn at the tapped
 * point. In order of precedence, the tap shows a plan marker's title and snippet, selects a tapped
 * plan line, or opens a detail dialog for another feature, and it toggles maximization when
 * nothing was hit.
 */
package com.cyrolix.bikeapp.ui.map.feature;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Projection;
import com.cyrolix.bikeapp.api.backend.PlanOrder;
import com.cyrolix.bikeapp.api.backend.routing.plan.TransportMode;
import com.cyrolix.bikeapp.core.data.model.SimpleLocation;
import com.cyrolix.bikeapp.core.utils.ConnectionUtils;
import com.cyrolix.bikeapp.data.model.MapObjectHeader;
import com.cyrolix.bikeapp.databinding.FragmentRouteChoiceBinding;
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils;
import com.cyrolix.bikeapp.pojos.PlanSpecification;
import com.cyrolix.bikeapp.preferences.TtfPreferences;
import com.cyrolix.bikeapp.ui.map.MapboxLayers;
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialog;
import com.cyrolix.bikeapp.ui.map.view.MapObjectDetailDialogArgs;
import com.cyrolix.bikeapp.ui.places.PlaceMapFragment;
import com.cyrolix.bikeapp.ui.places.PlanStyleLoadedListener;
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragment;
import com.cyrolix.bikeapp.ui.ride.SurfaceColoringStyleCallback;
import com.cyrolix.bikeapp.ui.utils.GeoUtils;
import com.cyrolix.bikeapp.views.ColoredSnackbar;
import com.cyrolix.ucdublin.R;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// Shared map-ready callback; callbackId selects which of the captured callbacks runs.
public final class TtfFinderExternalSyntheticLambda0 implements OnMapReadyCallback {
    /**
     * Set only by the constructors: 0 for the TtfFinder search, 1 for the place plan style, 2 for
     * the surface coloring style, 3 for the map tap.
     */
    public final int callbackId;
    /**
     * The types of the captured values depend on callbackId, and onMapReady casts them back, so
     * each pair must match the constructor that set the id.
     */
    public final Object first;
    public final Object second;

    @Override // com.mapbox.mapboxsdk.maps.OnMapReadyCallback
    public final void onMapReady(MapboxMap mapboxMap) {
        Snackbar snackbar;
        switch (this.callbackId) {
            case 0:
                TtfFinder finder = (TtfFinder) this.first;
                SimpleLocation userLocation = (SimpleLocation) this.second;
                // Same resumed gate and selection rules as TtfFinder.query: the nearest point
                // feature with an unflagged id, posted only when closer than finder.minDistance.
                if (finder.isResumed) {
                    RectF screenArea = new RectF(finder.mapView.getLeft(), finder.mapView.getTop(), finder.mapView.getRight(), finder.mapView.getBottom());
                    String[] layersCopy = Arrays.copyOf(finder.layers, finder.layers.length);
                    List<Feature> features = mapboxMap.queryRenderedFeatures(screenArea, layersCopy);
                    double nearestDistance = Double.MAX_VALUE;
                    SimpleLocation nearestLocation = null;
                    String placeId = null;
                    String placeName = null;
                    for (Feature feature : features) {
                        Geometry geometry = feature.geometry();
                        if (geometry instanceof Point) {
                            Point point = (Point) geometry;
                            SimpleLocation candidateLocation = new SimpleLocation(point.latitude(), point.longitude());
                            double distanceBetween = GeoUtils.distanceBetween(candidateLocation, userLocation);
                            // A feature becomes the candidate only when it is closer than the
                            // current best and its non-null id is not flagged true; only then is
                            // its name read.
                            if (distanceBetween < nearestDistance && feature.hasProperty("id")) {
                                String stringProperty = feature.getStringProperty("id");
                                if (stringProperty != null) {
                                    TtfPreferences ttfPreferences = finder.preferences;
                                    if (!ttfPreferences.ttfPreferences.getBoolean(stringProperty, false)) {
                                        placeName = feature.hasProperty("poiName") ? feature.getStringProperty("poiName") : null;
                                        nearestLocation = candidateLocation;
                                        placeId = stringProperty;
                                        nearestDistance = distanceBetween;
                                    }
                                }
                            }
                        }
                    }
                    if (nearestLocation != null && placeId != null && nearestDistance < finder.minDistance) {
                        MapObjectHeader value = finder.nearbyPlace.getValue();
                        // An equal location leaves the existing value untouched so observers are
                        // not notified again; both paths return before the null post below.
                        if (value == null || !Intrinsics.areEqual(value.getLocation(), nearestLocation)) {
                            finder.nearbyPlace.setValue(new MapObjectHeader(placeId, placeName, nearestLocation));
                            return;
                        }
                        return;
                    }
                    finder.nearbyPlace.setValue(null);
                    return;
                }
                return;
            case 1:
                // getStyle runs the listener once the style is available; this branch only builds
                // it from the captured fragment and plan data.
                mapboxMap.getStyle(new PlanStyleLoadedListener((PlaceMapFragment) this.first, (PlanSpecification) this.second));
                return;
            case 2:
                mapboxMap.getStyle(new SurfaceColoringStyleCallback((RouteChoiceFragment) this.first, (PlanOrder) this.second));
                return;
            default:
                LatLng latLng = (LatLng) this.first;
                RouteChoiceFragment fragment = (RouteChoiceFragment) this.second;
                Projection projection = mapboxMap.getProjection();
                // The tapped LatLng is converted to screen pixels because queryRenderedFeatures
                // takes a screen point.
                PointF pointForLatLng = projection.toScreenLocation(latLng);
                String[] routeLayerIds = fragment.routeMapManager.getLayerIds();
                String[] dataLayerIds = fragment.mapDataLayer.getLayerIds();
                // Route layers followed by map data layers
                String[] layerIds = Arrays.copyOf(routeLayerIds, routeLayerIds.length + dataLayerIds.length);
                System.arraycopy(dataLayerIds, 0, layerIds, routeLayerIds.length, dataLayerIds.length);
                List<Feature> clickedFeatures = mapboxMap.queryRenderedFeatures(pointForLatLng, layerIds);
                // A tap on empty map area toggles maximization instead of opening anything.
                if (clickedFeatures.isEmpty()) {
                    fragment.getRouteChoiceViewModel().toggleMaximizationMode();
                    return;
                }
                // Marker and line properties keep the last feature of their type in the list. The
                // id, layer, name and location are overwritten by every feature, so they describe
                // the last hit.
                PlanMarkerProperties planMarkerProperties = null;
                PlanLineProperties planLineProperties = null;
                String featureId = null;
                String layerId = null;
                String poiName = null;
                SimpleLocation featureLocation = null;
                for (Feature feature : clickedFeatures) {
                    // Type 2 features build PlanLineProperties and type 3 features build
                    // PlanMarkerProperties; other types set neither.
                    switch (MapboxLayers.getType(feature)) {
                        case 2:
                            if (MapboxLayers.getType(feature) != 2) {
                                planLineProperties = null;
                                break;
                            } else {
                                // The stored mode ordinal is mapped back through
                                // TransportMode.values(), so it must be a valid index into that
                                // array.
                                planLineProperties = new PlanLineProperties(feature.getNumberProperty("UMO_PLAN_ID").intValue(), TransportMode.values()[feature.getNumberProperty("UMO_MODE_ORDINAL").intValue()], feature.getStringProperty("LINE_COLOR_STRING"), feature.getNumberProperty("O_D_DISTANCE").floatValue());
                                break;
                            }
                        case 3:
                            if (MapboxLayers.getType(feature) != 3) {
                                planMarkerProperties = null;
                                break;
                            } else {
                                long longValue = feature.getNumberProperty("UMO_PLAN_ID").longValue();
                                int intValue = feature.getNumberProperty("UMO_PIN_TYPE").intValue();
                                // Title and snippet stay null when their properties are absent;
                                // the marker branch below needs at least one of them.
                                String pinTitle = feature.hasProperty("UMO_PIN_TITLE") ? feature.getStringProperty("UMO_PIN_TITLE") : null;
                                String pinSnippet = feature.hasProperty("UMO_PIN_SNIPPET") ? feature.getStringProperty("UMO_PIN_SNIPPET") : null;
                                planMarkerProperties = new PlanMarkerProperties(longValue, intValue, pinTitle, pinSnippet);
                                break;
                            }
                    }
                    Geometry geometry = feature.geometry();
                    Point point = geometry instanceof Point ? (Point) geometry : null;
                    // Any non-Point geometry leaves the location null.
                    featureLocation = point == null ? null : new SimpleLocation(point.latitude(), point.longitude());
                    featureId = feature.hasProperty("id") ? feature.getStringProperty("id") : null;
                    String layerIdProperty = feature.hasProperty("layerId") ? feature.getStringProperty("layerId") : null;
                    String poiNameProperty = feature.hasProperty("poiName") ? feature.getStringProperty("poiName") : null;
                    layerId = layerIdProperty;
                    poiName = poiNameProperty;
                }
                // Markers win over lines and other features, so a line under the same tap is not
                // selected. For example, hits of [line, marker] show the marker dialog only.
                if (planMarkerProperties != null) {
                    String title = planMarkerProperties.title;
                    String snippet = planMarkerProperties.snippet;
                    Context context = fragment.getContext();
                    // No context, or neither a title nor a snippet, ends the tap with no dialog
                    // and no fallback to the line or detail branches.
                    if (context == null || (title == null && snippet == null)) {
                        return;
                    }
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context);
                    materialAlertDialogBuilder.setTitle(planMarkerProperties.title);
                    materialAlertDialogBuilder.setMessage(planMarkerProperties.snippet);
                    materialAlertDialogBuilder.show();
                    return;
                }
                if (planLineProperties == null) {
                    // The detail dialog needs an id and a layerId on the last hit feature, and a
                    // resumed fragment.
                    if (featureId == null || layerId == null || !fragment.isResumed()) {
                        return;
                    }
                    FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                    // The dialog is shown only while the manager has not saved its state, because
                    // fragment transactions committed after that throw.
                    if (parentFragmentManager.isStateSaved() || fragment.getContext() == null) {
                        return;
                    }
                    Context requireContext = fragment.requireContext();
                    // Details need a network connection; taps made offline get a no-connection
                    // snackbar instead.
                    if (ConnectionUtils.isConnected(requireContext)) {
                        MapObjectDetailDialog mapObjectDetailDialog = new MapObjectDetailDialog(null);
                        // The dialog receives the id, name and location of the last hit feature;
                        // the location is null when that hit is not a point.
                        mapObjectDetailDialog.setArguments(new MapObjectDetailDialogArgs(featureId, poiName, featureLocation).toBundle());
                        mapObjectDetailDialog.show(parentFragmentManager, mapObjectDetailDialog.toString());
                        return;
                    } else {
                        FragmentRouteChoiceBinding fragmentRouteChoiceBinding = fragment.get_binding();
                        snackbar = ColoredSnackbar.make(fragmentRouteChoiceBinding.coordinatorLayout, R.string.no_connection, 0);
                    }
                } else {
                    AnswersUtils.logEvent("RouteChoice", "PlanSelected", "Map");
                    FragmentRouteChoiceBinding routeChoiceBinding = fragment.get_binding();
                    ((RecyclerView) routeChoiceBinding.routeChoiceRecycler).smoothScrollToPosition(planLineProperties.planId);
                    fragment.getPlanViewModel().selectPlan(planLineProperties.planId);
                    return;
                }
                // Only the offline branch reaches here; anchoring to the search button places the
                // snackbar above it.
                snackbar.setAnchorView(R.id.search_fab);
                snackbar.show();
                return;
        }
    }

    /**
     * Builds the map tap handler (id 3), which runs through the default branch.
     */
    public TtfFinderExternalSyntheticLambda0(LatLng latLng, RouteChoiceFragment routeChoiceFragment) {
        this.callbackId = 3;
        this.first = latLng;
        this.second = routeChoiceFragment;
    }

    /**
     * Builds the nearest-place search for the given finder and user location (id 0).
     */
    public TtfFinderExternalSyntheticLambda0(TtfFinder ttfFinder, SimpleLocation simpleLocation) {
        this.callbackId = 0;
        this.first = ttfFinder;
        this.second = simpleLocation;
    }

    /**
     * Builds the place plan style request (id 1).
     */
    public TtfFinderExternalSyntheticLambda0(PlaceMapFragment placeMapFragment, PlanSpecification planSpecification) {
        this.callbackId = 1;
        this.first = placeMapFragment;
        this.second = planSpecification;
    }

    /**
     * Builds the surface coloring style request for a route choice (id 2).
     */
    public TtfFinderExternalSyntheticLambda0(RouteChoiceFragment routeChoiceFragment, PlanOrder planOrder) {
        this.callbackId = 2;
        this.first = routeChoiceFragment;
        this.second = planOrder;
    }
}
