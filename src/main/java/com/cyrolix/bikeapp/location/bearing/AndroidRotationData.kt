/*
 * Turns the Android rotation-vector sensor into a heading in degrees and sends it to registered
 * callbacks. The sensor listener is registered only while at least one callback is subscribed.
 * Each first subscription creates a fresh BearingHolder, so the filter starts with no history. For
 * each event the code builds a rotation matrix, lets the current display rotation choose which
 * matrix entries to read, and passes the resulting angle through a 3.5 degree dead band before
 * calling every client.
 */
package com.cyrolix.bikeapp.location.bearing

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import android.view.Surface
import android.view.WindowManager
import kotlin.math.abs
import kotlin.math.atan2
import timber.log.Timber

class AndroidRotationData(val context: Context) : RotationData {
    /**
     * Holds the last reported azimuth in radians; NaN means nothing has been reported since the
     * last first subscription.
     */
    private class BearingHolder {
        var lastAzimuth = Float.NaN
    }

    // Sensor-related state.
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val rotationVectorSensor: Sensor? =
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

    private val clients = ArrayList<RotationData.Callback>(1)

    private var bearingHolder: BearingHolder? = null

    override fun requestRotationUpdates(callback: RotationData.Callback) {
        // Without this check, adding the same callback twice would deliver every update to it
        // twice.
        if (callback in clients) return
        if (clients.isEmpty()) {
            bearingHolder = BearingHolder()
            // The last argument is the sampling period in microseconds, so events are requested
            // about every 0.4 s.
            sensorManager.registerListener(
                listener,
                rotationVectorSensor,
                400000
            )
        }
        clients += callback
    }

    override fun removeRotationUpdates(callback: RotationData.Callback) {
        clients -= callback
        // Unregistering when the last client leaves stops sensor delivery. bearingHolder keeps its
        // value but is replaced on the next first request.
        if (clients.isEmpty()) {
            sensorManager.unregisterListener(listener, rotationVectorSensor)
        }
    }

    private val listener = Listener()

    private inner class Listener : SensorEventListener {
        val deviceRotationMatrix = FloatArray(9)

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            if (sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                Timber.v("accuracy changed: %d", accuracy)
            }
        }

        override fun onSensorChanged(event: SensorEvent) {
            when (event.sensor.type) {
                Sensor.TYPE_ROTATION_VECTOR -> {
                    SensorManager.getRotationMatrixFromVector(deviceRotationMatrix, event.values)
                    val displayRotation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (context is Activity) {
                            context.display!!.rotation
                        } else {
                            (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
                                .getDisplay(Display.DEFAULT_DISPLAY).rotation
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                            .defaultDisplay.rotation
                    }
                    // Matrix column and sign of the device axis that points up on the current screen orientation.
                    val (column, sign) = when (displayRotation) {
                        Surface.ROTATION_0 -> 0 to 1
                        Surface.ROTATION_90 -> 1 to -1
                        Surface.ROTATION_180 -> 0 to -1
                        Surface.ROTATION_270 -> 1 to 1
                        else -> error("Invalid screen rotation value: $displayRotation")
                    }

                    // Entries column and column + 3 are the first two rows of the chosen matrix
                    // column. A sign of -1 negates both atan2 arguments, which turns the angle by
                    // 180 degrees: for example, ROTATION_90 computes -atan2(-m[4], -m[1]).
                    val azimuth = -atan2(
                        sign * deviceRotationMatrix[column + 3],
                        deviceRotationMatrix[column] * sign,
                    )

                    bearingHolder?.let { bearingHolder ->
                        if (bearingHolder.lastAzimuth.isNaN() || abs(bearingHolder.lastAzimuth - azimuth) >= MIN_DIFF) {
                            bearingHolder.lastAzimuth = azimuth
                        }

                        val azimuthDegreesFiltered = Math.toDegrees(
                            bearingHolder.lastAzimuth.toDouble(),
                        ).toFloat().toDouble()

                        clients.forEach { callback ->
                            callback.onRotationUpdate(azimuthDegreesFiltered.toFloat())
                        }
                    }
                }
            }
        }
    }

    companion object {
        val MIN_DIFF = 3.5.let(Math::toRadians).toFloat()
    }
}
