package com.cyrolix.bikeapp.api

object ApiPoints {

    // build environment is fixed to production
    private val CYCLE_NOW_BUILD = if ("production" == "production") "https://api.backend.example"
        else "https://test.backend.example"

    val CYCLE_NOW_BASE_URL = "$CYCLE_NOW_BUILD/cycle-now/"

    val AVATARS_BASE_URL = "$CYCLE_NOW_BUILD/avatars/"
    /**
     * Built from its own literals rather than CYCLE_NOW_BUILD, so switching environments means
     * editing both places.
     */
    val ROUTING_BASE_URL = if ("production" == "production") "https://api.backend.example/bike-api/v5/"
        else "https://test.backend.example/bike-api/v5/"
}
