package com.cyrolix.bikeapp.api

object ApiPoints {

    /**
     * The backend's root, read on every access from the system property "bikeapp.backend"; by
     * default the backend stand-in on this machine (stubs/backend, started on port 8787).
     */
    private val CYCLE_NOW_BUILD: String
        get() = System.getProperty("bikeapp.backend", "http://localhost:8787/").trimEnd('/')

    @JvmStatic
    val CYCLE_NOW_BASE_URL get() = "$CYCLE_NOW_BUILD/cycle-now/"

    @JvmStatic
    val AVATARS_BASE_URL get() = "$CYCLE_NOW_BUILD/avatars/"

    @JvmStatic
    val ROUTING_BASE_URL get() = "$CYCLE_NOW_BUILD/bike-api/v5/"

    @JvmStatic
    val GEOCODING_BASE_URL get() = "$CYCLE_NOW_BUILD/geocoding/"
}
