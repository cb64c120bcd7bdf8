// Stand-in for the Mapbox Maps SDK v9 class of the same name: the map's location puck. The app
// activates it itself (ui/map/LocationComponent.kt, through the members below, which the SDK
// keeps private) and pushes locations in; the component keeps whether it is enabled and its
// options.
package com.mapbox.mapboxsdk.location;

import android.location.Location;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class LocationComponent {

    public final MapboxMap mapboxMap;
    /** The stand-in's map moves its own camera, so it is the camera's transform too. */
    public final MapboxMap transform;
    public boolean isComponentInitialized;
    public boolean isEnabled;
    public boolean useSpecializedLocationLayer;
    public LocationComponentOptions options;
    public LocationLayerController locationLayerController;
    public LocationCameraController locationCameraController;
    public LocationAnimatorCoordinator locationAnimatorCoordinator;
    public LocationComponentCompassEngine compassEngine;
    public StaleStateManager staleStateManager;
    public final MapboxMap.OnMapClickListener onMapClickListener = point -> false;
    public final MapboxMap.OnMapLongClickListener onMapLongClickListener = point -> false;
    public final OnRenderModeChangedListener renderModeChangedListener = mode -> { };
    public final OnIndicatorPositionChangedListener indicatorPositionChangedListener = point -> { };
    public final OnCameraMoveInvalidateListener onCameraMoveInvalidateListener = () -> { };
    public final OnLocationStaleListener onLocationStaleListener = isStale -> { };
    public final OnCameraTrackingChangedListener cameraTrackingChangedListener = new OnCameraTrackingChangedListener() {
        @Override
        public void onCameraTrackingDismissed() {
        }

        @Override
        public void onCameraTrackingChanged(int currentMode) {
        }
    };

    public LocationComponent(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        this.transform = mapboxMap;
    }

    public LocationComponentOptions getLocationComponentOptions() {
        return options;
    }

    public void applyStyle(LocationComponentOptions options) {
        this.options = options;
    }

    public void updateMapWithOptions(LocationComponentOptions options) {
        this.options = options;
    }

    /** The stand-in has no location engine: locations come in through updateLocation only. */
    public void setLocationEngine(Object locationEngine) {
    }

    public void checkActivationState() {
        if (!isComponentInitialized) {
            throw new IllegalStateException("The LocationComponent has to be activated with one of the"
                    + " LocationComponent#activateLocationComponent overloads before any other methods are invoked.");
        }
    }

    public void onLocationLayerStart() {
    }

    /** The stand-in draws no puck, so the mode changes nothing. */
    public void setRenderMode(int renderMode) {
    }

    /** The stand-in's camera never follows the puck, whatever the mode. */
    public void setCameraMode(int cameraMode) {
    }

    public void forceLocationUpdate(Location location) {
        forceLocationUpdate(new LocationUpdate.Builder().location(location).build());
    }

    public void forceLocationUpdate(LocationUpdate update) {
        updateLocation(update, false);
    }

    /** Moves the puck, once the component is activated. */
    public void updateLocation(LocationUpdate update, boolean fromLastLocation) {
        checkActivationState();
    }
}
