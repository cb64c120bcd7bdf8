package com.cyrolix.bikeapp.ui.chart

import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment

/**
 * Stores the explore map's camera position as the last map position, which the map opens at next
 * time. The fallback position is not stored, since it stands for no known position.
 */
class MapPositionTask(private val fragment: ExploreFragment) : Runnable {
    override fun run() {
        val position = fragment.position
        if (position.target != fragment.cameraFallbackTarget) {
            fragment.locationPreferences.setLastMapLocation(position)
        }
    }
}
