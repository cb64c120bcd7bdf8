/*
 * A when over these data-free singleton tracking events can be exhaustive.
 */
package com.cyrolix.bikeapp.location.model

sealed interface TrackingEvent {
    object TrackingFinished : TrackingEvent
    object TrackRecovered : TrackingEvent
    object TrackNotSaved : TrackingEvent
}
