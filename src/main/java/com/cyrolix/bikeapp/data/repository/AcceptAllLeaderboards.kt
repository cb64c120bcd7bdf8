package com.cyrolix.bikeapp.data.repository

internal class AcceptAllLeaderboards(refresh: Boolean) {
    /**
     * Always returns true, whatever the list holds, so every list passes.
     */
    operator fun invoke(leaderboards: List<Any>) = true
}
