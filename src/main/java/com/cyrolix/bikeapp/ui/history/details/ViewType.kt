/*
 * Lists five display modes; isMapMatched holds for STRESS, SURFACE and CLIMBS only.
 */
package com.cyrolix.bikeapp.ui.history.details

enum class ViewType {
    DEFAULT,
    SPEED,
    STRESS,
    SURFACE,
    CLIMBS;

    val isMapMatched get() = this != DEFAULT && this != SPEED
}
