// Stand-ins for the parts of the Mapbox Maps SDK v9 location component that the app's own
// activation (ui/map/LocationComponent.kt) puts together: the puck's layer, camera, animation,
// compass and staleness helpers hold what they are given, and the listeners they report to.
// The puck itself is the state of LocationComponent. OnIndicatorPositionChangedListener is
// missing from the 9.2.1 SDK that the app was built against.
package com.mapbox.mapboxsdk.location

import android.content.Context
import android.hardware.SensorManager
import android.view.WindowManager
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Projection
import com.mapbox.mapboxsdk.maps.Style

fun interface OnRenderModeChangedListener {
    fun onRenderModeChanged(currentMode: Int)
}

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

interface OnCameraTrackingChangedListener {
    fun onCameraTrackingDismissed()
    fun onCameraTrackingChanged(currentMode: Int)
}

fun interface OnCameraMoveInvalidateListener {
    fun onInvalidateCameraMove()
}

fun interface OnLocationStaleListener {
    fun onStaleStateChange(isStale: Boolean)
}

class LayerSourceProvider

class LocationLayerController(
    val mapboxMap: MapboxMap,
    val style: Style,
    val sourceProvider: LayerSourceProvider,
    val bitmapProvider: Any,
    val featureProvider: Any,
    val options: LocationComponentOptions,
    val renderModeChangedListener: OnRenderModeChangedListener,
    val indicatorPositionChangedListener: OnIndicatorPositionChangedListener,
    val useSpecializedLocationLayer: Boolean,
)

class LocationCameraController(
    val context: Context,
    val mapboxMap: MapboxMap,
    val transform: MapboxMap,
    val trackingChangedListener: OnCameraTrackingChangedListener,
    val options: LocationComponentOptions,
    val moveInvalidateListener: OnCameraMoveInvalidateListener,
) {
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}

object MapboxAnimatorProvider {
    @JvmStatic
    fun getInstance() = this
}

object MapboxAnimatorSetProvider {
    @JvmStatic
    fun getInstance() = this
}

class LocationAnimatorCoordinator(
    val projection: Projection,
    val animatorSetProvider: MapboxAnimatorSetProvider,
    val animatorProvider: MapboxAnimatorProvider,
) {
    private var durationMultiplier = 1f

    fun setDurationMultiplier(multiplier: Float) {
        durationMultiplier = multiplier
    }
}

class LocationComponentCompassEngine(val windowManager: WindowManager, val sensorManager: SensorManager)

class StaleStateManager(val listener: OnLocationStaleListener, val options: LocationComponentOptions)
