package com.cyrolix.bikeapp.data.local

/**
 * Both the set and its entries may be null, so callers must check each one.
 */
class TrackCompetitionsOnly(
    @JvmField val id: Long,
    @JvmField val competitions: MutableSet<String?>?,
)
