package com.cyrolix.bikeapp.data.local

/**
 * The competitions that one stored track takes part in.
 */
class TrackCompetitionsOnly(
    @JvmField val id: Long,
    @JvmField val competitions: Set<String>,
)
