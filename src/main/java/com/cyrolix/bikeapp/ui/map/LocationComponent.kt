/*
 * Adds activation and position injection to the Mapbox LocationComponent so the indicator is
 * driven by hand rather than by a location engine. activateWithManualUpdates builds themed
 * options. On its first call only, it also wires the component's layer, camera, animator, compass
 * and stale-state parts. On every call it reapplies the options, clears the location engine and
 * enables the component. forceLocationUpdate then pushes a BaseLocation through updateLocation, so
 * the Style passed in must be fully loaded before activation, and positions follow it.
 */
package com.cyrolix.bikeapp.ui.map

import android.content.Context
import android.hardware.SensorManager
import android.location.Location
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.google.android.gms.ads.identifier.zzb
import com.google.android.gms.internal.measurement.zzhw
import com.mapbox.mapboxsdk.location.LayerSourceProvider
import com.mapbox.mapboxsdk.location.LocationAnimatorCoordinator
import com.mapbox.mapboxsdk.location.LocationCameraController
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentCompassEngine
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.location.LocationLayerController
import com.mapbox.mapboxsdk.location.LocationUpdate
import com.mapbox.mapboxsdk.location.MapboxAnimatorProvider
import com.mapbox.mapboxsdk.location.MapboxAnimatorSetProvider
import com.mapbox.mapboxsdk.location.OnCameraMoveInvalidateListener
import com.mapbox.mapboxsdk.location.OnCameraTrackingChangedListener
import com.mapbox.mapboxsdk.location.OnIndicatorPositionChangedListener
import com.mapbox.mapboxsdk.location.OnLocationStaleListener
import com.mapbox.mapboxsdk.location.OnRenderModeChangedListener
import com.mapbox.mapboxsdk.location.StaleStateManager
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.Style
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.ucdublin.R

fun LocationComponent.activateWithManualUpdates(context: Context, style: Style, layerAbove: String?) {
    // Defaults come from the mapbox_LocationComponent style resource. The builder then places the
    // layer above layerAbove, tints the dot and the accuracy circle with the accent colour, draws
    // that circle at 15% opacity and sets the elevation to 0.
    val attributeOptions =
        LocationComponentOptions.createFromAttributes(context, R.style.mapbox_LocationComponent)
    val options = attributeOptions.toBuilder()
        .layerAbove(layerAbove)
        .foregroundTintColor(ContextCompat.getColor(context, R.color.accent))
        .accuracyColor(ContextCompat.getColor(context, R.color.accent))
        .accuracyAlpha(0.15f)
        .elevation(0f)
        .build()

    // The check runs before any state changes, so a call with a still-loading style throws without
    // setting isComponentInitialized and can be repeated once the style has loaded.
    if (!style.isFullyLoaded) {
        // Check if style has been fully loaded.
        throw IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.")
    } else if (!isComponentInitialized) {
        // Setting the flag first makes every later call skip this block, so the click listeners
        // and controllers are created once and repeat calls only run the steps after the block.
        isComponentInitialized = true
        // A style is required to initialize the location layer
        if (style.isFullyLoaded) {
            this.options = options
            // Matches the false passed as the last LocationLayerController argument below.
            useSpecializedLocationLayer = false
            mapboxMap.addOnMapClickListener(onMapClickListener)
            mapboxMap.addOnMapLongClickListener(onMapLongClickListener)
            val sourceProvider = LayerSourceProvider()
            val layerBitmapProvider = zzhw(1)
            val layerFeatureProvider = zzb(context, 6)
            val mapboxMap = mapboxMap
            val listener: OnRenderModeChangedListener = renderModeChangedListener
            val listener1: OnIndicatorPositionChangedListener = indicatorPositionChangedListener
            locationLayerController = LocationLayerController(
                mapboxMap,
                style,
                sourceProvider,
                layerBitmapProvider,
                layerFeatureProvider,
                options,
                listener,
                listener1,
                false
            )
            val mapboxMap1 = mapboxMap
            val transform = transform
            val listener2: OnCameraTrackingChangedListener = cameraTrackingChangedListener
            val listener3: OnCameraMoveInvalidateListener = onCameraMoveInvalidateListener
            locationCameraController = LocationCameraController(
                context,
                mapboxMap1,
                transform,
                listener2,
                options,
                listener3
            )
            val projection = mapboxMap.projection
            val animatorSetProvider = MapboxAnimatorSetProvider.getInstance()
            val animatorProvider = MapboxAnimatorProvider.getInstance()
            locationAnimatorCoordinator =
                LocationAnimatorCoordinator(projection, animatorSetProvider, animatorProvider)
            locationAnimatorCoordinator.setDurationMultiplier(
                options.trackingAnimationDurationMultiplier()
            )
            // The compass engine is built only when both system services are available; otherwise
            // compassEngine is left as it was.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            if (windowManager != null && sensorManager != null) {
                compassEngine = LocationComponentCompassEngine(windowManager, sensorManager)
            }
            val listener4: OnLocationStaleListener = onLocationStaleListener
            staleStateManager = StaleStateManager(
                listener4,
                options
            )
            // Starts with a plain indicator (RenderMode.NORMAL) and a camera that does not track
            // the location (CameraMode.NONE).
            updateMapWithOptions(options)
            setRenderMode(RenderMode.NORMAL)
            setCameraMode(CameraMode.NONE)
            onLocationLayerStart()
        } else {
            throw IllegalStateException("Style is invalid, provide the most recently loaded one.")
        }
    }
    applyStyle(options)
    // With no location engine, the component requests no positions itself; the indicator moves
    // when positions are pushed through updateLocation, as forceLocationUpdate does.
    setLocationEngine(null)
    checkActivationState()
    // These steps run on every call, including the first, so the component is enabled and its
    // camera controller turned on even when the wiring was done by an earlier call.
    isEnabled = true
    onLocationLayerStart()
    locationCameraController.setEnabled(true)
    setRenderMode(RenderMode.NORMAL)
}

/**
 * Wraps the coordinates in an Android Location whose provider name is source, with no intermediate
 * points; only latitude and longitude are set. For example, lat 10.5 and lon 20.25 with no source
 * given yield a Location from provider "Preferences" at 10.5, 20.25.
 */
fun LocationComponent.forceLocationUpdate(location: BaseLocation, source: String = "Preferences") {
    updateLocation(
        LocationUpdate(
            Location(source).apply {
                latitude = location.lat
                longitude = location.lon
            },
            emptyList(),
            null,
            null
        ),
        false
    )
}
