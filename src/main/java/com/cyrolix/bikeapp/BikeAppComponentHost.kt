package com.cyrolix.bikeapp

/**
 * Implemented by the Application; screens, services and workers cast it to reach the app
 * component.
 */
interface BikeAppComponentHost {
    val component: BikeAppComponent
}
